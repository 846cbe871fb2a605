/*
 * Single callback delivering the scan check reply as Allbackinfo; no error method.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

/**
 * 扫码校验回调
 */
public interface ScanVerifyListener {
    void scanVerifySuccess(Allbackinfo allbackinfo);
}
