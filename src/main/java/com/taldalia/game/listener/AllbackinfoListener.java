/*
 * Callback pair for a generic reply: success gets the parsed Allbackinfo, error gets nothing.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

/**
 * 通用返回信息回调
 */
public interface AllbackinfoListener {
    void allbackinfosuccess(Allbackinfo allbackinfo);
    void allbackinfoerror();
}
