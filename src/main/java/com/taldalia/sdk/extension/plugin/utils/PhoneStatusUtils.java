/*
 * Device and storage helpers: a random Luhn-checked device id, platform ids, a coarse network
 * class, and SharedPreferences reads and writes chosen by the runtime type of the value. Typed
 * values go to the "lanjingling" file. The redial list is stored as one Gson JSON string under key
 * "RedialCache" in its own file. The handle to that file is created lazily and then shared by the
 * load and store methods. Gson also converts string maps to and from JSON.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.sdk.extension.plugin.bean.RedialCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PhoneStatusUtils {
	private static String TAG = "TaldaLiaSDK";
	public static final String FILE_NAME = "lanjingling";
	public static final int	NETWORK_NONE = 0; // 网络错误
	public static final int	NETWORK_MOBILE = 0; // 移动网络
	public static final int	NETWORK_WIFI = 1; // 无线网络
	public static final int	NETWORK_2G = 2; // 2G网络
	public static final int	NETWORK_3G = 3; // 3G网络
	public static final int	NETWORK_4G = 4; // 4G网络
	/**
	 * Handle for the "RedialCache" file, opened from the first context passed to
	 * getParamsFromeCache or storeParamsToCache and reused after that.
	 */
	private static SharedPreferences sp;

	public static String createIMEI() {
		// Each half lies in 1000000..9999999, so each has seven digits and the id body is always
		// fourteen digits.
		int first = new Random().nextInt(9000000) + 1000000;
		int second = new Random().nextInt(9000000) + 1000000;
		String uniqueDeviceId = "" + first + second;
		char[] digits = uniqueDeviceId.toCharArray();
		int sum1 = 0;
		int sum2 = 0;
		// Luhn sum over the body: even positions count as they are, odd positions are doubled and
		// their digits added, e.g. a 7 becomes 14, contributing 1+4=5.
		for (int i = 0; i < digits.length; i++) {
			int base = Integer.parseInt("" + digits[i]);
			if ((i % 2) == 0) {
				sum1 += base;
			} else {
				base = base * 2;
				sum2 += (base / 10);
				sum2 += (base % 10);
			}
		}
		// The tail brings the total to a multiple of ten: a total of 43 gives 3, so the tail is 7;
		// a total of 50 gives 0, which stays 0.
		int checkTail = (sum1 + sum2) % 10;
		if (checkTail != 0) {
			checkTail = 10 - checkTail;
		}
		// The result is "Sy" followed by fifteen digits.
		return "Sy" + uniqueDeviceId + checkTail;
	}


	public static final String getAndroidId(Context context) {
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}


	@TargetApi(Build.VERSION_CODES.O)
	@SuppressLint("MissingPermission")
	public static final String getIMEI(Context context) {
		String imei = "";

		try {
			Log.d("TaldaLiaExtraProxy", "LeLanSDK MobileInfoUtil getIMEI");
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// API 26 and up use getImei(); older releases use getDeviceId().
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					imei = tm.getImei();
				} else {
					imei = tm.getDeviceId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * 获取网络状态，判断是否能联网
	 */
	public static int getNetworkState(Context context) {
		// Stays 0 when there is no connectivity service, no available active network, or a
		// cellular type not listed below.
		int netType = NETWORK_NONE;
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
			if ((activeNetworkInfo != null) && activeNetworkInfo.isAvailable()) {
				// Wi-Fi that is connected or connecting takes precedence over any cellular type
				// and returns 1 at once.
				NetworkInfo netWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(netWorkInfo != null) {
					NetworkInfo.State state = netWorkInfo.getState();
					if((state != null) && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
						netType = NETWORK_WIFI;
						return netType;
					}
				}

				TelephonyManager telephonyManager =
					(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				// Cellular radio types map to 2, 3 or 4; for example NETWORK_TYPE_HSPA gives 3 and
				// NETWORK_TYPE_LTE gives 4.
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS: {
					netType = NETWORK_2G;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD: {
					netType = NETWORK_3G;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_LTE: {
					netType = NETWORK_4G;
				}
				}
			}
		}
		return netType;
	}

	/**
	 * 根据value的类型名（getClass().getSimpleName()）判别类型
	 * 调用对应的getXX从SP中读取
	 */

	public static Object getParam(Context context, String key, Object value) {
		// A null default is treated as a String, so getString(key, null) runs and null comes back
		// when the key is absent.
		String cls = "String";
		if (value != null) {
			// The simple class name picks the getter, so an Integer default selects getInt; if the
			// key holds another type, the SharedPreferences getter throws ClassCastException.
			cls = value.getClass().getSimpleName();
		}
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// 如果找到则使用找到的值，找不到则使用传入的默认值
		if ("String".equals(cls)) {
			return preferences.getString(key, (String)value);
		} else if ("Integer".equals(cls) || "int".equals(cls)) {
			return preferences.getInt(key, (Integer)value);
		} else if ("Boolean".equals(cls) || "boolean".equals(cls)) {
			return preferences.getBoolean(key, (Boolean)value);
		} else if ("Float".equals(cls) || "float".equals(cls)) {
			return preferences.getFloat(key, (Float)value);
		} else if ("Long".equals(cls) || "long".equals(cls)) {
			return preferences.getLong(key, (Long)value);
		}
		// Any other default type, such as Double, reads nothing and yields null.
		return null;
	}

	public static List<RedialCache> getParamsFromeCache(Context context) {
		List<RedialCache> defaultValue = new ArrayList<RedialCache>();
		if (sp == null) {
			sp = context.getSharedPreferences( "RedialCache", Context.MODE_PRIVATE);
		}
		Gson gson = new Gson();
		String string = sp.getString("RedialCache", "");
		List<RedialCache> result;
		// A missing entry yields a new empty list rather than null.
		if (string.equals("")) {
			result = defaultValue;
		} else {
			// Gson rebuilds RedialCache objects from the JSON array written by storeParamsToCache;
			// the TypeToken carries the element type.
			result = gson.fromJson(string, new TypeToken<List<RedialCache>>() { }.getType());
		}
		return result;
	}

	public static String getSystemVersion() {
		return (Build.VERSION.RELEASE != null) ? Build.VERSION.RELEASE : "unknow";
	}

	/**
	 * 根据Json串转换成Map对象
	 */
	public static Map<String, String> gsonToMap(String str) {
		Map<String, String> map = new HashMap<String, String>();
		Gson gson = new Gson();
		// The returned map is the one Gson builds; each value must be a JSON primitive, and Gson
		// reads numbers and booleans as their text.
		map = gson.fromJson(str, new TypeToken<Map<String, String>>() { }.getType());
		return map;
	}

	/**
	 * map转换成json
	 */
	public static String mapToGSON(Map<String, String> map) {
		Gson gson = new Gson();
		// Produces a flat JSON object whose values are strings, the form gsonToMap reads back.
		return gson.toJson(map);
	}

	/**
	 * 根据value的类型名（getClass().getSimpleName()）判别类型
	 * 调用对应的putXX存储到SP中
	 */
	public static void setParam(Context context, String key, Object object) {
		// Uses the same type dispatch as getParam and writes to the same "lanjingling" file; a
		// null object goes through putString(key, null), which removes the key.
		String cls = "String";
		if (object != null) {
			cls = object.getClass().getSimpleName();
		}
		SharedPreferences.Editor editor =
			context.getSharedPreferences("lanjingling", Context.MODE_PRIVATE).edit();
		if ("String".equals(cls)) {
			editor.putString(key, (String)object);
		} else if ("Integer".equals(cls) || "int".equals(cls)) {
			editor.putInt(key, (Integer)object);
		} else if ("Boolean".equals(cls) || "boolean".equals(cls)) {
			editor.putBoolean(key, (Boolean)object);
		} else if ("Float".equals(cls) || "float".equals(cls)) {
			editor.putFloat(key, (Float)object);
		} else if ("Long".equals(cls) || "long".equals(cls)) {
			editor.putLong(key, (Long)object);
		}
		// Unsupported types put nothing, yet commit still runs; commit writes synchronously and
		// blocks the caller until the write finishes.
		editor.commit();
	}

	/**
	 * 存储重拨
	 */
	public static void storeParamsToCache(Context context, List<RedialCache> value) {
		if (sp == null) {
			sp = context.getSharedPreferences("RedialCache", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		Gson gson = new Gson();
		// The whole list replaces any earlier entry, so callers must pass the complete list, not
		// just new items.
		String cacheStr = gson.toJson(value);
		editor.putString("RedialCache", cacheStr);
		editor.commit();
	}
}
