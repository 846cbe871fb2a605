/*
 * Register callback pair: success gets RegisterInfo, failure gets no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.RegisterInfo;

/**
 * 注册回调
 */
public interface Registerlistener {
    void onRegistersuccess(RegisterInfo registerInfo);
    void onRegisterFailed();
}
