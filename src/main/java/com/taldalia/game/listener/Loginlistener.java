/*
 * Login callback pair: success gets LoginData, failure gets only a message string.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.LoginData;

/**
 * 登录回调
 */
public interface Loginlistener {
    void onLoginSuccess(LoginData loginData);
    void onLonginFailed(String msg);
}
