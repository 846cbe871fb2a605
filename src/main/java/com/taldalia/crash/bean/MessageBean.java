package com.taldalia.crash.bean;

/**
 * One error record kept by CrashSPManager: title, message and detail, with the SDK version and
 * account where known.
 */
public class MessageBean {
    private String title;
    private String message;
    private String detail;
    private String sdkver;
    private String account;

    public MessageBean(String title, String message, String detail) {
        this.title = title;
        this.message = message;
        this.detail = detail;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
