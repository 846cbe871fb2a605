/*
 * Holds the SDK's server endpoint addresses as static fields that the whole process shares. Fixed
 * constants give the formal and test API hosts, the H5 page hosts, and the help, agreement and
 * privacy pages. The mutable ACTION_ fields keep their declared initial values until
 * initWebConfiguration is called with a base URL. That call builds them and records an HTTP method
 * for most of them in httpTypeMap. Callers must therefore run initWebConfiguration before reading
 * any ACTION_ field or the map.
 */
package com.taldalia.game.net;

import java.util.HashMap;
import java.util.Map;

/**
 * URL管理
 */

public class WebServerApi {

    // 测试域名
    public static final String HOST_DEVELOP = "http://test.sdkvendor.example/";
    // 正式域名
    public static final String HOST_FORMAL = "https://api.sdkvendor.example/";
    // H5 测试域名
    public static final String HOST_H5_SERVER_DEVELOP = "http://test-h5.sdkvendor.example?";
    // H5 正式域名
    public static final String HOST_H5_SERVER_FORMAL = "https://api-h5.sdkvendor.example?";
      // H5 客服地址
    public static final String helpurl = "https://api-h5.sdkvendor.example?page=help";
      // H5 正式服用户协议地址
    public static final String useragreementurl = "https://api-h5.sdkvendor.example?page=agreement";
      // H5 测试服用户协议地址
    public static final String userAgreementTestUrl = "http://test-h5.sdkvendor.example/?page=agreement";

    // 隐私条款
    public static final String privacyProtocol = "https://www.partnergame.example/privacy/privacy.html";

    /**
     * Base that every host-relative ACTION_ address is built on; initWebConfiguration overwrites
     * this initial value with its argument, so any code reading HOST before that call sees the
     * value written here.
     */
    public static String HOST = "https://pay.sdkvendor.example/";

    /**
     * Maps a full endpoint URL to the lowercase method name "post" or "get"; the keys are the
     * built URL strings themselves, so a lookup must use the exact same string, and a URL that was
     * never put returns null from get.
     */
    public static Map<String, String> httpTypeMap = new HashMap<String, String>();


    public static String ACTION_INIT = "";//初始化

    public static String ACTION_ACCOUNT_REGISTER = "";// 账号注册

    public static String ACTION_DEVICE_ACTIVATION = ""; //  设备激活账号创建

    public static String ACTION_ACCOUNT_LOGIN = ""; // 账号认证

    public static String ACTION_PHONE_REGISTER = ""; // 手机号注册

    /**
     * initWebConfiguration points this at the phone-registration-with-login path under HOST,
     * separate from ACTION_PHONE_REGISTER.
     */
    public static String ACTION_SMS_REGISTER = "";

    public static String ACTION_PHONE_BINDING = ""; // 手机短信绑定

    public static String ACTION_PHONE_CHANGE_BIND = "";//  更换已绑定手机号

    public static String ACTION_TOKEN_LOGIN = ""; // TOKEN认证

    public static String ACTION_GET_VERIFY_CODE_RESET_PASSWORD = ""; // 短信验证找回密码

    public static String ACTION_PASSWORD_RESET = ""; // 密码找回确认

    public static String ACTION_REAL_NAME = "";// 实名认证

    public static String ACTION_GET_REAL_NAME_DATA = ""; // 实名认证信息查询

    public static String ACTION_REFRESH_TOKEN = ""; // 刷新token

    public static String ACTION_GET_VERIFY_CODE = ""; // 发送短信验证码

    public static String ACTION_SPECIAL_GET_VERIFY_CODE = ""; // 发送短信验证码

    public static String ACTION_VERIFY_TOKEN = ""; // 校验token

    public static String ACTION_PAY_SETTING = ""; // 支付初始化

    public static String ACTION_PAY = ""; // 生成各种第三方支付的订单号

    public static String ACTION_OBTAIN_RED_DOT = ""; // 获取红点

    public static String ACTION_OBTAIN_ANNCOUNTEMENT = ""; // 获取公告

    public static String ACTION_GET_AGE = ""; // 获取年龄

    public static String ACTION_QUERY_PAY_ORDER = "";//订单是否支付成功

    public static String ACTION_NO_GROW_PAY_CHECK = "";//未成年支付检查

    public static String ACTION_ONE_KEY_TO_LOGIN = "";// 一键登录

    /**
     * Unlike the ACTION_ fields, this holds a fixed value and is not reassigned by
     * initWebConfiguration.
     */
    public static String ALL_BACK_INFO = "allbakcinfo";

    public static String ACTION_GET_ONLINE_TIME = "";// 获取用户在线时长

    public static String ACTION_SETTING_ONLINE_TIME = "";//设置用户在线时长

    public static String ACTION_UPLOAD_EXECTION = "";//上传异常信息

    public static String ACTION_UPLOAD_STEP = "";//上传用户节点

    public static String ACTION_SACN_VERIFY = "";//扫码验证

    public static String ACTION_SLIDE_CODE = "";//滑块验证码

    /**
     * Builds the host-relative addresses by plain concatenation, so serverURL must end with a
     * slash; for a base "B/" the init address becomes "B/sdk/init". The pay, monitor, upload, scan
     * and red-dot addresses are not built from serverURL's text; they depend only on whether it
     * equals HOST_FORMAL.
     */
    public static void initWebConfiguration(String serverURL) {
        HOST = serverURL;
        ACTION_INIT = HOST + "sdk/init";
        ACTION_ACCOUNT_REGISTER = HOST + "account/create";
        ACTION_DEVICE_ACTIVATION = HOST + "device/act";
        ACTION_ACCOUNT_LOGIN = HOST + "account/login";
        ACTION_PHONE_REGISTER = HOST + "account/phoneReg";
        ACTION_SMS_REGISTER = HOST + "account/phoneRegLogin";
        ACTION_PHONE_BINDING = HOST + "phone/bind";
        ACTION_PHONE_CHANGE_BIND = HOST + "account/changeBind";
        ACTION_TOKEN_LOGIN = HOST + "account/loginByToken";
        ACTION_GET_VERIFY_CODE_RESET_PASSWORD = HOST + "account/resetPwd";
        ACTION_PASSWORD_RESET = HOST + "account/changePwdByName";
        ACTION_REAL_NAME = HOST + "card/real";
        ACTION_GET_REAL_NAME_DATA = HOST + "card/info";
        ACTION_REFRESH_TOKEN = HOST + "token/refreshToken";
        ACTION_GET_VERIFY_CODE = HOST + "sms/send";
        ACTION_SPECIAL_GET_VERIFY_CODE = HOST + "sms/sendBAR";
        ACTION_VERIFY_TOKEN = HOST + "token/verifyToken";
        ACTION_GET_AGE = HOST + "card/getAge";
        ACTION_ONE_KEY_TO_LOGIN = HOST + "account/OneKeyLogin";
        ACTION_GET_ONLINE_TIME = HOST + "account/getDuration";
        ACTION_SETTING_ONLINE_TIME = HOST + "account/setDuration";
        ACTION_SLIDE_CODE = HOST + "captcha/check";

        // Exact string match: only a base equal to HOST_FORMAL, trailing slash included, selects
        // the formal pay, monitor, upload and scan hosts; HOST_DEVELOP, any custom base, or the
        // formal host written without its slash all take the test branch.
        if (HOST_FORMAL.equals(HOST)){
            ACTION_QUERY_PAY_ORDER = "https://pay.sdkvendor.example/pay/query";
            ACTION_PAY_SETTING = "https://pay.sdkvendor.example/pay/init";
            ACTION_PAY = "https://pay.sdkvendor.example/pay/wap";
            ACTION_NO_GROW_PAY_CHECK = "https://pay.sdkvendor.example/pay/card/checkAdult";

            ACTION_UPLOAD_EXECTION = "https://api-monitor.vendorgame.example/index.php/monitor/client";
            ACTION_UPLOAD_STEP = "https://sdk-upload.vendorgame.example/sdk/upload";
            ACTION_SACN_VERIFY = "https://api-zm.sdkvendor.example/zhanmeng/message";
        }else{
            ACTION_QUERY_PAY_ORDER = "http://test-pay.sdkvendor.example/pay/query";
            ACTION_PAY_SETTING = "http://test-pay.sdkvendor.example/pay/init";
            ACTION_PAY = "http://test-pay.sdkvendor.example/pay/wap";
            ACTION_NO_GROW_PAY_CHECK = "http://test-pay.sdkvendor.example/pay/card/checkAdult";

            ACTION_UPLOAD_EXECTION = "http://test-api.vendorgame.example/index.php/monitor/client";
            ACTION_UPLOAD_STEP = "http://upload-test.vendorgame.example/sdk/upload";
            ACTION_SACN_VERIFY = "http://test-zm.sdkvendor.example/zhanmeng/message";
        }
        // Same formal-versus-test choice as above, applied to the red-dot endpoint alone.
        if(HOST_FORMAL.equals(HOST)){
            ACTION_OBTAIN_RED_DOT = "https://api-common.sdkvendor.example/notice/isShow";
        }else{
            ACTION_OBTAIN_RED_DOT = "http://test-common-api.sdkvendor.example/notice/isShow";
        }
        // The announcement endpoint, unlike red dot, stays relative to HOST.
        ACTION_OBTAIN_ANNCOUNTEMENT = HOST + "notice/get";


        // Registers the method for most endpoints built above; login is the only "get", while pay
        // query, underage pay check, one-key login, online-time get and set, exception upload,
        // step upload, scan and slide-code get no entry. The map is never cleared here, so a
        // second call with another base adds keys beside the earlier ones.
        httpTypeMap.put(ACTION_INIT, "post");
        httpTypeMap.put(ACTION_ACCOUNT_REGISTER, "post");
        httpTypeMap.put(ACTION_DEVICE_ACTIVATION, "post");
        httpTypeMap.put(ACTION_ACCOUNT_LOGIN, "get");
        httpTypeMap.put(ACTION_PHONE_REGISTER, "post");
        httpTypeMap.put(ACTION_SMS_REGISTER, "post");
        httpTypeMap.put(ACTION_PHONE_BINDING, "post");
        httpTypeMap.put(ACTION_PHONE_CHANGE_BIND, "post");
        httpTypeMap.put(ACTION_TOKEN_LOGIN, "post");
        httpTypeMap.put(ACTION_GET_VERIFY_CODE_RESET_PASSWORD, "post");
        httpTypeMap.put(ACTION_PASSWORD_RESET, "post");
        httpTypeMap.put(ACTION_REAL_NAME, "post");
        httpTypeMap.put(ACTION_GET_REAL_NAME_DATA, "post");
        httpTypeMap.put(ACTION_REFRESH_TOKEN, "post");
        httpTypeMap.put(ACTION_GET_VERIFY_CODE, "post");
        httpTypeMap.put(ACTION_SPECIAL_GET_VERIFY_CODE, "post");
        httpTypeMap.put(ACTION_VERIFY_TOKEN, "post");
        httpTypeMap.put(ACTION_PAY_SETTING, "post");
        httpTypeMap.put(ACTION_GET_AGE, "post");
        httpTypeMap.put(ACTION_PAY, "post");
        httpTypeMap.put(ACTION_OBTAIN_RED_DOT, "post");
        httpTypeMap.put(ACTION_OBTAIN_ANNCOUNTEMENT, "post");

    }


}
