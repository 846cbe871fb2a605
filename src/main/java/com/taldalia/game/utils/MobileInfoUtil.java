/*
 * Reads device and subscriber identifiers from the telephony service. Each getter returns an empty
 * string, not null, when the service is missing, the platform hides the value or the call throws.
 */
package com.taldalia.game.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {

    /**
     * Get the device IMEI (empty on Android 10 and above),
     * Need "android.permission.READ_PHONE_STATE"
     */
    @SuppressLint("MissingPermission")
    public static final String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 29 (Q) on nothing is read, so the result stays empty. Below that, API 26
            // (O) and up use getImei and older releases use getDeviceId.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (mTelephonyMgr != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = mTelephonyMgr.getImei();
                    } else {
                        imei = mTelephonyMgr.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
            // An exception, such as a missing READ_PHONE_STATE grant, is only printed, and imei
            // keeps its empty start value.
            e.printStackTrace();
        }
        return imei;

    }


    /**
     * Get the IMSI of Telephone Subscriber Identification Card
     * Need "android.permission.READ_PHONE_STATE"
     */
    public static String getIMSI(Context context) {
        String imsi = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager or a denied permission throws here and is caught below, leaving imsi
            // empty; a null subscriber ID is turned into the empty string next.
            imsi = mTelephonyMgr.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }


}
