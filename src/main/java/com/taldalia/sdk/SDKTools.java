package com.taldalia.sdk;

import android.content.Context;
import android.widget.Toast;

public class SDKTools {
    /**
     * Set by TaldaLiaSDK when the configured server is the test server.
     */
    public static boolean isDevelop = false;

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Shows a toast only in develop mode.
     */
    public static void showDevelopToast(Context context, String msg) {
        if (isDevelop && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
