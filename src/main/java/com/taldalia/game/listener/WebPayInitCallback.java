/*
 * Web pay init callback pair: success gets WebPayInit, error gets no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.WebPayInit;

/**
 * 网页支付初始化回调
 */
public interface WebPayInitCallback {
    void getpayinitsuccess(WebPayInit webPayInit);
    void getpayiniterror();
}
