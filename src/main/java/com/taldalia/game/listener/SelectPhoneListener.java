/*
 * Single callback giving the list position of the chosen saved account.
 */
package com.taldalia.game.listener;

/**
 * 选择账号回调
 */
public interface SelectPhoneListener {
    void getseletphonesuccess(int position);
}
