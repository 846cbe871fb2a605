/*
 * Static logging helpers that send each message to android.util.Log under one shared, mutable tag,
 * and drop it while DEBUGModel is false; e also puts the version constant in front of the message.
 */
package com.taldalia.sdk.log;

import android.util.Log;

public class TaldaLiaLog
{
  public static boolean DEBUGModel = true; // true: 输出日志；false: 不输出日志
  public static final String TaldaLiaSDK_Version = "V_1.2.0";
  
  public static String TAG = "TaldaLiaSDK--";
  
  public static void d(String msg)
  {
    if (DEBUGModel)
      Log.d(TAG, msg);
  }

  public static void e(String msg)
  {
    if (DEBUGModel)
      Log.e(TAG, "TaldaLiaSDK_Version:" + TaldaLiaSDK_Version + "ErrorMessage:" + msg);
  }

  public static void i(String msg)
  {
    if (DEBUGModel)
      Log.i(TAG, msg);
  }

  public static void w(String msg)
  {
    if (DEBUGModel)
      Log.w(TAG, msg);
  }
}
