package com.taldalia.sdk.impl;

import com.taldalia.sdk.IPay;
import com.taldalia.sdk.PayParams;

/**
 * Default pay plugin, used when no pay plugin is configured.
 */
public class SimpleDefaultPay implements IPay {
    @Override
    public void pay(PayParams data) {
        SimpleDefaultSDK.pay(data);
    }
}
