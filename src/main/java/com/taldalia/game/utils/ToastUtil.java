/*
 * Shows short toasts from any thread by posting them to the main looper, and offers a second entry
 * point that shows them only when LeLanLog.DEBUGModel is set.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.taldalia.game.utils.log.LeLanLog;

/**
 * Toasts, always shown on the main thread (timer threads call it too).
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showInfo(final Context context, final String msg) {
        // Toasts must be made on the main thread, so the post lets timer threads call in; the
        // toast appears only after the caller returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 只在调试模式下显示
     */
    public static void showDebugToast(Context context, String msg) {
        if (LeLanLog.DEBUGModel) {
            showInfo(context, msg);
        }
    }
}
