/*
 * Single callback passing a boxed Boolean flag, which may be null.
 */
package com.taldalia.game.listener;

/**
 * 界面点击回调
 */
public interface TouchListener {
    void gettouchlistenersuccess(Boolean flag);
}
