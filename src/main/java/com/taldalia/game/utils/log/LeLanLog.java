/*
 * Static wrappers over android.util.Log that write only while the mutable DEBUGModel flag is true.
 * The single-argument forms use the shared TAG, and the error forms put the SDK version string in
 * front of the message.
 */
package com.taldalia.game.utils.log;

import android.util.Log;

public class LeLanLog {
    public static final String LeLanSDK_Version = "V2.0.1";
    public static String TAG = "LeLanSDK--";
    public static boolean DEBUGModel = true;

    public static void d(String msg) {
        if (DEBUGModel) {
            Log.d(TAG, msg);
        }
    }


    public static void d(String tag, String msg) {


        if (DEBUGModel) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUGModel) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUGModel) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUGModel) {
            // Version and message are joined with no separator, so msg "x" logs
            // "LeLanSDK_Version:V2.0.1ErrorMessage:x".
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUGModel) {
            Log.e(tag, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + msg);
        }
    }
}
