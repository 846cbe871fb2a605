/*
 * Shows one non-cancelable loading dialog at a time through a shared instance, as a centered
 * square scaled to the screen width, and closes it on request.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taldalia.game.floatwindow.WindowUtil;
import com.taldalia.game.popupwindow.LoadingProgressDialog;

public class DialogUtils {
    private static DialogUtils dialogUtils;
    private LoadingProgressDialog loadingProgressDialog = null;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            // The lock object is UserUtils.class, so this creation also excludes other code
            // synchronizing on that class.
            synchronized (UserUtils.class) {
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils();
                }
            }
        }
        return dialogUtils;
    }

    /**
     * Each call closes the previous dialog, if one is still showing, and creates a new one.
     */
    public void showDialog(Activity mContext) {
        dismissDialog();
        loadingProgressDialog = new LoadingProgressDialog(mContext, ResourceUtil.getStyleId(mContext, "LeLanGf_loading_progress_dialog"));
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        loadingProgressDialog.getWindow().setDimAmount(0f);
        loadingProgressDialog.show();
        loadingProgressDialog.setCancelable(false);
        Window dialogWindow = loadingProgressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division comes first: a width of 1080 gives 1080/480 = 2, times 120 = 240
        // pixels, and any width under 480 gives 0.
        lp.width = (WindowUtil.getScreenWidth(mContext) / 480) * 120;
        lp.height = ((WindowUtil.getScreenWidth(mContext) / 480) * 120);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    public void dismissDialog() {
        // A dialog no longer showing stays referenced until the next showDialog replaces it.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }
}
