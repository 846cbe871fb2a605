/*
 * Phone-binding callback pair: success gets the Bindphone reply, error gets nothing.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Bindphone;

/**
 * 绑定手机回调
 */
public interface PhoneBindListener {
    void phonebindsucces(Bindphone info);
    void phonebinderror();
}
