/*
 * Supplies a device identifier, preferring a value cached in SharedPreferences under "fusionIMEI",
 * then the telephony IMEI, and otherwise a generated 15-digit Luhn-valid number with an "rh"
 * prefix. Only generated values are written to the cache, so a real IMEI is read from
 * TelephonyManager again on each call.
 */
package com.taldalia.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.utils.SharedPreferencesUtils;

import java.util.Random;

public class FusionDevicesUtils {
	private static FusionDevicesUtils instance=null;
	@SuppressLint("MissingPermission")
	public static final String getFusionIMEI(Context mContext) {
		String IMEI = null;
		try {
			IMEI=(String) SharedPreferencesUtils.getParam(mContext,"fusionIMEI", null);
			if(!TextUtils.isEmpty(IMEI) && IMEI!=null){
				return IMEI;
			}else{
				// Without a TelephonyManager the result is an empty string and nothing is cached;
				// getImei exists from API 26, older releases use getDeviceId.
				TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm == null) {
					IMEI = "";
				}else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						IMEI  = tm.getImei();
					} else {
						IMEI = tm.getDeviceId();
					}
					if(IMEI == "" || IMEI.equals("")) {
						IMEI = makeImei();
						SharedPreferencesUtils.setParam(mContext,"fusionIMEI", IMEI);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a SecurityException when the phone permission is missing,
			// gets a fresh generated id that is stored for later calls.
			IMEI = makeImei();
			SharedPreferencesUtils.setParam(mContext,"fusionIMEI", IMEI);
			Log.e("TaldaLiaSDK","FusionDevicesUtils getIMEI ");
			Log.e("TaldaLiaSDK","FusionDevicesUtils Exception="+SharedPreferencesUtils.getParam(mContext,"fusionIMEI", null));
			e.printStackTrace();
		}
		return IMEI;
	}
	public static FusionDevicesUtils getInstance(){
		if(instance==null){
			instance=new FusionDevicesUtils();
		}
		return instance;
	}
	public static String makeImei() {
		// Each part is 1000000 plus a value below 9000000, so always seven digits; joined they
		// make a 14-digit body.
		String strOne = (1000000  + new Random().nextInt(9000000) ) + "";
		String strTwo = (1000000  + new Random().nextInt(9000000) ) + "";
		String setUp = strOne+strTwo;
		char[] chars = setUp.toCharArray();
		int oddSum = 0;
		int evenSum = 0;

		// 按 Luhn 算法计算校验位
		for (int i = 0; i < chars.length; i++) {
			int number = Integer.parseInt(chars[i] + "");
			// Digits at odd indexes are doubled and their digits summed; for 12345671234567 the
			// even indexes add to 28 and the odd ones to 29, so sum 57, remainder 7, check digit
			// 3, giving rh123456712345673.
			if (i % 2 == 0) {
				evenSum += number;
			} else {
				int temp = number * 2;
				oddSum = oddSum + temp / 10 + temp % 10;
			}
		}

		int sum = oddSum + evenSum;
		int remainder = sum % 10;
		return "rh" + setUp + (remainder == 0 ? 0 : 10 - remainder);
	}
}
