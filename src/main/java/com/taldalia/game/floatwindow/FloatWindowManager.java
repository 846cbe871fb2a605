package com.taldalia.game.floatwindow;

import android.app.Activity;

/**
 * Owner of the WindowManager float ball (MainFloatWindow). The ball is shared, so a new manager
 * (SubFloatWindow makes one per menu click) hides the ball already on screen.
 */
public class FloatWindowManager {
    private static MainFloatWindow mainFloatWindow;
    private Activity mActivity;

    public FloatWindowManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloatWindow() {
        if (mainFloatWindow != null) {
            mainFloatWindow.hideFloatBall();
        }
    }
}
