/*
 * Callback pair for real-name verification: success receives the AuthenticationInfo reply, error
 * receives no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.AuthenticationInfo;

/**
 * 实名认证回调
 */
public interface AuthenticationListener {
    void getauthenticationsuccess(AuthenticationInfo authenticationInfo);
    void getauthenticationerror();
}
