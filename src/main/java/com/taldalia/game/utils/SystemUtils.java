package com.taldalia.game.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import java.util.List;

/**
 * Screen and bar sizes for the floating ball, and whether the app is in front.
 */
public class SystemUtils {
    private static SystemUtils systemUtils;

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        if (systemUtils == null) {
            synchronized (SystemUtils.class) {
                if (systemUtils == null) {
                    systemUtils = new SystemUtils();
                }
            }
        }
        return systemUtils;
    }

    public int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用进程是否处于前台
     */
    public boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
