/*
 * Reads the ad configuration JSON packaged in the APK and copies its ids into TaldaLiaExtraConfig.
 * getChannel scans the installed APK zip for META-INF/LeLanADConfig.json and caches the text in
 * channelInfo. initADConfig parses that text, sets the app, project, channel and extension
 * settings, and returns the ad channel id. getJsonFromAssets is a separate reader for asset files.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.sdk.extension.plugin.config.TaldaLiaExtraConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
	/**
	 * Cached config text; once it is non-empty, getChannel returns it without reopening the APK.
	 */
	public static String channelInfo;

	public static String getChannel(Context context) {
		if (!TextUtils.isEmpty(channelInfo)) {
			return channelInfo;
		}
		// sourceDir is the path of the installed base APK, which is opened as a zip archive.
		String apkPath = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			// 通过ZipFile设置META-INF/LeLanADConfig.json路径可以获取LeLanADConfig.json文件的输入流
			zipfile = new ZipFile(apkPath);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry next = (ZipEntry) entries.nextElement();
				// The entry name must match exactly, including case; its lines are joined without
				// newlines.
				if (next.getName().equals("META-INF/LeLanADConfig.json")) {
					BufferedReader bf = new BufferedReader(new InputStreamReader(zipfile.getInputStream(next), "utf-8"));
					StringBuffer sBuffer = new StringBuffer();
					String s;
					while ((s = bf.readLine()) != null) {
						sBuffer.append(s);
					}
					bf.close();
					channelInfo = sBuffer.toString();
					return channelInfo;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// When there is no entry or an I/O failure occurs, "" is returned and the cache stays
		// empty, so the next call scans again.
		return "";
	}

	public static String getJsonFromAssets(Context context, String fileName) {
		StringBuilder Result = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		// Try-with-resources closes the reader; a missing asset is printed and the text read so
		// far, usually "", is returned.
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
			String line;
			while ((line = bf.readLine()) != null) {
				Result.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Result.toString();
	}


	/**
	 * 初始化ad配置
	 */
	public static String initADConfig(Context context) {
		int sc_ad_channel_id = 0;
		JSONObject jsonObject;
		try {
			// Empty or malformed text throws JSONException here, so the settings stay unchanged
			// and "0" is returned.
			jsonObject = new JSONObject(getChannel(context));
			Log.d("TaldaLiaSDK", "jsonObject="+jsonObject);
			// optInt yields 0 for absent keys, so {"app_id":12,"ad_channel_id":5} sets app id
			// "12", project and channel "0", and returns "5".
			TaldaLiaExtraConfig.SC_APP_ID = jsonObject.optInt("app_id")+"";
			TaldaLiaExtraConfig.SC_PROJECT_ID=jsonObject.optInt("project_id")+"";
			TaldaLiaExtraConfig.SC_AD_CHANNEL_ID = jsonObject.optInt("sc_channel_id")+"";
			sc_ad_channel_id = jsonObject.optInt("ad_channel_id");
			String adExtension =jsonObject.optString("ad_extension");
			Log.d("TaldaLiaSDK", "adExtension="+adExtension);
			// An absent or empty ad_extension keeps the previous extension value.
			if(adExtension!=null&&!adExtension.equals("")){
				TaldaLiaExtraConfig.SC_AD_EXTENSION = adExtension;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("TaldaLiaSDK TaldaLiaExtra", "Adconfig Exception="+e);
			return "0";
		}
		return sc_ad_channel_id + "";
	}

}
