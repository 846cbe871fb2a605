/*
 * Connects the host game, its Application and Activity, and the plugin singletons through one
 * shared hub. When the Application attaches its base context, onAppAttachBaseContext loads the
 * config (developInfo) and manifest metadata and creates the application listeners named there by
 * reflection. init(Activity) then works out a device id and initialises each plugin. Most getters
 * read one config key and fall back to a default, or to a path appended to the server base URL, so
 * they give null or defaults until that attach step has run. Login, auth, pay-sign and report
 * requests run on AsyncTasks whose results reach registered listeners on the main thread.
 */
package com.taldalia.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.IActivityCallback;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaAnalytics;
import com.taldalia.sdk.plugin.TaldaLiaDownload;
import com.taldalia.sdk.plugin.TaldaLiaExtraADUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaPush;
import com.taldalia.sdk.plugin.TaldaLiaShare;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.LoginParams;
import com.taldalia.sdk.verify.PaySign;
import com.taldalia.sdk.verify.TaldaLiaProxy;
import com.taldalia.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a singleton through getInstance(). Most state is per instance, but paySignData, sign and
 * deviceId are static and shared by every caller.
 */
public class TaldaLiaSDK {
    private static final String APP_GAME_NAME = "U8_Game_Application";
    private static final String APP_PROXY_NAME = "U8_APPLICATION_PROXY_NAME";
    private static TaldaLiaSDK instance = null;
    private static String TAG = "TaldaLiaSDK";
    private static PaySign paySignData = null;
    private static final String DEFAULT_PKG_NAME = "com.taldalia.sdk";
    public static String sign;
    /**
     * Stays "" until init() or onRequestPermissionResult() fills it. AuthTask sends it as
     * "dev_str" in the login report, so a login finished before then reports an empty id.
     */
    public static String deviceId = "";
    /**
     * Request code for the READ_PHONE_STATE request made in init(). onRequestPermissionResult()
     * only works out a device id when the result carries this same code.
     */
    public static int RH_READ_PHONE_STATE = 0xfffd;
    /**
     * The Activity given to init() or setContext(). Permission requests, device-id lookups and
     * activation reports use it, including the later permission callback.
     */
    private Activity context;
    private Application application;
    /**
     * sdkUserID and tokenData are set only by a successful auth in onAuthResult(). A failed auth
     * leaves the previous values in place.
     */
    private String sdkUserID = null;
    private UToken tokenData = null;
    /**
     * Bound to the main looper when the instance is built. runOnMainThread() posts through it, so
     * work queued from a background thread runs on the UI thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by PluginFactory in onAppAttachBaseContext(). While it is null, every config getter
     * below returns its null, 0, "" or false fallback.
     */
    private SDKParams developInfo;
    private Bundle metaData;
    /**
     * setSDKListener() keeps this list free of null and duplicate entries. Every result callback
     * walks it in the order the listeners were added.
     */
    private List<ITaldaLiaSDKListener> listeners = new ArrayList<ITaldaLiaSDKListener>();
    /**
     * Receives the Activity lifecycle events forwarded by the on* methods below.
     * setActivityCallback() skips null and duplicate entries.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);
    /**
     * Filled during onAppAttachBaseContext(): listeners named in the proxy metadata come first,
     * then the game Application if one is named.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

    public Map dataMap;
    /**
     * Holds only the listener from the latest startSignTask() call. A later call replaces it, so
     * every sign task still running reports to that newest listener.
     */
    public IGetPaySign iGetPaySignlistener;
    /**
     * Replaced on each getLoginParamsTask() call. LoginParamsTask reads it only when it finishes,
     * so overlapping requests report to the newest listener.
     */
    public IGetLoginParams iGetLoginParamslistener;

    /**
     * Built on the first call and reused afterwards. The inner tasks also reach the SDK through
     * this method, not through their enclosing instance.
     */
    public static TaldaLiaSDK getInstance() {
        if (instance == null) {
            instance = new TaldaLiaSDK();
        }
        return instance;
    }

    /**
     * Returns null when the name is empty, or when the class cannot be found or created. Those
     * errors are printed, not thrown, so attach carries on with the other names. The class needs a
     * public no-argument constructor.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {
        IApplicationListener applicationProxy = null;
        if (className != null && !SDKTools.isNullOrEmpty(className)) {
            // A short name with a leading dot is resolved against DEFAULT_PKG_NAME, so ".Foo"
            // becomes "com.taldalia.sdk.Foo".
            if (className.startsWith(".")) {
                className = DEFAULT_PKG_NAME + className;
            }
            try {
                Class<?> clsApp = Class.forName(className);
                applicationProxy = (IApplicationListener) clsApp.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return applicationProxy;
    }

    /**
     * A successful token updates the stored user id and token. Listeners get the token either way,
     * so they must check isSuc() themselves.
     */
    private void onAuthResult(UToken token) {
        if (token.isSuc()) {
            sdkUserID = token.getSdkUserID();
            this.tokenData = token;
        } else {
            TaldaLiaLog.e("onAuthResult Fail,token.isSuc()=" + token.isSuc());
        }

        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    /**
     * Sends one report type string to TaldaLiaProxy.buriedLogReport in the background. It is
     * started only through startBuriedLogReportTask(), which checks the on/off switch.
     */
    class BuriedLogReportTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {

            String logType = params[0];
            TaldaLiaLog.d("buried Log ReportTask");
            TaldaLiaLog.d("buriedLogReportTask map=" + logType);
            int resultCode = TaldaLiaProxy.buriedLogReport(logType);
            TaldaLiaLog.d("buriedLogReportTask resultCode=" + resultCode);

            return resultCode;
        }

        protected void onPostExecute(int resultCode) {
            TaldaLiaLog.d("buriedLogReportTask resultCode =" + resultCode);
            if (resultCode == 1) {
                TaldaLiaLog.d("");
            } else {
                TaldaLiaLog.d("");
            }
        }
    }
    /**
     * Asks the server to sign a payment map in the background, then passes the result to the
     * listener on the main thread. The listener is called only when the result is a success, so on
     * failure it never hears back.
     */
    class SignTask extends AsyncTask<Map<String, String>, Void, PaySign> {

        @Override
        protected PaySign doInBackground(Map<String, String>... params) {

            Map<String, String> map = params[0];
            Log.d(TAG, "begin to sign...");
            Log.d(TAG, "map=" + map);
            // The map handed in by the caller is passed as it is. This class adds no fields to it
            // and does not sign it locally.
            PaySign sign = TaldaLiaProxy.getPaySign(map);
            Log.d(TAG, "sign=" + sign);

            return sign;
        }

        @Override
        protected void onPostExecute(PaySign signResult) {
            TaldaLiaLog.d("****************");
            Log.d(TAG, "signTask signResult=" + signResult);
            Log.d(TAG, "signTask success=" + signResult.isSuc());
            Log.d(TAG, "signTask sign=" + signResult.getPaySign());
            TaldaLiaLog.d("****************");
            Log.d("shushushushushu", "SignTask onPostExecute PaySign = " + signResult.getPaySign());

            // Packs the signature and order id into a JSON string such as
            // {"sign":"...","order_id":"..."}. That is the format the pay-sign listener receives.
            // A JSONException here only leaves a key out.
            JSONObject joPaySign = new JSONObject();
            try {
                joPaySign.put("sign", signResult.getPaySign());
                joPaySign.put("order_id", signResult.getOrder_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The JSON is built before the success check but used only after it. An unsuccessful
            // sign is logged and then dropped.
            if (signResult.isSuc()) {
                iGetPaySignlistener.onGetPaySignResult(joPaySign.toString());
            }
        }
    }

    /**
     * Fetches login parameters from the server in the background. The listener receives
     * result.getLoginParams() with no check of success.
     */
    class LoginParamsTask extends AsyncTask<Map<String, String>, Void, LoginParams> {

        @Override
        protected LoginParams doInBackground(Map<String, String>... params) {

            TaldaLiaLog.d("LoginParamsTask doInBackground");
            LoginParams result = TaldaLiaProxy.getLoginParams(params[0]);
            TaldaLiaLog.d("LoginParamsTask doInBackground loginParams =" + result.toString());
            return result;
        }

        @Override
        protected void onPostExecute(LoginParams result) {
            TaldaLiaLog.d("LoginParamsTask onPostExecute result =" + result);
            iGetLoginParamslistener.onGetLoginParamsSuccess(result.getLoginParams());
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the channel's raw login result to the auth server and turns the reply into a UToken.
     * It then fires the ad and channel login reports before listeners hear the outcome.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {

        @Override
        protected UToken doInBackground(String... params) {

            String loginResult = params[0];
            Log.d(TAG, "begin to auth...");
            // A blocking network call, which is why it runs in doInBackground and not on the UI
            // thread.
            UToken uToken = TaldaLiaProxy.auth(loginResult);
            Log.d(TAG, "AuthTask return UToken=" + uToken);
            JSONObject params_json = new JSONObject();
            try {
                params_json.put("uid",uToken.getUID());
                params_json.put("name",uToken.getUsername());
                params_json.put("extension",uToken.getExtension());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called on the worker thread, but adLoginDataReport() only posts to the main thread.
            // So the ad plugin's loginDataReport runs on the UI thread.
            adLoginDataReport(params_json.toString());

            return uToken;
        }

        @Override
        protected void onPostExecute(UToken result) {
            // Report type "5" follows every finished auth. onLoginResult() sends type "3" when the
            // login itself comes in.
            getInstance().startBuriedLogReportTask("5");

            HashMap<String, String> loginHp = new HashMap<>();
            loginHp.put("dev_str",deviceId);
            loginHp.put("uid",result.getUserID()+"");
            loginHp.put("name",result.getUsername());
            loginHp.put("is_first_login",result.getIsFirstLogin()+"");
            // The channel login report is sent only when a non-empty CHANNEL_AD_REPORT_BASE_URL is
            // set. is_first_login and uid are turned into strings by concatenating them with "".
            if (!getChannelADReportURL().equals("")){
                TaldaLiaExtraPlugin.getInstance().loginActionReport(getInstance().getContext(),loginHp);
            }

            // Listeners are told last, after both reports have been queued. At that point
            // getSDKUserID() and getUToken() already reflect this token.
            onAuthResult(result);

        }

    }

    /**
     * Does nothing unless BURIED_LOG_REPORT_OPEN is exactly "true". Each call starts its own task
     * with no batching.
     */
    public void startBuriedLogReportTask(String logType) {
        TaldaLiaLog.d("startBuriedLogReportTask isOpenBuriedLogReport() =" + TaldaLiaSDK.getInstance().isOpenBuriedLogReport());

        if (TaldaLiaSDK.getInstance().isOpenBuriedLogReport()) {
            BuriedLogReportTask logReportTask = new BuriedLogReportTask();
            // On API 11 and later, executeOnExecutor puts tasks on the shared thread pool, so
            // reports, signs and auths can run side by side. The plain execute() is kept for older
            // platforms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                logReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, logType);
            } else {
                logReportTask.execute(logType);
            }
        }
    }

    public void startSignTask(Map<String, String> map, IGetPaySign getPaySignListener) {
        // Stored before the task starts, because SignTask reads the field, not a copy, when it
        // finishes.
        this.iGetPaySignlistener = getPaySignListener;
        SignTask signTask = new SignTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            signTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map);
        } else {
            signTask.execute(map);
        }
    }


    //get参数
    public void getLoginParamsTask(Map<String, String> map, IGetLoginParams getLoginParamslistener) {
        // Same pattern as startSignTask(): the field listener is replaced first, then a task
        // starts on the thread pool.
        this.iGetLoginParamslistener = getLoginParamslistener;
        TaldaLiaLog.d("startGetLoginParamsTask");
        LoginParamsTask getLoginParamsTask = new LoginParamsTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getLoginParamsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,map);
        } else {
            getLoginParamsTask.execute(map);
        }
    }

    /**
     * 开始鉴权接口
     *
     * @param loginResult 登录的数据
     */
    private void startAuthTask(String loginResult) {
        SDKTools.showDevelopToast(context, "startAuthTask");
        // Started from onLoginResult() and onSwitchAccount(String) only when isAuth() is true. The
        // result comes back through AuthTask.onPostExecute.
        AuthTask authTask = new AuthTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginResult);
        } else {
            authTask.execute(loginResult);
        }
    }

    /**
     * 获取当前渠道ID
     *
     * @return 当前渠道id
     */
    public int getCurrChannelId() {
        // Each numeric getter returns 0 when the config is not loaded or lacks the key. So 0 means
        // "not configured", not a real channel.
        if (developInfo != null && developInfo.contains("TaldaLia_Channel")) {
            return developInfo.getInt("TaldaLia_Channel");
        } else {
            return 0;
        }
    }

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("U8_SDK_VERSION_CODE")) {
            return developInfo.getString("U8_SDK_VERSION_CODE");
        } else {
            return "";
        }
    }


    /**
     * 获取签名类型
     *
     * @return 签名类型，默认rsa
     */
    public String getSignType() {
        // Returns "rsa" unless TaldaLia_SignType is set. The configured text is returned as it is,
        // without checking case or value.
        if (developInfo != null && developInfo.contains("TaldaLia_SignType")) {
            return developInfo.getString("TaldaLia_SignType");
        } else {
            return "rsa";
        }
    }

    /**
     * 获取当前子渠道ID
     *
     * @return 当前子渠道id
     */
    public int getSubChannelId() {
        if (developInfo != null && developInfo.contains("TaldaLia_Sub_Channel")) {
            return developInfo.getInt("TaldaLia_Sub_Channel");
        } else {
            return 0;
        }
    }

    public int getAppID() {
        if (developInfo != null && developInfo.contains("U8_APPID")) {
            return developInfo.getInt("U8_APPID");
        } else {
            return 0;
        }
    }

    /**
     * Returns "" when the key is missing. Callers cannot tell an empty configured key from an
     * absent one.
     */
    public String getAppKey() {
        if (developInfo != null && developInfo.contains("U8_APPKEY")) {
            return developInfo.getString("U8_APPKEY");
        } else {
            return "";
        }
    }

    /**
     * Reads the TaldaLia_PAY_PUBLICKEY entry and returns "" when it is absent.
     */
    public String getPayPrivateKey() {
        if (developInfo != null && developInfo.contains("TaldaLia_PAY_PUBLICKEY")) {
            return developInfo.getString("TaldaLia_PAY_PUBLICKEY");
        } else {
            return "";
        }
    }

    /**
     * 获取默认的SDK内嵌具体渠道类型
     *
     * @return 具体的渠道类型
     */
    public int getDefaultSDKInsideType() {
        if (developInfo != null && developInfo.contains("TaldaLiaInsideSDKType")) {
            return developInfo.getInt("TaldaLiaInsideSDKType");
        } else {
            return 0;
        }
    }

    /**
     * 是否使用U8统计
     *
     * @return
     */
    public boolean isUseU8Analytics() {
        // The match is case-insensitive, so "TRUE" or "True" switch analytics on.
        // isOpenBuriedLogReport() instead needs the exact lowercase word.
        boolean result = false;
        if (developInfo != null && developInfo.contains("U8_ANALYTICS")) {
            String isUseUMAnalytics = developInfo.getString("U8_ANALYTICS");
            if ("true".equalsIgnoreCase(isUseUMAnalytics)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否显示SDK闪屏
     *
     * @return
     */
    public boolean isSDKShowSplash() {
        // Any value other than a case-insensitive "true", including a missing key, means no
        // splash.
        boolean result = false;
        if (developInfo != null && developInfo.contains("U8_SDK_SHOW_SPLASH")) {
            String usesSplashPage = developInfo.getString("U8_SDK_SHOW_SPLASH");
            if ("true".equalsIgnoreCase(usesSplashPage)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取统计的地址
     *
     * @return
     */
    public String getAnalyticsURL() {
        // An explicit U8_ANALYTICS_URL wins. Otherwise the result is the normalised server base
        // plus "/user". It is null when developInfo is missing or no usable server URL is set.
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("U8_ANALYTICS_URL")) {
                result = developInfo.getString("U8_ANALYTICS_URL");
            } else {
                String sdkServerURL = getTaldaLiaServerURL();
                if (sdkServerURL != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(sdkServerURL);
                    stringBuilder.append("/user");
                    result = stringBuilder.toString();
                }
            }
        }
        return result;
    }

    /**
     * 获取验证的URL地址
     *
     * @return
     */
    public String getAuthURL() {
        // isAuth() relies on this. A non-null result here means every login result is sent on to
        // AuthTask.
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("U8_AUTH_URL")) {
                result = developInfo.getString("U8_AUTH_URL");
            } else {
                // The base has already had trailing slashes removed, so a TaldaLiaSERVER_URL
                // ending in "//" still gives a single slash before "user/getToken".
                String sdkServerURL = getTaldaLiaServerURL();
                if (sdkServerURL != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(sdkServerURL);
                    stringBuilder.append("/user/getToken");
                    result = stringBuilder.toString();
                }
            }

        }
        return result;
    }

    /**
     * Same lookup pattern: LOGIN_PARAMS_URL if present, else a fixed login-sign path on the server
     * base, else null.
     */
    public String getLoginParamsURL() {
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("LOGIN_PARAMS_URL")) {
                result = developInfo.getString("LOGIN_PARAMS_URL");
            } else {
                String sdkServerURL = getTaldaLiaServerURL();
                if (sdkServerURL != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(sdkServerURL);
                    stringBuilder.append("/pay/samsung/getLoginSign");
                    result = stringBuilder.toString();
                }
            }

        }
        return result;
    }

    /**
     *
     * @return 支付签名的URL地址
     */
    public String getPaySignURL() {
        // PAY_SIGN_URL if present, else a fixed pay-sign path on the normalised server base, else
        // null.
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("PAY_SIGN_URL")) {
                result = developInfo.getString("PAY_SIGN_URL");
            } else {
                String sdkServerURL = getTaldaLiaServerURL();
                if (sdkServerURL != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(sdkServerURL);
                    stringBuilder.append("/pay/uc/getPaySign");
                    result = stringBuilder.toString();
                }
            }

        }
        return result;
    }

    /**
     * isGetOrder() is true whenever this returns non-null, that is, whenever TALDALIA_ORDER_URL or
     * a server base is configured.
     */
    public String getOrderURL() {
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("TALDALIA_ORDER_URL")) {
                result = developInfo.getString("TALDALIA_ORDER_URL");
            } else {
                String sdkServerURL = getTaldaLiaServerURL();
                if (sdkServerURL != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(sdkServerURL);
                    stringBuilder.append("/pay/getOrderID");
                    result = stringBuilder.toString();
                }
            }

        }
        return result;
    }

    /**
     *
     * 获取切量URL地址
     *
     * @return
     */
    public String getCutPaymentURL() {
        // Unlike the other URL getters, the fallback is a fixed built-in address, not the server
        // base. So this is null only when developInfo itself is missing.
        String result = null;
        if (developInfo != null) {
            if (developInfo.contains("YSDK_CUT_PAYMENT_URL")) {
                result = developInfo.getString("YSDK_CUT_PAYMENT_URL");
            }else
            {
                result = "http://sdk-test.game-vendor.example/pay/isCut";
            }

        }
        return result;
    }


    /**
     * 获取当前SDK的ServerURL地址
     *
     * @return
     */
    public String getTaldaLiaServerURL() {
        // Turns TaldaLiaSERVER_URL into a base for the path getters. Blank or missing values give
        // null, and trailing slashes are removed.
        String sdkServerURL = null;
        if (developInfo != null && developInfo.contains("TaldaLiaSERVER_URL")) {
            sdkServerURL = developInfo.getString("TaldaLiaSERVER_URL");
            // A blank or whitespace-only TaldaLiaSERVER_URL counts as not configured, and callers
            // get null.
            if (sdkServerURL == null || sdkServerURL.trim().length() == 0) {
                sdkServerURL = null;
            }
        }
        if (sdkServerURL != null && sdkServerURL.trim().length() != 0) {
            // This check runs before slashes are stripped, so only the exact string with its
            // single trailing slash sets SDKTools.isDevelop. That flag is set as a side effect of
            // any URL getter.
            if (sdkServerURL.equals("http://sdk-test.game-vendor.example/")) {
                SDKTools.isDevelop = true;
            }
            // Strips every trailing slash, not just one. For example "x//" becomes "x" after two
            // passes, so appended paths starting with "/" never double up.
            while (sdkServerURL.endsWith("/")) {
                sdkServerURL = sdkServerURL.substring(0, sdkServerURL.length() - 1);
            }
        }
        return sdkServerURL;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * 获取游戏开发商信息
     *
     * @return
     */
    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public UToken getUToken() {
        return tokenData;
    }

    public PaySign getPaySignData() {
        return paySignData;
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void init(final Activity context) {
        // Must be set first: the permission request below, and the later
        // onRequestPermissionResult(), both use this field as their Context.
        this.context = context;
        try {
            if (isUseU8Analytics()) {
                //初始化统计分析
                UDAgent.getInstance().init(context);
            }
            // Runs before the device-id logic and before any plugin init.
            TaldaLiaExtraPlugin.beginRedial(context);
            // Below Android 10, an IMEI-based id is tried, using a stored value or the
            // READ_PHONE_STATE permission. On Android 10 and above an id is always generated.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //这个权限用于获取唯一deviceID、用于数据统计
                if (!isHadPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    Log.d(TAG, "have no READ_PHONE_STATE permission");
                    // A previously stored "deviceIMEI" value avoids asking again and is the device
                    // id. The permission is requested only when nothing is stored.
                    String imei = (String) PhoneStatusUtils.getParam(context, "deviceIMEI", "");
                    if (imei.equals("")) {
                        // Returns at once. The answer arrives in onRequestPermissionResult(),
                        // which then sets deviceId and sends the activation report. Until then
                        // deviceId stays "".
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, RH_READ_PHONE_STATE);
                    } else {
                        deviceId = imei;
                        if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                            TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
                        }
                    }

                } else {
                    //1、已有所需的权限
                    Log.d(TAG, "had READ_PHONE_STATE permission");
                    // Even with the permission granted, a stored "deviceIMEI" takes priority over
                    // reading the phone again.
                    String imei = (String) PhoneStatusUtils.getParam(context, "deviceIMEI", "");
                    if (!imei.equals("")) {
                        deviceId = imei;
                    } else {
                        deviceId = PhoneStatusUtils.getIMEI(context);
                    }
                    //激活接口(设备:判断顺序IMEI(request:READ_PHONE_STATE)-->AndroidId-->自定义)
                    if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                        TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
                    }
                }
            }else{
                //Android 10 及以上不再读取 IMEI，因此只生成一个id
                deviceId = PhoneStatusUtils.createIMEI();
                //激活接口(设备:判断顺序IMEI(request:READ_PHONE_STATE)-->AndroidId-->自定义)
                if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                    TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
                }
            }
            // The plugins start after the device-id step, in this fixed order. An exception in any
            // earlier step skips all the later ones, since the one catch below only prints it.
            TaldaLiaUser.getInstance().init();
            TaldaLiaPay.getInstance().init();
            TaldaLiaPush.getInstance().init();
            TaldaLiaShare.getInstance().init();
            TaldaLiaAnalytics.getInstance().init();
            TaldaLiaDownload.getInstance().init();
            TaldaLiaExtraADUser.getInstance().init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化广告上报配置
     */
    public void initADConfig(){
        // Each ad helper below posts to the main thread, so callers on worker threads, such as
        // AuthTask, can use them. The work runs later, not before the method returns.
        TaldaLiaLog.d("TaldaLiaSDK initADConfig");
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaExtraADUser.getInstance().initADConfig();
            }
        });
    }
    /**
     * 退出
     */
    public void adExit() {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaExtraADUser.getInstance().exit();
            }
        });
    }
    /**
     * 角色登陆数据上报
     */
    public void adLoginDataReport(final String data){
        // The JSON string is passed through unchanged. AuthTask builds it with uid, name and
        // extension keys.
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaExtraADUser.getInstance().loginDataReport(data);
            }
        });
    }
    /**
     * 角色注册数据上报
     */
    public void adRegisterDataReport(final String regitsterDataStr){
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaExtraADUser.getInstance().registerDataReport(regitsterDataStr);
            }
        });
    }
    /**
     * 角色支付数据上报
     */
    public void adPayDataReoprt(final String data){
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaldaLiaExtraADUser.getInstance().payDataReoprt(data);

            }
        });
    }

    /**
     * 是否需要鉴权
     *
     * @return 配置了鉴权地址时为true
     */
    public boolean isAuth() {
        // True whenever U8_AUTH_URL or a usable server base is configured. There is no separate
        // on/off flag for auth.
        return getAuthURL() != null;
    }

    public boolean isGetOrder() {
        return getOrderURL() != null;
    }

    /**
     * mainThreadHandler is set when the object is built and never reassigned here, so posting is
     * the path taken. Even a call already on the main thread is queued, not run at once.
     */
    public void runOnMainThread(Runnable r) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(r);
        } else {
            if (context != null) {
                context.runOnUiThread(r);
            }
        }
    }

    public void setActivityCallback(IActivityCallback listener) {
        // contains() is checked before the null test. A null listener is rejected, and the same
        // instance is never added twice.
        if (!activityCallbacks.contains(listener) && listener != null) {
            activityCallbacks.add(listener);
        }
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setSDKListener(ITaldaLiaSDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void share(ShareParams shareParams) {
        TaldaLiaShare.getInstance().share(shareParams);
    }


    /*	---------------	IActivityCallback 接口方法	---------------*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarded event goes to the callbacks in the order they were registered. The list
        // is a final-style field and is never null here.
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration config) {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onConfigurationChanged(config);
            }
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onCreate();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * The ad plugin is told after every registered callback has had onDestroy.
     */
    public void onDestroy() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onDestroy();
            }
            TaldaLiaExtraADUser.getInstance().onDestroy();

        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onNewIntent(intent);
            }
        }
    }

    /**
     * As with onResume, onRestart, onStop and onDestroy, the ad plugin hears the event after the
     * registered callbacks.
     */
    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onPause();
            }
            TaldaLiaExtraADUser.getInstance().onPause();
        }
    }

    //申请权限后的回调
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        TaldaLiaLog.e("call onRequestPermissionResult");
        // The device id is worked out only for the request code sent by init(). Other codes skip
        // straight to forwarding.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (requestCode == RH_READ_PHONE_STATE) {
                boolean permission_result = false;
                // Any single granted entry counts as success. An empty grantResults array, as when
                // the request is cancelled, counts as denied.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        Log.e(TAG, "handleRequestPermissionsResult: grant >>>>>> " + result);
                        permission_result = true;
                        break;
                    }

                }
                Log.d(TAG, "rh onRequestPermissionResult permission result=" + permission_result);
                if (permission_result) {
                    deviceId = PhoneStatusUtils.getIMEI(context);
                    if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                        //激活接口(设备:判断顺序IMEI(request:READ_PHONE_STATE)-->AndroidId-->自定义 )
                        TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
                    }
                } else {
                    // With the permission denied, the order is Android ID, then a generated id.
                    // For example, an empty Android ID leads to createIMEI().
                    deviceId = PhoneStatusUtils.getAndroidId(context);
                    if (deviceId == null || deviceId.equals("")) {
                        deviceId = PhoneStatusUtils.createIMEI();
                    }
                    if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                        //激活接口(设备:判断顺序IMEI(request:READ_PHONE_STATE)-->AndroidId-->自定义)
                        TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
                    }
                }
            }
        }else if (requestCode == RH_READ_PHONE_STATE) {
            // On Android 10 and above, init() never makes this request. If the code still arrives,
            // a generated id is used.
            deviceId = PhoneStatusUtils.createIMEI();
            if (!TaldaLiaSDK.getInstance().getChannelADReportURL().equals("")) {
                //激活接口(设备:判断顺序IMEI(request:READ_PHONE_STATE)-->AndroidId-->自定义)
                TaldaLiaExtraPlugin.getInstance().deviceActivationReport(context, deviceId);
            }
        }
        // Every permission result is passed on, whatever its code, after the device id has been
        // updated.
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                TaldaLiaLog.e("call onRequestPermissionResult callback");
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onRestart();
            }
            TaldaLiaExtraADUser.getInstance().onRestart();

        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onResume();
            }
            TaldaLiaExtraADUser.getInstance().onResume();

        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onStart();
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onStop();
            }
            TaldaLiaExtraADUser.getInstance().onStop();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (IActivityCallback listener : activityCallbacks) {
                listener.onWindowFocusChanged(hasFocus);
            }
        }
    }


    /*	---------------	ApplicationProxy 接口方法	---------------*/
    public void onAppAttachBaseContext(Application application, Context baseContext) {
        // Must run in the host Application's attachBaseContext, before onAppCreate(). It loads the
        // config that every getter and the plugin init rely on.
        this.application = application;
        //解决方法数超过64K的方案
        MultiDex.install(baseContext);
        // Clearing first means a second attach rebuilds the list, not adding a second copy of
        // every listener.
        applicationListeners.clear();
        PluginFactory.getInstance().loadPluginInfo(baseContext);
        this.developInfo = PluginFactory.getInstance().getSDKParams(baseContext);
        // metaData must be non-null: containsKey below is called on it without a check.
        this.metaData = PluginFactory.getInstance().getMetaData(baseContext);

        //加载所有配置的Application Listener
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String applicationNames = metaData.getString(APP_PROXY_NAME);
            // The names are comma separated, and empty pieces are skipped. For example "A,,B,"
            // gives A and B. Spaces are not trimmed, so " A" would fail to load and be dropped.
            for (String name : applicationNames.split(",")) {
                //防止逗号前后出现空的name，导致ClassNotFound异常
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                Log.d(TAG, "add a new application listener:" + name);
                IApplicationListener application_proxy = newApplicationInstance(application, name);
                if (application_proxy != null) {
                    applicationListeners.add(application_proxy);
                }
            }
        }

        //加载游戏配置的Application（若存在）
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameApplicationName = metaData.getString(APP_GAME_NAME);
            // Added after the proxy listeners, so the game Application receives each forwarded
            // Application event last.
            IApplicationListener application_proxy = newApplicationInstance(application, gameApplicationName);
            if (application_proxy != null) {
                Log.e(TAG, "add a game application listener:" + gameApplicationName);
                applicationListeners.add(application_proxy);
            }
        }
        // Runs only after every listener has been built, so each one sees the full list already in
        // place.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(baseContext);
        }
    }


    //ITaldaLiaSDKListener接口
    public void onLoginResult(String authResult) {
        // Listeners see the raw login result first. Auth, if configured, starts afterwards, and
        // its UToken arrives later through onAuthResult.
        getInstance().startBuriedLogReportTask("3");
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onLoginResult(authResult);
        }
        Log.d("onLoginResult", "result=" + isAuth());
        //开始鉴权
        if (isAuth()) {
            startAuthTask(authResult);
        }
    }

    public void onLogout() {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onSwitchAccount() {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * Unlike the no-argument onSwitchAccount(), this variant also starts auth with the new login
     * result.
     */
    public void onSwitchAccount(String loginResult) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onSwitchAccount(loginResult);
        }
        if (isAuth()) {
            startAuthTask(loginResult);
        }
    }

    public void onResult(int code, String msg) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onProductQueryResult(List<ProductQueryResult> result) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onProductQueryResult(result);
        }
    }

    public void onExtendedFunctionInterfaceResult(int type, boolean success, String msg) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onExtendedFunctionInterface(type, success, msg);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Replaces the stored Application, then lets each listener run its own create step in list
     * order.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * Returns inside the first loop pass, so only the first application listener is asked. It
     * returns null when there is none.
     */
    public Object onAppgetSystemService(String name) {
        for (IApplicationListener listener : applicationListeners) {
            return listener.onProxyGetSystemService(name);
        }
        return null;
    }

    /**
     * Same shape as onAppgetSystemService(): the first listener's result, or null when the list is
     * empty.
     */
    public Resources onAppgetResources() {
        for (IApplicationListener listener : applicationListeners) {
            return listener.onProxyGetResource();
        }
        return null;
    }

    public void onBindPhoneQueryResult(int isBindPhone) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onBindPhoneQueryResult(isBindPhone);
        }
    }

    public void onBindPhoneResult(int bindResult) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onBindPhoneResult(bindResult);
        }
    }

    public void onStateRequestResult(String state) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onStateRequestResult(state);
        }
    }
    public void onRealNameResult(int age) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onRealNameResult(age);
        }
    }

    public void onQueryAgeResult(int age) {
        for (ITaldaLiaSDKListener listener : listeners) {
            listener.onQueryAgeResult(age);
        }
    }

    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    //添加上报日志的方法
    public String getBuriedLogReportURL() {
        // Falls back to a fixed built-in address when the key is absent. It is null only when
        // developInfo has not been loaded.
        String result = null;

        if (developInfo != null) {
            if (developInfo.contains("BURIED_LOG_REPORT_URL")) {
                result = developInfo.getString("BURIED_LOG_REPORT_URL");
            } else {
                result = "https://sdk.game-vendor.example/user/entry";
            }
        }
        return result;
    }

    public boolean isOpenBuriedLogReport() {
        boolean result = false;

        // Case-sensitive: only the exact value "true" turns the report on, unlike
        // isUseU8Analytics().
        if (developInfo != null
                && developInfo.contains("BURIED_LOG_REPORT_OPEN")
                && developInfo.getString("BURIED_LOG_REPORT_OPEN")
                .equals("true")) {
            result = true;
        }

        return result;
    }

    //渠道广告
    //获取广告上报的URL
    public String getChannelADReportURL(){
        // Null when developInfo is missing, "" when the key is absent. The special value "test" is
        // replaced by a built-in test address, and any other value is returned as it is.
        String adUrl = null;
        if (developInfo!=null){
            adUrl = "";
            if (developInfo.contains("CHANNEL_AD_REPORT_BASE_URL")) {
                if ("test".equals(developInfo.getString("CHANNEL_AD_REPORT_BASE_URL"))){
                    adUrl = "http://upload-test.game-vendor.example";
                }else {
                    adUrl = developInfo.getString("CHANNEL_AD_REPORT_BASE_URL");
                }
            }
        }
        return adUrl;
    }

    //判断广告上报开关
    public boolean isOpenADReport() {
        boolean result = false;

        // Ad reporting and YSDK cut payment both use the string "1" as their on value. Any other
        // text counts as off.
        if (developInfo != null
                && developInfo.contains("CHANNEL_AD_REPORT_OPEN")
                && developInfo.getString("CHANNEL_AD_REPORT_OPEN")
                .equals("1")) {
            result = true;
        }

        return result;
    }

    //YSDK 切量支付开关
    public boolean isOpenYSDKCutPayment(){
        boolean result = false;

        if (developInfo != null
                && developInfo.contains("YSDK_CUT_PAYMENT_OPEN")
                && developInfo.getString("YSDK_CUT_PAYMENT_OPEN")
                .equals("1")) {
            result = true;
        }

        return result;
    }

    //检验权限
    public boolean isHadPermission(Context mContext, String permission){
        //判断是否开启权限
        int checkSelfPermission = ContextCompat.checkSelfPermission(mContext,
                permission);

        // Below API 23 (M) this is always true, since permissions are granted at install. From M
        // on it is true only when checkSelfPermission gives PERMISSION_GRANTED.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission != PackageManager.PERMISSION_GRANTED);
    }
}
