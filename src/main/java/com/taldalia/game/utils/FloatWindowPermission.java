package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.taldalia.game.floatwindow.PermissionListener;
import com.taldalia.game.popupwindow.FloataccreditDialog;

/**
 * Overlay permission for the WindowManager float ball: when missing, FloataccreditDialog asks the
 * user to grant it in the system settings.
 */
public class FloatWindowPermission {

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    public static void applyPermission(final Activity activity, final PermissionListener listener) {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
            listener.onSuccess();
            return;
        }
        new FloataccreditDialog(activity, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    // 去设置
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                }
                listener.onFail();
            }
        }).show();
    }
}
