package com.taldalia.game.listener;

/**
 * 实名状态回调 (callbackCode, age)
 */
public interface RealNameListener {
    void isRealName(int callbackCode, int age);
}
