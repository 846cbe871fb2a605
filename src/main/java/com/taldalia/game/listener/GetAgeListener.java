/*
 * Single callback that hands over the looked-up age as an int.
 */
package com.taldalia.game.listener;

/**
 * 查询年龄回调
 */
public interface GetAgeListener {
    void getAgeListenerSuccess(int age);
}
