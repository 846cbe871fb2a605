/*
 * Static settings that AdConfig.initADConfig overwrites from packaged JSON; anything it doesn't
 * set keeps its default.
 */
package com.taldalia.sdk.extension.plugin.config;

public class TaldaLiaExtraConfig {
	public static String DEVICE_ID = "SY"; // 设备码

	public static String SC_AD_CHANNEL_ID = "0";// 获取的广告渠道
	public static String SC_APP_ID = "0";// AppID
	public static String SC_AD_EXTENSION = "";  //广告顺序
	public static String SC_PROJECT_ID = "0"; //项目id
}
