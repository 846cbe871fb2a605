package com.taldalia.game.utils;

import android.content.Context;

import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

/**
 * Network type sent as the "network" request parameter (PhoneStatusUtils encoding: 0 none/mobile,
 * 1 wifi, 2/3/4 = 2G/3G/4G).
 */
public class NetAssistUtil {

    public static int getNetworkType(Context context) {
        try {
            return PhoneStatusUtils.getNetworkState(context);
        } catch (SecurityException e) {
            // 读取移动网络类型需要 READ_PHONE_STATE（Android 11起）
            e.printStackTrace();
            return PhoneStatusUtils.NETWORK_NONE;
        }
    }
}
