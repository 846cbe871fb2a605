/*
 * Single callback receiving the RealName reply; there is no separate error method.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.RealName;

/**
 * 查询实名信息回调
 */
public interface QueryRealNameInfoListener {
    void queryRealNameResult(RealName realName);
}
