package com.taldalia.sdk.verify;

/**
 * Login params answer of the TaldaLia server (read by Gson, key "loginParams").
 */
public class LoginParams {
    private String loginParams;

    public String getLoginParams() {
        return loginParams;
    }

    @Override
    public String toString() {
        return "LoginParams{loginParams=" + loginParams + "}";
    }
}
