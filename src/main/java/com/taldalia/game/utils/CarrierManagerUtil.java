package com.taldalia.game.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM operator as CM (China Mobile), CU (China Unicom), CT (China Telecom), "" when unknown.
 */
public class CarrierManagerUtil {

    public static String getCellularOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CM";
            case "46001":
            case "46006":
            case "46009":
                return "CU";
            case "46003":
            case "46005":
            case "46011":
                return "CT";
            default:
                return "";
        }
    }
}
