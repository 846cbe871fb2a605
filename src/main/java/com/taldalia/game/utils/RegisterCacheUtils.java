package com.taldalia.game.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of "login_" or "register_" prefixed account ids, stored as JSON under
 * "register_cache" in SharedPreferences.
 */
public class RegisterCacheUtils {

    final String TAG = "RegisterCacheUtils";

    private static volatile RegisterCacheUtils registerCacheUtils = null;

    /**
     * Instances hold no list of their own. Every call rereads preferences, so any instance sees
     * the same data.
     */
    public RegisterCacheUtils() {
    }

    public static RegisterCacheUtils getInstance() {
        if (registerCacheUtils == null) {
            // If the value is null, locking is only performed in this case--Try to avoid locking every time the getInstance() method is called
            synchronized (RegisterCacheUtils.class) {
                // Here is to prevent, after the outer null judgment, the inner lock is in the waiting state.
                // When the current thread gets the lock, initialization has been completed
                if (registerCacheUtils == null) {
                    registerCacheUtils = new RegisterCacheUtils();
                }
            }
        }
        return registerCacheUtils;
    }

    /**
     * Whether any cached entry exists
     */
    public boolean isExistRegisterCacle(Context context) {
        List<String> registerAccountList = getRegisterCache(context);
        // Relies on getRegisterCache never returning null.
        if (registerAccountList.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Adds a login or register entry for the account to the cache
     */
    public void addRegisterCache(Context context, String accountId, int type) {
        //Get the registered list
        List<String> registerAccountList = getRegisterCache(context);

        //Add the data of accountId which have just been registered to the list of registerAccountList
        if (type == 1) {
            // Type 1 records a login, and any other value records a register. Entries are never
            // deduplicated, so repeated calls grow the list.
            registerAccountList.add("login_" + accountId);
        } else {
            registerAccountList.add("register_" + accountId);
        }

        Gson gson = new Gson();

        //registerAccountList转成json保存在缓存
        String jsonStr1 = gson.toJson(registerAccountList);
        LeLanLog.d(TAG + "addRegisterCache ");
        // The whole list is rewritten on each add.
        SharedPreferencesUtils.setParam(context, "register_cache", jsonStr1);
    }

    /**
     * Get locally cached registration information
     */
    public List<String> getRegisterCache(Context context) {
        String jsonstr = (String) SharedPreferencesUtils.getParam(context, "register_cache", "");
        Gson gson = new Gson();
        // A missing or empty value parses to null and is replaced with an empty list below.
        List<String> registerAccountList = gson.fromJson(jsonstr, new TypeToken<List<String>>() {
        }.getType());
        if (registerAccountList == null) {
            registerAccountList = new ArrayList<String>();
        }
        return registerAccountList;
    }


}
