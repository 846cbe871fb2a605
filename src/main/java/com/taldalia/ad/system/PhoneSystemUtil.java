package com.taldalia.ad.system;

import android.content.Context;
import android.os.Build;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.MobileInfoUtil;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

/**
 * Device values for the ad reports (SYAction); dev_str is the same device id the LeLan requests send.
 */
public class PhoneSystemUtil {

    public static String getAndroidID(Context context) {
        return PhoneStatusUtils.getAndroidId(context);
    }

    public static String getIMEI(Context context) {
        return MobileInfoUtil.getIMEI(context);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDevStr(Context context) {
        return LeLanConfig.getDeviceIMEI(context);
    }

    public static String getSystemVersion() {
        return PhoneStatusUtils.getSystemVersion();
    }
}
