/*
 * Collects the seven common parameters one setter at a time, then builds a CommonParameter from
 * them. Each setter returns the builder itself, so the calls can be chained in any order. A field
 * that is never set is passed to the constructor as null. The builder keeps its values after a
 * build, so each further call to createCommonParameter returns a new object holding the same
 * values.
 */
package com.taldalia.game.bean;

public class CommonParameterBuilder {
    private String projectId;        // 平台号
    private String appId;            // 游戏号
    private String sdkVer;           // 版本号
    private String ad_channel_id;    // 渠道号
    private String app_secret;
    private String one_key_login_appId;
    private String one_key_login_appsecret;

    public CommonParameterBuilder setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public CommonParameterBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CommonParameterBuilder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public CommonParameterBuilder setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
        return this;
    }

    public CommonParameterBuilder setApp_secret(String app_secret) {
        this.app_secret = app_secret;
        return this;
    }

    /**
     * The two one-key login setters use camelCase names that differ from their field names, for
     * example setOneKeyLoginAppsecret for one_key_login_appsecret.
     */
    public CommonParameterBuilder setOneKeyLoginAppsecret(String one_key_login_appsecret) {
        this.one_key_login_appsecret = one_key_login_appsecret;
        return this;
    }

    public CommonParameterBuilder setOnekeyLoginAppId(String one_key_login_appId) {
        this.one_key_login_appId = one_key_login_appId;
        return this;
    }

    public CommonParameter createCommonParameter() {

        // The arguments follow the constructor's order, with the one-key login id before its
        // secret, so a call builds a CommonParameter from whatever values the setters have stored
        // so far.
        return new CommonParameter(
                  projectId,
                  appId,
                  sdkVer,
                  ad_channel_id,
                  app_secret,
                  one_key_login_appId,
                  one_key_login_appsecret

                  );
    }

}
