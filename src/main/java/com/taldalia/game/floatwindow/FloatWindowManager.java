package com.taldalia.game.floatwindow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.taldalia.game.utils.FloatWindowPermission;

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
     * 显示悬浮球（需要悬浮窗权限，没有时弹授权框）
     */
    public void showFloatWindow() {
        FloatWindowPermission.applyPermission(mActivity, new PermissionListener() {
            @Override
            public void onSuccess() {
                if (mainFloatWindow != null) {
                    mainFloatWindow.destroy();
                }
                WindowManager windowManager = (WindowManager) mActivity.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
                params.format = PixelFormat.RGBA_8888;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.gravity = Gravity.START | Gravity.TOP;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.x = 0;
                params.y = WindowUtil.getScreenHeight(mActivity) / 2;
                mainFloatWindow = new MainFloatWindow(mActivity, windowManager, params);
                windowManager.addView(mainFloatWindow, params);
            }

            @Override
            public void onFail() {
            }
        });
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
