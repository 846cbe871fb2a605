/*
 * Reuses the user agreement page and overrides only getUrl, returning the privacy policy address
 * for every server type.
 */
package com.taldalia.game.ui.activity;

import com.taldalia.game.net.WebServerApi;

/**
 * 隐私政策页面（同用户协议页面，只是地址不同）
 */
public class PrivacyProtocolActivity extends UseragreementActivity {

    @Override
    protected String getUrl() {
        return WebServerApi.privacyProtocol;
    }
}
