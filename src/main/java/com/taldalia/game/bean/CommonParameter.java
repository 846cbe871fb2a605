/*
 * Holds the fixed parameters that identify the caller: platform, game and version numbers, a
 * channel number, a secret, and an id and secret for one-key login. All seven values are set
 * together by the one constructor, which CommonParameterBuilder calls. Any of them can be replaced
 * later through its setter. toString prints all seven values by field name in one line.
 */
package com.taldalia.game.bean;

/**
 * 通用参数类
 */
public class CommonParameter {
   private String projectId;        // 平台号
    private String appId;            // 游戏号
    private String sdkVer;           //版本号
    private String ad_channel_id;    //渠道号
    /**
     * This field and the two after it carry no comment, unlike the first four; they hold the
     * secret and the one-key login id and secret.
     */
    private String app_secret;
    private String one_key_login_appId;
    private String one_key_login_appsecret;

    /**
     * All seven parameters are Strings taken by position, so swapping two arguments still compiles
     * but stores each value under the wrong field; the builder passes them in this exact order.
     */
    public CommonParameter(String projectId, String appId, String sdkVer, String ad_channel_id, String app_secret, String one_key_login_appId, String one_key_login_appsecret) {
        this.projectId = projectId;
        this.appId = appId;
        this.sdkVer = sdkVer;
        this.ad_channel_id = ad_channel_id;
        this.app_secret = app_secret;
        this.one_key_login_appId = one_key_login_appId;
        this.one_key_login_appsecret = one_key_login_appsecret;
    }

    @Override
    public String toString() {
        // Prints each field name followed by its value in single quotes; a field that was never
        // set prints as null inside the quotes.
        return "CommonParameter{" +
                "projectId='" + projectId + '\'' +
                ", appId='" + appId + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", ad_channel_id='" + ad_channel_id + '\'' +
                ", app_secret='" + app_secret + '\'' +
                ", one_key_login_appId='" + one_key_login_appId + '\'' +
                ", one_key_login_appsecret='" + one_key_login_appsecret + '\'' +
                '}';
    }

    /**
     * The getters and setters keep the underscore style of the field names, for example
     * getAd_channel_id, rather than camelCase.
     */
    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getOne_key_login_appId() {
        return one_key_login_appId;
    }

    public void setOne_key_login_appId(String one_key_login_appId) {
        this.one_key_login_appId = one_key_login_appId;
    }

    public String getOne_key_login_appsecret() {
        return one_key_login_appsecret;
    }

    public void setOne_key_login_appsecret(String one_key_login_appsecret) {
        this.one_key_login_appsecret = one_key_login_appsecret;
    }
}
