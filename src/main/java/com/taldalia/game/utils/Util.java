/*
 * Static helpers that read the channel config JSON, device ids and manifest meta-data, detect a
 * display cutout, and write a changed password into both saved account lists. Channel ids come
 * from parsing the AdConfig channel text as JSON. The password update edits the shared-preferences
 * list and the john.data file in the app's files dir.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowInsets;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.sdk.extension.plugin.utils.AdConfig;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;
import com.taldalia.sdk.utils.FusionDevicesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class Util {

    /**
     * 渠道配置 META-INF/LeLanADConfig.json 的全文
     */
    public static String getSYADChannel(Context context) {
        return AdConfig.getChannel(context);
    }

    public static String getADChannelIDFromJSON(Context context) {
        return getIntFromJSON(context, "ad_channel_id");
    }

    public static String getChannelIdFromJSON(Context context) {
        return getIntFromJSON(context, "channel_id");
    }

    /**
     * Returns the key's int as a string. optInt gives 0 for a missing or non-numeric key, so
     * {"channel_id":12} yields "12" and {} yields "0", the same as unparsable text.
     */
    private static String getIntFromJSON(Context context, String key) {
        try {
            return new JSONObject(AdConfig.getChannel(context)).optInt(key) + "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getDevId(Context context) {
        return PhoneStatusUtils.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return FusionDevicesUtils.getFusionIMEI(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回 ""
     */
    public static String getStringDataFromXML(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A null metaData bundle, a missing key or a NameNotFoundException all fall through to
            // "". Non-string values such as ints come back through toString.
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return appInfo.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否刘海屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        // API 29+ reads the cutout from the display and API 28 from the decor view's root insets.
        // Those insets are null until the view is attached, so an earlier call reports false;
        // older APIs always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /**
     * H5修改密码后，更新当前账号保存的密码
     */
    public static void changeSharePreferencesPassword(Activity activity, String password) {
        LoginData loginData = LeLanSDK.getInstance().getLoginData();
        if (loginData == null || loginData.getData() == null) {
            return;
        }
        String accountId = loginData.getData().getAccount_id();
        List<SelectPhone> list = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        // Each store is handled on its own: a missing preference list or missing file skips only
        // that store, and each changed list is written back whole.
        if (list != null) {
            setPassword(list, accountId, password);
            SharedPreferencesUtils.putSelectBean(activity, list, "selectphone");
        }
        File file = new File(activity.getFilesDir(), "john.data");
        List<SelectPhone> sdList = file.exists() ? SharedPreferencesUtils.readbysd(file) : null;
        if (sdList != null) {
            setPassword(sdList, accountId, password);
            SharedPreferencesUtils.storetosd(file, sdList);
        }
    }

    /**
     * Sets the password on every entry whose account id matches, so duplicates all change; a null
     * accountId changes nothing.
     */
    private static void setPassword(List<SelectPhone> list, String accountId, String password) {
        for (SelectPhone phone : list) {
            if (accountId != null && accountId.equals(phone.getAccount_id())) {
                phone.setPassword(password);
            }
        }
    }
}
