/*
 * Sends analytics events. Each report starts from the app, channel and sub-channel ids, adds
 * either device fields or the submitted role fields, and posts the map to the analytics URL plus a
 * path. Every post runs on its own new thread and its result is ignored, so callers never block or
 * learn of failures.
 */
package com.taldalia.sdk.analytics;

import android.app.Activity;
import android.os.Build;

import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * TaldaLia analytics (SDK param U8_ANALYTICS=true): reports the device at init and the role data
 * the game submits to getAnalyticsURL().
 */
public class UDAgent {
    private static UDAgent instance;

    public static UDAgent getInstance() {
        if (instance == null) {
            instance = new UDAgent();
        }
        return instance;
    }

    public void init(Activity activity) {
        Map<String, String> params = commonParams();
        // The Android id is read through the activity passed in.
        params.put("device_id", PhoneStatusUtils.getAndroidId(activity));
        params.put("os_version", PhoneStatusUtils.getSystemVersion());
        params.put("model", Build.MODEL);
        post("/device", params);
    }

    public void submitUserInfo(Activity activity, UserExtraData data) {
        Map<String, String> params = commonParams();
        params.put("user_id", TaldaLiaSDK.getInstance().getSDKUserID());
        // Adding to "" turns the int into its decimal string, for example 2 becomes "2".
        params.put("data_type", "" + data.getDataType());
        params.put("server_id", data.getServerID());
        params.put("server_name", data.getServerName());
        params.put("role_id", data.getRoleID());
        params.put("role_name", data.getRoleName());
        // String fields that were never set go in as null values, which HashMap accepts.
        params.put("role_level", data.getRoleLevel());
        params.put("role_create_time", "" + data.getRoleCreateTime());
        params.put("role_level_up_time", "" + data.getRoleLevelUpTime());
        params.put("money_num", "" + data.getMoneyNum());
        params.put("power", data.getPower());
        // Every other field is sent, but partyMasterID is not.
        post("/role", params);
    }

    /**
     * A fresh map on each call, so reports never share or pile up entries.
     */
    private Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The ids are read at the moment of the report, not cached.
        params.put("app_id", "" + TaldaLiaSDK.getInstance().getAppID());
        params.put("channel_id", "" + TaldaLiaSDK.getInstance().getCurrChannelId());
        params.put("sub_channel_id", "" + TaldaLiaSDK.getInstance().getSubChannelId());
        return params;
    }

    private void post(String path, final Map<String, String> params) {
        // The URL is built on the caller's thread before the worker thread starts.
        final String url = TaldaLiaSDK.getInstance().getAnalyticsURL() + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The response is ignored; there is no retry.
                LeLanHttpUtils.LeLanHttpPost(url, params);
            }
        }).start();
    }
}
