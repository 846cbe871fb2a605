package com.taldalia.sdk;

/**
 * LeLan channel implementation of IPay.
 */
public class LeLanPay implements IPay {
    @Override
    public void pay(PayParams data) {
        LeLanSDKTransfer.getInstance().pay(data);
    }
}
