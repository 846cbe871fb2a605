/*
 * Process-wide mutable settings kept in public static fields that other classes read and write
 * directly. They cover app and channel ids, login state flags, red-dot flags for UI badges, cached
 * announcement data and the device id. The two helpers return the cached device id or fetch one
 * through Util, and map a numeric sign to an sms_type string.
 */
package com.taldalia.game.config;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.game.bean.Announcement;
import com.taldalia.game.utils.Util;

/**
 * 静态常量
 */
public class LeLanConfig {
	/*
	 * 指定SDK默认连接的服务器
	 * debug 测试服 
	 * release 正式服
	 */
	public static Boolean server_type=false;
	/**
	 * 乐岚version
	 */
	public static String lelan_version = "2.5.7";
	public static int project_id = 1;
	//appid
	public static int app_id = 110;
	//渠道
	public static int ad_channel_id = 0;
	//小渠道
	public static int channel_id = 0;
	//广告链接
	public static String ad_extension = "";
	//appSecret
	public static String app_secret = "YOUR_APP_SECRET";
	//一键登录（运营商）appId、appSecret
	public static String one_key_login_appId = "YOUR_ONE_KEY_APP_ID";
	public static String one_key_login_appsecret = "YOUR_ONE_KEY_APP_SECRET";
	//loginToken
	public static String login_token = "";
	//sdk在线时长
	public static int SDK_ONLINE_TIME = 0;
    //是否未成年
    public static boolean IS_GROW_UP = true;
	public static boolean IS_NO_GROW_UP_MODEL = false;
    public static boolean AUTO_FLAG = true;
    // 记录登录时是否弹出了账号切换界面
    public static boolean SWITCH_ACCOUNT = false;
    public static boolean IS_MEDIUM_COLSE = false;
    /**
     * 是否点击登录注册按钮，控制避免账号登录之后弹登录界面
     */
    public static boolean IS_CLICK = true;
	//手机类型
	public static int screen_orientation = 1001;
	//oaid
	public static String oaid = "";
	//初始化标识
	public static boolean isInit = false;
	//当前是否访问的是校验服务器
	public static boolean is_real = false;
	//帮助中心红点是否存在
	public static boolean is_help_dot = false;
	//我要反馈红点是否存在
	public static boolean is_consult_dot = false;
	//礼包红点是否存在
	public static boolean is_git_bag_dot = false;
	//个人中心红点是否存在
	public static boolean is_admin_dot = false;
	//浮球红点是否存在
	public static boolean is_float_ball_dot = false;
	//公告信息
	public static Announcement announcement = null;
	public static int AnnouncementCode = 1000;
	public static String AnnouncementTitle = "";
	public static String AnnouncementContent = "";
	public static String AnnouncementURL = "";
	/**
	 * 游戏初始化时无网络，标记在网络恢复之后需要重新初始化
	 */
	public static boolean initResult = false;
	/**
	 * 无网络情况下，未激活，标记是否需要登录
	 */
	public static boolean needLogin = false;
	//imei暂存设备号
	public static String deviceIMEI = "";

	/**
	 * 获取设备id
	 * @param context
	 * @return
	 */
	public static String getDeviceIMEI(Context context) {
		// TextUtils.isEmpty is true for both null and "". A non-empty cached deviceIMEI is
		// returned as is. Otherwise Util.getImei is called on every call, and its result is not
		// stored back into deviceIMEI.
		if (TextUtils.isEmpty(deviceIMEI)) {
			return Util.getImei(context);
		} else {
			return deviceIMEI;
		}
	}


	/**
	 * 获取 sms_type 参数
	 * @param sign 0 普通登录 1 找回密码 2 手机验证码（绑定相关引用）
	 */
	public static String getsms_type(int sign){
		// Example: sign 1 gives "findpwd_auth". Any value other than 0, 1 or 2, such as -1 or 3,
		// falls through to null, so callers must handle a null result.
		if(sign == 0){
			return "phone_reg_login";
		}else if(sign == 1){
			return "findpwd_auth";
		}else if(sign == 2){
			return "phone_bind_auth";
		}else{
			return null;
		}
	}
}
