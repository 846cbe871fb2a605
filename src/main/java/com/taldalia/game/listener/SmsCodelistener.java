/*
 * SMS code callback pair: success gets Allbackinfo, failure gets a message string.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

/**
 * 获取短信验证码回调
 */
public interface SmsCodelistener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);
    void ongetsmscodeFailed(String msg);
}
