package com.taldalia.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * SDK preferences: typed values, the saved-account list (prefs and the copy john.data in the app's files),
 * the announcement day and the read-only account list of the old SDK version.
 */
public class SharedPreferencesUtils {
    /** 旧版SDK的账号缓存（只读取、迁移后删除） */
    private static final String OLD_FILE_NAME = "SYAccountList";
    private static final String OLD_ACCOUNT_LIST = "account_list";
    private static final String OLD_LAST_ACCOUNT = "last_account";
    private static final Gson gson = new Gson();

    public static Object getParam(Context context, String key, Object defaultObject) {
        return PhoneStatusUtils.getParam(context, key, defaultObject);
    }

    public static void setParam(Context context, String key, Object object) {
        PhoneStatusUtils.setParam(context, key, object);
    }

    public static List<SelectPhone> getSelectBean(Context context, String key) {
        String json = prefs(context).getString(key, "");
        if (json.equals("")) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<SelectPhone>>() { }.getType());
    }

    public static void putSelectBean(Context context, List<SelectPhone> list, String key) {
        prefs(context).edit().putString(key, gson.toJson(list)).commit();
    }

    /**
     * 从文件读取账号列表，失败返回null
     */
    public static List<SelectPhone> readbysd(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, new TypeToken<List<SelectPhone>>() { }.getType());
        } catch (Exception e) {
            LeLanLog.e("SharedPreferencesUtils readbysd Exception=" + e);
            return null;
        }
    }

    public static void storetosd(File file, List<SelectPhone> list) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(gson.toJson(list));
        } catch (IOException e) {
            LeLanLog.e("SharedPreferencesUtils storetosd Exception=" + e);
        }
    }

    /**
     * 今天是否可以弹公告：AnnouncementActivity 勾选“今日不再提示”时以 account_id 为键存当天日期
     */
    public static boolean isNoticeDay(Context context) {
        LoginData loginData = LeLanSDK.getInstance().getLoginData();
        if (loginData == null || loginData.getData() == null) {
            return true;
        }
        int day = context.getSharedPreferences("ANNOUNCEMENT_NOTICE", Context.MODE_PRIVATE)
                .getInt(loginData.getData().getAccount_id(), -1);
        return day != Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 旧版SDK的账号列表，没有时返回null
     */
    public static Object getSYAccountList(Context context, boolean flag) {
        return oldPrefs(context).getString(OLD_ACCOUNT_LIST, null);
    }

    public static String getAccountArray(Context context) {
        return oldPrefs(context).getString(OLD_LAST_ACCOUNT, "");
    }

    public static List<String> getAccountList(Context context, boolean flag) {
        String json = oldPrefs(context).getString(OLD_ACCOUNT_LIST, null);
        List<String> list = json == null ? null : gson.<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static HashMap getUserInfo(Context context, String account) {
        String json = oldPrefs(context).getString(account, null);
        HashMap map = json == null ? null : gson.fromJson(json, HashMap.class);
        return map == null ? new HashMap() : map;
    }

    public static void removeSYAccountDetail(Context context, String account) {
        oldPrefs(context).edit().remove(account).commit();
    }

    public static void removeSYAccountList(Context context) {
        oldPrefs(context).edit().remove(OLD_ACCOUNT_LIST).remove(OLD_LAST_ACCOUNT).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PhoneStatusUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences oldPrefs(Context context) {
        return context.getSharedPreferences(OLD_FILE_NAME, Context.MODE_PRIVATE);
    }
}
