package com.taldalia.sdk.verify;

/**
 * Auth answer of the TaldaLia server (read by Gson from its JSON, keys = field names). A new
 * UToken is a failed one.
 */
public class UToken {
    private boolean suc;
    private String uid;
    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String timestamp;
    private String extension;
    private int isFirstLogin;

    public boolean isSuc() {
        return suc;
    }

    public String getUID() {
        return uid;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtension() {
        return extension;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }
}
