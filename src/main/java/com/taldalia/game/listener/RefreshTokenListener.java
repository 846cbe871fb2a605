/*
 * Token refresh callback pair: success gets the RefreshToken reply, error gets nothing.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.RefreshToken;

/**
 * 刷新token回调
 */
public interface RefreshTokenListener {
    void getnewtokensuccess(RefreshToken refreshToken);
    void getnewtokenerror();
}
