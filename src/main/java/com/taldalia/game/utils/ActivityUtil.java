/*
 * Process-wide registry of open SDK activities, created lazily as a singleton. Activities are
 * added and removed one by one and can all be finished at once; finishAPP also finishes the game
 * activity held by LeLanSDK and then kills the process. isForeground scans the registry for a
 * resumed activity with a given simple class name.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理类：keeps the SDK's own activities (every BaseActivity registers itself).
 */
public class ActivityUtil {
    private static ActivityUtil activityUtil;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        // Double-checked creation: the second check inside the lock stops two threads that both
        // saw null from creating two instances.
        if (activityUtil == null) {
            synchronized (ActivityUtil.class) {
                if (activityUtil == null) {
                    activityUtil = new ActivityUtil();
                }
            }
        }
        return activityUtil;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有SDK页面
     */
    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            // Copy and clear under the lock, then finish outside it, so removeActivity calls made
            // while finishing cannot change the list being looped over and no lock is held during
            // finish.
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出整个应用
     */
    public void finishAPP() {
        finishAllActivity();
        Activity game = LeLanSDK.getInstance().getContext();
        if (game != null) {
            game.finish();
        }
        // The process is killed right after finish is requested, so later lifecycle callbacks such
        // as onDestroy may not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 指定页面（类名）是否在前台（resumed）
     */
    public synchronized boolean isForeground(Context context, String className) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(className)
                    && activity instanceof BaseActivity && ((BaseActivity) activity).isActivityActive()) {
                return true;
            }
        }
        return false;
    }
}
