/*
 * Callbacks that FloatingMagnetView raises on a recognised tap and from its onRemove method.
 */
package com.taldalia.game.view.floatview;

public interface MagnetViewListener {
    /**
     * 悬浮窗被点击
     */
    void onClick(FloatingMagnetView magnetView);

    /**
     * 悬浮窗需要移除
     */
    void onRemove(FloatingMagnetView magnetView);
}
