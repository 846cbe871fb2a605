/*
 * Wraps each backend call the SDK makes in a static method: account login, registration, SMS
 * codes, password reset, real-name and age checks, tokens, payment settings and signing,
 * announcements, logs and online time. Most methods pass the caller's map through HttpMap's
 * createHashMap, post it to one WebServerApi action with LeLanHttpUtils.LeLanHttpPost, and hand
 * the reply to ApiResponseFactory.dataProcess keyed by that action (or ALL_BACK_INFO), casting the
 * result to the expected bean. A few methods build and sign their own field map with SHA-1 or MD5
 * instead and post it directly. Most parsing methods turn a null or empty reply into a bean with
 * code 10001 and the localized "lelangf_server_exception" message, so callers can read getCode
 * instead of checking for a missing reply. The shared commonParameter supplies project, app, SDK
 * version and app secret to the self-signing methods.
 */
package com.taldalia.game.net;

import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanInitInfoBuilder;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UploadExBean;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.StringUtils;
import com.taldalia.game.utils.SystemUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.encryption.MD5Utils;
import com.taldalia.game.utils.encryption.Sha1Utils;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LeLanProxy {
    private static final String TAG = "LeLanProxy";
    /**
     * Read once from LeLanSDK when this class is first initialized and never reassigned here, so
     * the SDK must already hold its common parameter by then; if that getter returned null, every
     * method below that calls getProjectId, getAppId or toString on it would throw a
     * NullPointerException.
     */
    static CommonParameter commonParameter=LeLanSDK.getInstance().getCommonParameter();

    /**
     * sdk初始化
     * @return LeLanInitInfo
     * @throws UnsupportedEncodingException
     */
    public static LeLanInitInfo init()throws UnsupportedEncodingException {
        LeLanInitInfo leLanInitInfo=new LeLanInitInfoBuilder().createLeLanInitInfo();
        LeLanLog.d("LeLanProxy commonParmeter="+commonParameter.toString());
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_INIT"+WebServerApi.ACTION_INIT);
        Map<String, String> parameter = new HashMap<String, String>();
        // A configured channel_id of 0 means none was set, so the id comes from
        // Util.getChannelIdFromJSON on the SDK context instead; for example a configured 37 is
        // sent as the string "37", while 0 falls back to the JSON value.
        String channelId=(LeLanConfig.channel_id==0? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()):LeLanConfig.channel_id)+"";
        parameter.put("channel_id",channelId);
        // Init sends only these two fields of its own; anything else the request needs comes from
        // HttpMap's createHashMap, which receives this map.
        parameter.put("android_id",Util.getDevId(LeLanSDK.getInstance().getContext()));
        // The post returns the raw reply text synchronously; an empty or null string is how a
        // failed request reaches the checks below.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_INIT,
                HttpMap.getInstance().createHashMap(parameter));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_INIT result ="+ result);

        // TextUtils.isEmpty is true for both null and zero-length strings, so only a non-empty
        // reply is handed to the parser keyed by ACTION_INIT.
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            leLanInitInfo = (LeLanInitInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_INIT, result);
        }
        else {
            // Unlike the other fallbacks, init also marks the result false through the builder, so
            // callers may test either the result flag or code 10001.
            leLanInitInfo = new LeLanInitInfoBuilder().setCode(10001).setResult(false).setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception"))).createLeLanInitInfo();
        }
        return leLanInitInfo;
    }
    /**
     * 账号注册
     * @param map
     * @return RegisterInfo
     * @throws UnsupportedEncodingException
     */
    public static RegisterInfo accountRegister(Map<String, String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_ACCOUNT_REGISTER"+WebServerApi.ACTION_ACCOUNT_REGISTER);
        // The caller's map carries the registration fields; the method adds nothing of its own
        // before posting.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ACCOUNT_REGISTER,
                HttpMap.getInstance().createHashMap(map));
        RegisterInfo registerInfo= (RegisterInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_ACCOUNT_REGISTER, result);
        // Only a non-empty reply keeps the parsed RegisterInfo; otherwise a fresh bean with code
        // 10001 and the server-exception message is returned in its place.
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            registerInfo=(RegisterInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_ACCOUNT_REGISTER, result);
        }else {
            registerInfo=new RegisterInfo();
            registerInfo.setCode(10001);
            registerInfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));
        }
        return registerInfo;
    }
    /**
     * 获取短信验证码
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo getmsmcode(Map<String, String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_VERIFY_CODE"+WebServerApi.ACTION_GET_VERIFY_CODE);
        Allbackinfo allbackinfo;
        // The reply is parsed with the generic ALL_BACK_INFO key rather than this action's own
        // key, so only the common code and message fields come back.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_VERIFY_CODE,
                HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")){
            allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }else {
            allbackinfo=new Allbackinfo();
            allbackinfo.setCode(10001);
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));
        }
        return allbackinfo;
    }
    /**
     * 获取短信验证码
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo getSpecialSMScode(Map<String, String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE"+WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE);
        // Same shape as getmsmcode but posted to the special verify-code action; the reply is
        // likewise parsed with ALL_BACK_INFO.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SPECIAL_GET_VERIFY_CODE,
                HttpMap.getInstance().createHashMap(map));
        Allbackinfo allbackinfo;
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }else {
            allbackinfo= new Allbackinfo();
            allbackinfo.setCode(10001);
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));
        }
        return allbackinfo;
    }
    /**
     * 各种登录方式的列表
     * @param map
     * @return LoginData
     * @throws UnsupportedEncodingException
     */
    public static LoginData alllogin(Map<String , String> map , int loginMode) throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_ACCOUNT_LOGIN"+WebServerApi.ACTION_ACCOUNT_LOGIN);
        // Starts as null and is only replaced inside the five mode branches, so a loginMode
        // outside 0 to 4 makes this method return null without any request being made.
        LoginData loginData = null;
        // Mode 0 posts an account login; the raw reply is also written to the Android error log
        // before parsing.
        if (loginMode == 0){
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ACCOUNT_LOGIN,
                    HttpMap.getInstance().createHashMap(map));
            Log.e(TAG, "alllogin: result  >>>  " + result );
            if (!TextUtils.isEmpty(result)&&!result.equals("")) {
                loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_ACCOUNT_LOGIN, result);
            }else {
                loginData=new LoginData();
                loginData.setCode(10001);
                loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            }
        } else if (loginMode == 1){
            // Mode 1 posts to the SMS-register action, whose reply is still parsed into LoginData,
            // so SMS registration also yields a login result.
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SMS_REGISTER,
                    HttpMap.getInstance().createHashMap(map));
            if (!TextUtils.isEmpty(result)&&!result.equals("")) {
                loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_SMS_REGISTER, result);
            }else {
                loginData=new LoginData();
                loginData.setCode(10001);
                loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            }
        }else if (loginMode == 2){
            // Mode 2 posts to the phone-register action; this is the only branch that also reports
            // the outcome through ReportLog.
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_REGISTER,
                    HttpMap.getInstance().createHashMap(map));
            if (!TextUtils.isEmpty(result) && !result.equals("")) {
                loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PHONE_REGISTER, result);
                // A parsed code of 0 counts as success; each report uses the map's phone_number
                // and step 5, with a success or failure event name, and the failure text carries
                // the server's message.
                if (loginData.getCode() == 0) {
                    ReportLog.reportLoadingLog(map.get("phone_number"),5,"SDK_REGISTER_PHONE_REGISTER_SUCCESS","手机注册成功");
                } else {
                    ReportLog.reportLoadingLog(map.get("phone_number"),5,"SDK_REGISTER_PHONE_REGISTER_FAILURE","手机注册失败—" + loginData.getMessage());
                }
            } else {
                loginData = new LoginData();
                loginData.setCode(10001);
                loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
                // The empty-reply case is reported too, so every mode 2 attempt that reaches the
                // server call leaves one success or failure report.
                ReportLog.reportLoadingLog(map.get("phone_number"),5,"SDK_REGISTER_PHONE_REGISTER_FAILURE","手机注册失败—注册服务器异常，获取数据失败！");
            }
        }else if (loginMode == 3 ){
            // Mode 3 posts a token login, the same request tokenlogin makes, parsed under
            // ACTION_TOKEN_LOGIN.
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_TOKEN_LOGIN,
                    HttpMap.getInstance().createHashMap(map));
            if (!TextUtils.isEmpty(result)&&!result.equals("")) {
                loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_TOKEN_LOGIN, result);
            }else {
                loginData=new LoginData();
                loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
                loginData.setCode(10001);
            }
        }else if (loginMode == 4){
            // Mode 4 posts a one-key login parsed under its own action key; any other mode value
            // skips all branches.
            String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ONE_KEY_TO_LOGIN,
                    HttpMap.getInstance().createHashMap(map));
            if (!TextUtils.isEmpty(result)&&!result.equals("")) {
                loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_ONE_KEY_TO_LOGIN, result);
            }else {
                loginData=new LoginData();
                loginData.setCode(10001);
                loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            }
        }
        return loginData;
    }
    /**
     * 手机号注册
     * @param map
     * @return  String
     * @throws UnsupportedEncodingException
     */
    public static String phoneRegister(Map<String, String> map )throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_PHONE_REGISTER"+WebServerApi.ACTION_PHONE_REGISTER);
        // Returns the raw reply unparsed, so an empty or null string reaches the caller as is and
        // no 10001 fallback is built.
        return LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_REGISTER,
                HttpMap.getInstance().createHashMap(map));
    }

    /**
     * 手机号绑定
     * @param map
     * @return Bindphone
     * @throws UnsupportedEncodingException
     */
    public static Bindphone phonebinding(Map<String , String> map)throws UnsupportedEncodingException{
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_PHONE_BINDING"+WebServerApi.ACTION_PHONE_BINDING);
        Bindphone bindphone;
        // Posts the binding request and parses it into Bindphone; an empty reply becomes code
        // 10001 with the server-exception message.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PHONE_BINDING,
                HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            bindphone = (Bindphone) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PHONE_BINDING, result);
        }else {
            bindphone=new Bindphone();
            bindphone.setCode(10001);
            bindphone.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return bindphone;
    }
    /**
     * 找回密码
     * @param map
     * @return ResetPwdInfo
     * @throws UnsupportedEncodingException
     */
    public static ResetPwdInfo findpassword(Map<String , String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD"+WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD);
        ResetPwdInfo resetPwdInfo;
        // Posts to the reset-password verify-code action and logs the raw reply before parsing it
        // into ResetPwdInfo.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD,
                HttpMap.getInstance().createHashMap(map));
        Log.e(TAG, "findpassword:result  >>>>>> " + result );
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            resetPwdInfo = (ResetPwdInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_VERIFY_CODE_RESET_PASSWORD, result);
        }else {
            resetPwdInfo=new ResetPwdInfo();
            resetPwdInfo.setCode(10001);
            resetPwdInfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return resetPwdInfo;
    }
    /**
     * 修改密码
     * @param map
     * @return ResetPwdInfo
     * @throws UnsupportedEncodingException
     */
    public static ResetPwdInfo changePsdByName(Map<String, String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_PASSWORD_RESET"+WebServerApi.ACTION_PASSWORD_RESET);
        ResetPwdInfo resetPwdInfo;
        // Posts to the password-reset action; the result type and empty-reply fallback match
        // findpassword, only the action and parse key differ.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PASSWORD_RESET,
                HttpMap.getInstance().createHashMap(map));
        Log.e(TAG, "findpassword:result  >>>>>> " + result );
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            resetPwdInfo = (ResetPwdInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PASSWORD_RESET, result);
        }else{
            resetPwdInfo=new ResetPwdInfo();
            resetPwdInfo.setCode(10001);
            resetPwdInfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return resetPwdInfo;
    }

    /**
     * 实名上传
     * @param map
     * @return AuthenticationInfo
     * @throws UnsupportedEncodingException
     */
    public static AuthenticationInfo realname(Map<String , String> map )throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REAL_NAME"+WebServerApi.ACTION_REAL_NAME);
        AuthenticationInfo realname;
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_REAL_NAME,
                HttpMap.getInstance().createHashMap(map));
        // Checks only TextUtils.isEmpty, which already covers both null and an empty string, so
        // the outcome matches the two-part check used elsewhere.
        if (TextUtils.isEmpty(result)){
            realname = new AuthenticationInfo();
            realname.setCode(10001);
            realname.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }else {
            realname = (AuthenticationInfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_REAL_NAME,result);
        }
        return realname;
    }
    /**
     * 获取实名信息
     * @param map
     * @return RealName
     * @throws UnsupportedEncodingException
     */
    public static RealName getrealnameinfo(Map<String , String> map)throws UnsupportedEncodingException{
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_REAL_NAME_DATA"+WebServerApi.ACTION_GET_REAL_NAME_DATA);
        RealName realname;
        // Fetches the stored real-name data and parses it into RealName under the same action key
        // it posted to.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_REAL_NAME_DATA,HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            realname = (RealName) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_REAL_NAME_DATA, result);
        }else {
            realname=new RealName();
            realname.setCode(10001);
            realname.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return realname;
    }

    /**
     * 获得实名制的信息
     * @param map
     * @return Antiaddiction
     * @throws UnsupportedEncodingException
     */
    public static Antiaddiction getAgeInfo(Map<String,String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_AGE"+WebServerApi.ACTION_GET_AGE);
        Antiaddiction antiaddiction;
        // Posts to the age action and parses the reply into an Antiaddiction bean; an empty reply
        // gives code 10001.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_AGE,HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            antiaddiction= (Antiaddiction) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_AGE,result);
        }else {
            antiaddiction=new Antiaddiction();
            antiaddiction.setCode(10001);
            antiaddiction.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return antiaddiction;
    }

    /**
     * 获取服务端设置的初始化信息
     * @param map
     * @return WebPayInit
     * @throws UnsupportedEncodingException
     */
    public static WebPayInit webPayinit(Map<String,String> map)throws UnsupportedEncodingException{
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_PAY_SETTING"+WebServerApi.ACTION_PAY_SETTING);
        WebPayInit payInit;
        // Fetches the server's payment settings; the WebPayInit fallback carries code 10001 when
        // nothing comes back.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PAY_SETTING,HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            payInit = (WebPayInit) ApiResponseFactory.dataProcess(WebServerApi.ACTION_PAY_SETTING, result);
        }else {
            payInit = new WebPayInit();
            payInit.setCode(10001);
            payInit.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
        }
        return payInit;
    }

    /**
     * 支付数字签名
     * @param map
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String paysign(Map<String,String> map)throws UnsupportedEncodingException{
        // Builds its own parameter set rather than using HttpMap, because only the signature
        // string is returned and nothing is posted here.
        Map<String, String> prams = new HashMap<String, String>();
        prams.put("project_id",commonParameter.getProjectId());
        prams.put("app_id",commonParameter.getAppId());
        // is_visitor is fixed at "1" in each self-signed map in this class and is part of the
        // signed content.
        prams.put("is_visitor", "1");
        prams.put("oaid", LeLanConfig.oaid);
        prams.put("dev_str", LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        prams.put("sdk_ver",commonParameter.getSdkVer());
        // ts is whole seconds, so 12,345 milliseconds since the epoch becomes "12"; the sub-second
        // part is dropped by integer division.
        prams.put("ts", System.currentTimeMillis()/1000+"");
        // putAll runs after the defaults, so any caller key with the same name, such as ts or
        // app_id, replaces the default before signing.
        prams.putAll(map);
        // The signature is SHA-1 over the URLSortAndEncode string of all fields followed by the
        // app secret; only the signature is returned, not the fields it covers.
        return Sha1Utils.encrypt(URLSortAndEncode.encrypt(prams) + commonParameter.getApp_secret());
    }

    /**
     * 获取支付需要的路径
     * @param map
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String getpayur(Map<String,String> map)throws UnsupportedEncodingException{
        // Builds the same base fields as paysign minus oaid, plus a pay_ver field, and returns a
        // full query string instead of just the signature.
        Map<String, String> prams = new HashMap<String, String>();
        prams.put("project_id",commonParameter.getProjectId());
        prams.put("app_id",commonParameter.getAppId());
        prams.put("is_visitor", "1");
        prams.put("dev_str", LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        prams.put("sdk_ver",commonParameter.getSdkVer());
        prams.put("ts", System.currentTimeMillis()/1000 + "");
        // pay_ver "v2" is part of the signed set, so changing or removing it changes the signature
        // the server must verify.
        prams.put("pay_ver", "v2");
        prams.putAll(map);
        Log.e(TAG, "getpayur: params  >>>>  " + prams.toString() );
        // The signature is computed before "sign" is added to the map, so the sign field is never
        // part of its own input.
        String sign= Sha1Utils.encrypt(URLSortAndEncode.encrypt(prams) + commonParameter.getApp_secret());
        Log.e(TAG, "getpayur: sign  >>>>  " + sign );
        prams.put("sign",sign);
        // Returns the fields plus sign as URL parameters built by StringUtils.getUrlParamsByMap,
        // ready to append to a payment address.
        return StringUtils.getUrlParamsByMap(prams);
    }

    /**
     * 免密登录
     * @param map
     * @return LoginData
     * @throws UnsupportedEncodingException
     */
    public static LoginData tokenlogin(Map<String,String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_TOKEN_LOGIN"+WebServerApi.ACTION_TOKEN_LOGIN);
        LoginData loginData;
        // Same request as loginMode 3 in alllogin, with the raw reply also logged before parsing.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_TOKEN_LOGIN,HttpMap.getInstance().createHashMap(map));
        Log.e(TAG, "tokenlogin:  result >>>>>>>>  " + result );
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            loginData = (LoginData) ApiResponseFactory.dataProcess(WebServerApi.ACTION_TOKEN_LOGIN, result);
        }else {
            loginData=new LoginData();
            loginData.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            loginData.setCode(10001);
        }
        return loginData;
    }

    /**
     * 刷新token
     * @param map
     * @return RefreshToken
     * @throws UnsupportedEncodingException
     */
    public static RefreshToken refreshToken(Map<String,String> map)throws UnsupportedEncodingException{
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_REFRESH_TOKEN"+WebServerApi.ACTION_REFRESH_TOKEN);
        RefreshToken refreshToken;
        // Posts to the refresh action and parses the reply into RefreshToken; an empty reply
        // yields code 10001.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_REFRESH_TOKEN,HttpMap.getInstance().createHashMap(map));
        if (!TextUtils.isEmpty(result)&&!result.equals("")){
            refreshToken = (RefreshToken) ApiResponseFactory.dataProcess(WebServerApi.ACTION_REFRESH_TOKEN, result);
        }else {
            refreshToken =new RefreshToken();
            refreshToken.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            refreshToken.setCode(10001);
        }
        return refreshToken;
    }
    /**
     * 验证token
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo verifytoken(Map<String,String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_VERIFY_TOKEN"+WebServerApi.ACTION_VERIFY_TOKEN);
        Allbackinfo allbackinfo;
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_VERIFY_TOKEN,HttpMap.getInstance().createHashMap(map));
        // An empty or null reply becomes code 10001; anything else is parsed with the generic
        // ALL_BACK_INFO key.
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO,result);
        }
        return allbackinfo;
    }
    /**
     * 上传设备信息
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo getfacilityinfo(Map<String,String> map)throws UnsupportedEncodingException {
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_VERIFY_TOKEN  "+WebServerApi.ACTION_VERIFY_TOKEN);
        Allbackinfo allbackinfo;
        // Posts to the device-activation action and parses the reply with ALL_BACK_INFO, giving
        // code and message only.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_DEVICE_ACTIVATION,HttpMap.getInstance().createHashMap(map));
        LeLanLog.d("getfacilityinfo  result   >>>>>  "+result);
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO,result);
        }
        return allbackinfo;
    }




    /**
     * 获得红点的信息
     * @return String
     * @throws UnsupportedEncodingException
     */
    public static String obtainRedDotInfo(Map<String , String> paramMap)throws UnsupportedEncodingException {
        // Caller entries go in first, so the SDK's own project, app, device, version and ts values
        // below overwrite any same-named keys the caller passed.
        Map<String, String> prams = new HashMap<String, String>();
        prams.putAll(paramMap);
        prams.put("project_id",commonParameter.getProjectId());
        prams.put("app_id",commonParameter.getAppId());
        prams.put("is_visitor", "1");
        prams.put("dev_str", LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        prams.put("sdk_ver",commonParameter.getSdkVer());
        prams.put("ts", System.currentTimeMillis()/1000+"");
        LeLanLog.d("LeLanProxy commonParmeter="+commonParameter.toString());
        LeLanLog.d("LeLanProxy URLSortAndEncode.encrypt "+ URLSortAndEncode.encrypt(prams));
        // Signed with SHA-1 over the sorted, encoded fields plus a fixed suffix string rather than
        // the app secret used by the payment methods.
        String sign= Sha1Utils.encrypt(URLSortAndEncode.encrypt(prams) + "RED_DOT_SIGN_SECRET_PLACEHOLDER");
        LeLanLog.d("LeLanProxy sign "+sign);
        prams.put("sign",sign);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_OBTAIN_RED_DOT  "+WebServerApi.ACTION_OBTAIN_RED_DOT);
        // The signed map is posted as is, without HttpMap's createHashMap, so only the fields set
        // here are sent.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_OBTAIN_RED_DOT, prams);
        LeLanLog.d("obtainRedDotInfo  result = "+result);
        // The raw reply is returned unparsed, including a null or empty one, so callers must
        // handle those themselves.
        return result;
    }

    /**
     *获得公告的信息
     * @return Announcement
     * @throws UnsupportedEncodingException
     */

    public static Announcement obtainAnnouncementInfo(Map<String , String> paramMap)throws UnsupportedEncodingException {
        Announcement announcement;
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT  "+WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT);
        // Posts the caller's map via HttpMap and parses the reply into Announcement under the same
        // action key.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT, HttpMap.getInstance().createHashMap(paramMap));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_INIT result="+result);
        if(TextUtils.isEmpty(result)){
            announcement = new Announcement();
            announcement.setCode(10001);
            announcement.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));

        }else {
            announcement = (Announcement) ApiResponseFactory.dataProcess(WebServerApi.ACTION_OBTAIN_ANNCOUNTEMENT, result);
        }
        // Both branches leave a non-null Announcement in the fallback case, so getCode can be read
        // there; the fallback's code is 10001.
        LeLanLog.d("obtainAnnouncementInfo  result = "+ announcement.getCode());
        return announcement;
    }
    /**
     * 上传日志
     * @param map
     * @return UploadExBean
     * @throws UnsupportedEncodingException
     */
    public static UploadExBean uploadExMessage(Map<String ,String> map) throws UnsupportedEncodingException {
        // Only product_name, date_time, sign and data are sent; no common SDK fields are added to
        // this request.
        Map<String ,String > prams=new HashMap<>();
        prams.put("product_name","psdk");
        prams.put("date_time",map.get("date_time"));
        LeLanLog.d("LeLanProxy commonParmeter="+commonParameter.toString());
        LeLanLog.d("LeLanProxy URLSortAndEncode.encrypt "+ URLSortAndEncode.encrypt(prams));
        // The MD5 input is "psdk", then the caller's date_time, then a fixed suffix; a missing
        // date_time yields null, which string concatenation turns into the text "null".
        String sign= MD5Utils.md5("psdk" + map.get("date_time") + "UPLOAD_EX_SIGN_SECRET_PLACEHOLDER");
        LeLanLog.d("LeLanProxy sign "+sign);
        prams.put("sign",sign);
        // data is added after the signature is computed, so it is sent but not covered by the
        // sign.
        prams.put("data",map.get("data"));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_UPLOAD_EXECTION  "+WebServerApi.ACTION_UPLOAD_EXECTION);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_UPLOAD_EXECTION, prams);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_UPLOAD_EXECTION result="+result);
        UploadExBean uploadExBean;
        if(TextUtils.isEmpty(result)){
            uploadExBean = new UploadExBean();
            // This bean reports failure through setSuccess(false) rather than a code, so callers
            // check isSuccess instead of 10001.
            uploadExBean.setSuccess(false);
            uploadExBean.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));
        }else {
            uploadExBean = (UploadExBean) ApiResponseFactory.dataProcess(WebServerApi.ACTION_UPLOAD_EXECTION, result);
        }
        LeLanLog.d("uploadExMessage  result = "+uploadExBean.isSuccess());
        return uploadExBean;
    }
    /**
     *上传玩家操作流程
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo reportStepLog(Map<String ,String >paramsMap) throws UnsupportedEncodingException {
        // Caller entries are copied first, so the project, device, OS and ts fields set below
        // override any same-named keys from the caller.
        Map<String ,String> map = new HashMap<String, String>();
        map.putAll(paramsMap);
        map.put("project_id",commonParameter.getProjectId());
        map.put("app_id",commonParameter.getAppId());
        map.put("dev_str",LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver",commonParameter.getSdkVer());
        map.put("os_ver", SystemUtil.getSystemVersion());
        // ph_model joins brand and model with one space, for example brand "Acme" and model "X1"
        // give "Acme X1".
        map.put("ph_model",SystemUtil.getDeviceBrand()+" "+SystemUtil.getSystemModel());
        map.put("ph_language",SystemUtil.getSystemLanguage());
        map.put("ts",System.currentTimeMillis()/1000+"");
        LeLanLog.d("LeLanProxy reportStepLog commonParmeter="+commonParameter.toString());
        LeLanLog.d("LeLanProxy reportStepLog URLSortAndEncode.encrypt "+ URLSortAndEncode.encrypt(map));
        // SHA-1 over the sorted, encoded fields plus a fixed suffix; sign is added only afterwards
        // and so is excluded from its own input.
        String sign= Sha1Utils.encrypt(URLSortAndEncode.encrypt(map) + "STEP_LOG_SIGN_SECRET_PLACEHOLDER");
        LeLanLog.d("LeLanProxy reportStepLog sign "+sign);
        map.put("sign",sign);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_UPLOAD_STEP  "+WebServerApi.ACTION_UPLOAD_STEP);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_UPLOAD_STEP,map);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_UPLOAD_STEP result="+result);
        Allbackinfo allbackinfo;
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            // A non-empty reply is parsed under ACTION_UPLOAD_STEP into Allbackinfo; an empty one
            // gives code 10001.
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_UPLOAD_STEP,result);
        }

        return allbackinfo;
    }
    /**
     * 扫码验证
     * @param paramsMap
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo scanVerify(Map<String ,String>paramsMap) throws UnsupportedEncodingException {
        Map<String ,String> map = new HashMap<String, String>();
        // Apart from ts and sign, only the caller's own fields are sent; no project, app or device
        // fields are added.
        map.putAll(paramsMap);
        // ts is set after copying, so a caller-supplied ts is replaced with the current time in
        // seconds.
        map.put("ts",System.currentTimeMillis()/1000+"");
        LeLanLog.d("LeLanProxy scanVerify commonParmeter="+commonParameter.toString());
        LeLanLog.d("LeLanProxy scanVerify URLSortAndEncode.encrypt "+ URLSortAndEncode.encrypt(map));
        // Signed with its own fixed suffix; the signature covers the caller's fields and ts, and
        // the map is posted without HttpMap.
        String sign= Sha1Utils.encrypt(URLSortAndEncode.encrypt(map) + "SCAN_VERIFY_SIGN_SECRET_PLACEHOLDER");
        LeLanLog.d("LeLanProxy scanVerify sign "+sign);
        map.put("sign",sign);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_SACN_VERIFY  "+WebServerApi.ACTION_SACN_VERIFY);
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SACN_VERIFY,map);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_SACN_VERIFY result="+result);
        Allbackinfo allbackinfo;
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            allbackinfo = (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_SACN_VERIFY,result);
        }

        return allbackinfo;
    }

    /**
     * 获得服务端的时间
     * @param map
     * @return SDKTimeBean
     * @throws UnsupportedEncodingException
     */
    public static SDKTimeBean getSDKTimes(Map<String,String>map)throws UnsupportedEncodingException{
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_ONLINE_TIME  "+WebServerApi.ACTION_GET_ONLINE_TIME);
        SDKTimeBean sdkTimeBean;
        // Reads the server-side time values into SDKTimeBean; an empty reply gives code 10001 with
        // the server-exception message.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_GET_ONLINE_TIME,HttpMap.getInstance().createHashMap(map));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_GET_ONLINE_TIME result="+result);
        if (TextUtils.isEmpty(result)){
            sdkTimeBean = new SDKTimeBean();
            sdkTimeBean.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            sdkTimeBean.setCode(10001);
        }else {
            sdkTimeBean= (SDKTimeBean) ApiResponseFactory.dataProcess(WebServerApi.ACTION_GET_ONLINE_TIME,result);
        }
        return sdkTimeBean;
    }
    /**
     * 设置线上的时间标准
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo setSDKOnlineTime(Map<String,String>map)throws UnsupportedEncodingException{
        Allbackinfo allbackinfo;
        // Posts the caller's timing fields via HttpMap; unlike most methods it does not log the
        // action name before posting.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SETTING_ONLINE_TIME,HttpMap.getInstance().createHashMap(map));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_SETTING_ONLINE_TIME result="+result);
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
         allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_SETTING_ONLINE_TIME,result);

        }
        return allbackinfo;
    }
    /**
     *不能成长的用户判定
     * @param map
     * @return Allbackinfo
     * @throws UnsupportedEncodingException
     */
    public static Allbackinfo checkAdultPay(Map<String,String>map)throws UnsupportedEncodingException{
        Allbackinfo allbackinfo;
        // Posts the payment check through HttpMap and parses the reply into Allbackinfo; an empty
        // reply gives code 10001.
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_NO_GROW_PAY_CHECK,HttpMap.getInstance().createHashMap(map));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_NO_GROW_PAY_CHECK result="+result);
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_NO_GROW_PAY_CHECK,result);
        }
        return allbackinfo;
    }
    /**
     *支付订单查询
     * @param map
     * @return Allbackinfo
     */
    public static Allbackinfo queryPayOrder(Map<String,String>map){
        // This method declares no checked exception, and it compiles, so neither createHashMap nor
        // LeLanHttpPost throws a checked exception here.
        Allbackinfo allbackinfo;
        String result=LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_QUERY_PAY_ORDER,HttpMap.getInstance().createHashMap(map));
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_QUERY_PAY_ORDER result="+result);
        if (TextUtils.isEmpty(result)){
            allbackinfo = new Allbackinfo();
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(),"lelangf_server_exception")));
            allbackinfo.setCode(10001);
        }else {
            allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ACTION_QUERY_PAY_ORDER,result);
        }
        return allbackinfo;
    }

    /** 获取滑动相应验证码**/
    public static Allbackinfo slideRegister(Map<String,String>paramsMap)throws UnsupportedEncodingException{
        // Caller entries go in first, so the project, app, device, version and ts values below
        // replace any same-named caller keys.
        Map<String ,String > map = new HashMap<>();
        map.putAll(paramsMap);
        map.put("project_id",commonParameter.getProjectId());
        map.put("app_id",commonParameter.getAppId());
        map.put("dev_str",LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver",commonParameter.getSdkVer());
        map.put("ts",System.currentTimeMillis()/1000+"");
        LeLanLog.d("LeLanProxy commonParmeter="+commonParameter.toString());
        // content is the text being signed; the map itself is posted unchanged, so any edit to
        // content affects only the signature.
        String content=URLSortAndEncode.encrypt(map);
        // Every encoded asterisk is put back as a literal "*" before signing, so a fragment
        // "a%2Ab" is signed as "a*b"; without this the signature input would differ from a string
        // that keeps "*" unencoded.
        if (content.contains("%2A")){
            content=content.replace("%2A","*");
        }
        LeLanLog.d("LeLanProxy URLSortAndEncode.encrypt "+ content);
        // Unlike the other self-signed requests here, this one signs with the app secret from
        // commonParameter, the same key used by paysign and getpayur.
        String sign= Sha1Utils.encrypt(content + commonParameter.getApp_secret());
        LeLanLog.d("LeLanProxy sign "+sign);
        map.put("sign",sign);
        LeLanLog.d("LeLanProxy WebServerApi.ACTION_INIT"+WebServerApi.ACTION_SLIDE_CODE);
        // The signed map goes out directly, not through HttpMap, so sign and the fields above are
        // exactly what the server receives.
        String result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_SLIDE_CODE, map);
        LeLanLog.d("LeLanProxy sign "+sign);

        Allbackinfo allbackinfo= (Allbackinfo) ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);

        // The non-empty check decides the result: a real reply is parsed with ALL_BACK_INFO,
        // otherwise a bean with code 10001 and the server-exception message is returned.
        if (!TextUtils.isEmpty(result)&&!result.equals("")) {
            allbackinfo = (Allbackinfo)ApiResponseFactory.dataProcess(WebServerApi.ALL_BACK_INFO, result);
        }
        else {
            allbackinfo=new Allbackinfo();
            allbackinfo.setCode(10001);
            allbackinfo.setMessage(LeLanSDK.getInstance().getContext().getString(ResourceUtil.getStringId(LeLanSDK.getInstance().getContext(), "lelangf_server_exception")));
        }
        return allbackinfo;
    }
}
