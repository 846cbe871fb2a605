/*
 * Builds a string map that describes one step of a login or loading flow and passes it to
 * AsynchronousOperationUtil.reportStepLog. Both overloads go ahead only when CrashHandler's
 * context is set. They read the app's package name through PackageManager, and they take the
 * channel id from LeLanConfig unless it is 0. The five-argument form also adds an ext entry. A
 * null context sends nothing, and a NameNotFoundException is printed and also sends nothing.
 */
package com.taldalia.game.utils.report;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldalia.crash.CrashHandler;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class ReportLog {

    /**
     * 上报用户登入流程的数据
     *
     * @param user_id
     * @param type
     * @param step
     * @param notice
     */
    public static void reportLoadingLog(String user_id, int type, String step, String notice) {
        if (CrashHandler.getmContext()!=null){
            PackageManager packageManager = CrashHandler.getmContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(CrashHandler.getmContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    // The int type is sent as its decimal string under the key click_type, so 3
                    // becomes "3".
                    map.put("click_type", String.valueOf(type));
                    map.put("step", step);
                    map.put("notice", notice);
                    map.put("package", packageInfo.packageName);
                    // A configured channel_id of 0 counts as unset, and the value then comes from
                    // Util.getChannelIdFromJSON using the LeLanSDK context, not CrashHandler's.
                    map.put("channel_id", String.valueOf(LeLanConfig.channel_id==0 ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.channel_id));
                    AsynchronousOperationUtil.reportStepLog(map);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 上报用户登入流程数据
     *
     * @param user_id
     * @param type
     * @param step
     * @param notice
     * @param ext
     */
    public static void reportLoadingLog(String user_id, int type, String step, String notice, String ext) {
        if (CrashHandler.getmContext() != null) {
            PackageManager packageManager = CrashHandler.getmContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(CrashHandler.getmContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    map.put("click_type", String.valueOf(type));
                    map.put("step", step);
                    map.put("notice", notice);
                    // A null or empty ext is stored as an empty string, so every report from this
                    // overload carries the ext key.
                    if (TextUtils.isEmpty(ext)) {
                        map.put("ext", "");
                    } else {
                        map.put("ext", ext);
                    }
                    map.put("package", packageInfo.packageName);
                    // Same channel rule as the four-argument overload: 0 falls back to the JSON
                    // lookup.
                    map.put("channel_id", String.valueOf(LeLanConfig.channel_id==0 ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.channel_id));
                    AsynchronousOperationUtil.reportStepLog(map);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
