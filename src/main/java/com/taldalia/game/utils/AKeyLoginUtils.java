/*
 * Runs a one-key phone-number login through the CtAuth SDK. init registers the app credentials,
 * then requestPreLogin asks the SDK for a pre-login result, and on success
 * openAuthActivity_Dynamical shows an authorization page built from the app's own layout
 * resources. When the user authorizes, login passes the returned access and auth codes to
 * AsynchronousOperationUtil.Alllogin, and loginlistener routes the outcome to callbacks and to the
 * real-name or announcement screens. Most failure paths fall back to the AccountLogin activity.
 * State is shared through static fields: mContext is set by init, and cardauthname is set by login
 * and read by loginlistener, so init must run before the other calls.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.google.gson.Gson;
import com.taldalia.crash.CrashSPManager;
import com.taldalia.crash.bean.MessageBean;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.TYResultBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AnnouncementActivity;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.utils.report.ReportLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A lazily created singleton whose working state is mostly static, so every caller shares the same
 * context and flags.
 */
public class AKeyLoginUtils {
    private static final String TAG = AKeyLoginUtils.class.getSimpleName();
    /**
     * Public and created on the first getInstance call, so code that reads it directly before that
     * sees null.
     */
    public static AKeyLoginUtils instance = null;
    private String appid;
    private String appsecret;
    /**
     * Assigned only in init. Every SDK call, toast and activity jump below uses it, so it stays
     * null until init has run.
     */
    private static Activity mContext;
    private static String logo;
    /**
     * Filled or cleared by login from the init info. Of these three fields, only cardauthname is
     * read later, by loginlistener.
     */
    private static String bind_phone;
    private static String cardauthname;
    private static String auth_name;
    /**
     * Copy of the init-info result flag, taken at the start of each login call.
     */
    private static Boolean result;
    private  boolean isPre=true;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AKeyLoginUtils getInstance() {
        if (instance == null) {
            instance = new AKeyLoginUtils();
        }
        return instance;
    }

    public void init() {
        appid = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
        appsecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();
        mContext = LeLanSDK.getInstance().getContext();
        // The SDK is initialized only when the context and both credentials are present. Otherwise
        // it stays uninitialized, but the fields still hold the values that were read.
        if (mContext != null && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appsecret)) {
            CtAuth.getInstance().init(mContext, appid, appsecret, false);
        }
    }

    /**
     * 预加载
     */
    public void requestPreLogin() {

        // The start report is sent before the credentials are checked, so it goes out even when
        // pre-login is skipped.
        ReportLog.reportLoadingLog("", 9, "SDK_CALL_SHANYAN", "调用闪验", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext));
        // Re-reads the credentials into locals that shadow the fields, so values changed after
        // init are used here.
        String appid = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
        String appsecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appsecret)) {


            CtAuth.getInstance().requestPreLogin(null, new ResultListener() {
                @Override
                public void onResult(final String result) {

                    // Stays null if parsing throws, which sends control to the failure branch
                    // below.
                    TYResultBean obj = null;

                    LeLanLog.e("天翼SDK预登录结果:" + result);

                    try {
                        obj = new Gson().fromJson(result, TYResultBean.class);
                    } catch (Exception e) {
                        // Parse failures are saved through CrashSPManager with type 3, together
                        // with the logged-in account id when one is available.
                        MessageBean messageBean = new MessageBean("预登陆解析错误", "返回的解析内容-->" + result, e.toString());
                        messageBean.setSdkver(LeLanConfig.lelan_version);
                        if (LeLanSDK.getInstance().getLoginData() != null && LeLanSDK.getInstance().getLoginData().getData() != null) {
                            messageBean.setAccount(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                        }
                        if (mContext != null) {
                            CrashSPManager.getInstance().saveCrashInfo(null, mContext, 3, messageBean);
                        }
                    }
                    // Only result 0 counts as success. A null parse or any other code opens
                    // AccountLogin, and there is nothing to finish because no auth page is open
                    // yet.
                    if (obj != null && obj.getResult() == 0) {
                        ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_SUCCESS", "闪验预登陆成功", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n预登陆成功返回值：" + result);
                        // data may be null. getAuthViewDynamicConfig handles that case by falling
                        // back to AccountLogin.
                        openAuthActivity_Dynamical(obj.getData());
                    } else {
                        ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_FAILURE", "闪验预登陆失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n解析失败：" + result);
                        StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    }
                }
            });
        } else {
            // Missing credentials take the same fallback as a failed pre-login, but are reported
            // with their own reason.
            ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_ADVANCE_LANDING_FAILURE", "闪验预登陆失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n，失败的原因返回:" + "获取到appid或者appsecret为空");
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);

        }

    }

    /**
     * 打开动态授权页
     */
    public static void openAuthActivity_Dynamical(TYResultBean.DataBean data) {

        AuthPageConfig authPageConfig = getAuthPageConfig();
        AuthViewConfig authViewConfig = getAuthViewDynamicConfig(data);
        // A null config means getAuthViewDynamicConfig has already opened AccountLogin, so
        // returning here avoids opening the auth page over it.
        if (authViewConfig == null) {
            return;
        }

        // The listener parses each JSON result the SDK delivers for the auth page and decides
        // whether to log in, fall back or close.
        CtAuth.getInstance().openAuthActivity(mContext, authPageConfig, authViewConfig, new ResultListener() {
            @Override
            public void onResult(final String result) {

                LeLanLog.e("result ----------> " + result);
                TYResultBean obj = null;
                try {
                    obj = new Gson().fromJson(result, TYResultBean.class);
                } catch (Exception e) {
                    MessageBean messageBean = new MessageBean("闪验登录解析错误", "返回的解析内容-->" + result, e.toString());
                    messageBean.setSdkver(LeLanConfig.lelan_version);
                    if (LeLanSDK.getInstance().getLoginData() != null && LeLanSDK.getInstance().getLoginData().getData() != null) {
                        messageBean.setAccount(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
                    }
                    if (mContext != null) {
                        CrashSPManager.getInstance().saveCrashInfo(null, mContext, 3, messageBean);
                    }
                }

                if (obj != null) {

                    // The two codes are reported under separate events, then share the same
                    // fallback: open AccountLogin and close the auth page.
                    if (obj.getResult() == 80201 || obj.getResult() == 80200) {

                        if (obj.getResult() == 80201) {
                            ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_CLICK_SWITCH_BUTTON", "闪验登录_点击切换账号", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n用户点击切换账号：" + result);
                        } else {
                            ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_CLICK_CLOSE_BUTTON", "闪验登录_点击关闭", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n用户点击关闭页面：" + result);
                        }

                        //切换其他账号登录
                        StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                        // The jump happens before the page is finished, so the account-login
                        // screen is already started when the auth page closes.
                        CtAuth.getInstance().finishAuthActivity();
                    } else if (obj.getResult() == 0) {

                        // Result 0 hands off to login. From there, the page is closed by login on
                        // bad data or by loginlistener.
                        login(obj);


                    } else {
                        // For any other code the page is closed but no AccountLogin is opened,
                        // unlike the parse-failure branch below.
                        ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_FAILURE", "闪验登录失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n返回其他错误码：" + result);
                        CtAuth.getInstance().finishAuthActivity();
                    }
                } else {
                    // A failed parse closes the page and also opens AccountLogin.
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_FAILURE", "闪验登录失败", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n解析失败：" + result);
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    CtAuth.getInstance().finishAuthActivity();

                }
            }
        });
    }

    /**
     * SDK自己登录连接
     */
    private static void login(TYResultBean obj) {
        // Refreshed on every login, so the three fields below always reflect the current init
        // info.
        result = LeLanSDK.getInstance().getLeLanInitInfo().isResult();

        // When the flag is false the fields are cleared. A "display" value left over from an
        // earlier login therefore cannot drive loginlistener's real-name choice.
        if (result) {
            logo = LeLanSDK.getInstance().getLeLanInitInfo().getLelanLogo();
            bind_phone = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanBindPhone();
            cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();

        } else {
            logo = null;
            bind_phone = null;
            cardauthname = null;
        }


        if (obj.getData() != null) {
            String appid = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appId();
            String appsecret = LeLanSDK.getInstance().getCommonParameter().getOne_key_login_appsecret();
            // All four values must be non-empty. If any is empty, the user gets a toast,
            // AccountLogin opens, and the auth page closes.
            if (!TextUtils.isEmpty(obj.getData().getAccessCode()) && !TextUtils.isEmpty(obj.getData().getAuthCode()) && !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appsecret)) {

                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("onekey_app_id", appid);
                hashmap.put("onekey_app_secret", appsecret);
                hashmap.put("accessCode", obj.getData().getAccessCode());
                hashmap.put("authCode", obj.getData().getAuthCode());
                // A configured id of 0 means "not set", so the value is read from the JSON lookup
                // instead. For example, a config value of 37 is sent as "37", while 0 sends
                // whatever Util.getADChannelIDFromJSON returns. The channel_id line below follows
                // the same rule.
                hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.ad_channel_id) + "");
                hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.channel_id) + "");
                // Mode 4 selects this one-key login on the shared login call. The authorization
                // page stays open until loginlistener finishes it, on success and on every failure but
                // code 1137.
                AsynchronousOperationUtil.Alllogin(mContext, hashmap, 4, loginlistener);
            } else {
                // The toast text comes from a string resource looked up by key through
                // LanguageUtil.
                ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_get_message_error"));
                StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                CtAuth.getInstance().finishAuthActivity();
            }
        } else {
            ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_get_message_error"));
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            CtAuth.getInstance().finishAuthActivity();
        }


    }


    //初始化布局资源ID
    private static AuthPageConfig getAuthPageConfig() {
        //动态授权页
        AuthPageConfig.Builder configBuilder = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(ResourceUtil.getLayoutId(mContext, "lelangf_activity_a_key_to_login"))
                .setAuthActivityViewIds(ResourceUtil.getId(mContext, "ct_account_nav_goback"),
                        ResourceUtil.getId(mContext, "ct_account_desensphone"),
                        ResourceUtil.getId(mContext, "ct_account_brand_view"),
                        ResourceUtil.getId(mContext, "ct_account_login_btn"),
                        ResourceUtil.getId(mContext, "ct_account_login_loading"),
                        ResourceUtil.getId(mContext, "ct_account_login_text"),
                        ResourceUtil.getId(mContext, "ct_account_other_login_way"),
                        ResourceUtil.getId(mContext, "ct_auth_privacy_checkbox"),
                        ResourceUtil.getId(mContext, "ct_auth_privacy_text_dynamic"))
                .setPrivacyDialogLayoutId(ResourceUtil.getLayoutId(mContext, "lelangf_ct_account_privacy_dialog_dynamic"))
                .setPrivacyDialogViewIds(ResourceUtil.getId(mContext, "ct_account_dialog_privacy_dynamic"),
                        ResourceUtil.getId(mContext, "ct_account_dialog_cancel"),
                        ResourceUtil.getId(mContext, "ct_account_dialog_confirm"))
                .setWebviewActivityLayoutId(ResourceUtil.getLayoutId(mContext, "lelangf_ct_account_privacy_webview_activity"))
                .setWebviewActivityViewIds(ResourceUtil.getId(mContext, "ct_account_webview_goback"), ResourceUtil.getId(mContext, "ct_account_progressbar_gradient"), ResourceUtil.getId(mContext, "ct_account_webview"));

        // Wires the SDK's auth page, privacy dialog and privacy web view to local layouts, with
        // views looked up by resource name at runtime.
        return configBuilder.build();
    }

    //初始化控件资源ID
    private static AuthViewConfig getAuthViewDynamicConfig(TYResultBean.DataBean data) {
        // The privacy-link settings are applied for every operator. Only the privacy text below
        // varies.
        AuthViewConfig.Builder configBuilder = new AuthViewConfig.Builder()
                //隐私协议的前后文案显示
                .setCtAccountPrivacyProtocolLink(2, 15, -14113310)
                .setDialogCtAccountPrivacyProtocolLink(5, 18, -14113310);
        // Any operator type other than CU or CM gets the CT wording. With no data or no operator
        // type, the account-login screen is opened instead and null is returned, so no auth page
        // opens.
        if (data != null && data.getOperatorType() != null) {
            // The match is exact and case-sensitive, so "ct" or "cu" in lowercase falls through to
            // the else branch.
            if (data.getOperatorType().equals("CT")) {
                configBuilder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《天翼账号服务与隐私协议》并授权示例公司获取本机号码", 0xff919191, 14);
            } else if (data.getOperatorType().equals("CU")) {
                configBuilder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《中国联通服务与隐私协议》并授权示例公司获取本机号码", 0xff919191, 14);
            } else if (data.getOperatorType().equals("CM")) {
                configBuilder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《中国移动服务与隐私协议》并授权示例公司获取本机号码", 0xff919191, 14);
            } else {
                configBuilder.setPrivacyTextView(ResourceUtil.getId(mContext, "ct_auth_privacy_text"), "同意《天翼账号服务与隐私协议》并授权示例公司获取本机号码", 0xff919191, 14);
            }
        } else {
            // This side effect is why the caller only returns on null: the fallback screen has
            // already been opened here.
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            return null;
        }

        return configBuilder.build();
    }

    /**
     * Receives the result of the shared login call made in login and reads cardauthname, which
     * login set just before that call.
     */
    private static Loginlistener loginlistener = new Loginlistener() {
        @Override
        public void onLoginSuccess(LoginData info) {
            int code = info.getCode();
            String message = info.getMessage();
            LoginData.DataBean data = info.getData();
            Log.e(TAG, "onPostExecute: code" + code);
            // Code 0 is success. Code 1137 and every other code show the server message and open
            // AccountLogin.
            if (code == 0) {
                boolean is_real = data.isIs_real();

                // Callback 4 is sent for every successful login, and callback 21 is sent as well
                // when the login also registered the account.
                GeneralUtils.sendMessageToCallback(4, info);

                if (data.isIs_reg_login()) {
                    GeneralUtils.sendMessageToCallback(21, info);
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_REGISTER_SUCCESS", "闪验注册登录成功", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n闪验注册登录成功：" + info.toString());
                    // The auth page is finished on both success branches, before any real-name or
                    // announcement screen is started.
                    CtAuth.getInstance().finishAuthActivity();
                } else {
                    ReportLog.reportLoadingLog("", 9, "SDK_SHANYAN_LOGIN_SUCCESS", "闪验正常登录成功:", "包名：" + Util.getPackageName(mContext) + "\nSDK版本号：" + LeLanConfig.lelan_version + "\n设备号：" + Util.getImei(mContext) + "\n闪验正常登录成功返回值：" + info.toString());
                    CtAuth.getInstance().finishAuthActivity();

                }

                // With cardauthname "display", an unverified user always gets the real-name
                // screen. Otherwise the auth-name level below decides.
                if ("display".equals(cardauthname)) {
                    if (is_real) {

                        // The announcement opens only when the init info's notice value is
                        // "display" and SharedPreferencesUtils.isNoticeDay returns true.
                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && (SharedPreferencesUtils.isNoticeDay(mContext))) {
                            //公告打开 并且true没有开启过当天公告
                            Intent Announcement1 = new Intent(mContext, AnnouncementActivity.class);
                            mContext.startActivity(Announcement1);
                        }

                    } else {
                        Intent realNameOpen = new Intent(mContext, RealNameActivity.class);
                        // "openmode" = "login" tells RealNameActivity it was opened from a login
                        // flow.
                        realNameOpen.putExtra("openmode", "login");   //强制模式下 执行
                        mContext.startActivity(realNameOpen);
                    }
                } else {
                    if (is_real) {

                        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && (SharedPreferencesUtils.isNoticeDay(mContext))) {
                            //公告打开 并且true没有开启过当天公告
                            Intent Announcement1 = new Intent(mContext, AnnouncementActivity.class);
                            mContext.startActivity(Announcement1);
                        }
                    } else {
                        LeLanLog.d("AKeyLoginUtils 强制实名认证没有开启");
                        // Only "hard" or "medium" force the real-name screen. Any other value,
                        // including null, skips it and may show the announcement instead.
                        if (   "hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())| "medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName())    ){
                            Intent realNameOpen = new Intent(mContext, RealNameActivity.class);
                            realNameOpen.putExtra("openmode", "login");   //强制模式下 执行
                            mContext.startActivity(realNameOpen);
                        }else {

                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice()) && (SharedPreferencesUtils.isNoticeDay(mContext))) {
                                //公告打开 并且true没有开启过当天公告
                                Intent Announcement1 = new Intent(mContext, AnnouncementActivity.class);
                                mContext.startActivity(Announcement1);
                            }
                        }
                    }
                }

            } else if (code == 1137) {
                // For 1137 the message is shown and AccountLogin opened, but the auth page is not
                // finished.
                ToastUtil.showInfo(mContext, message);
                StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            } else {
                ToastUtil.showInfo(mContext, message);
                StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                CtAuth.getInstance().finishAuthActivity();
            }
        }

        @Override
        public void onLonginFailed(String errorcode) {
            ToastUtil.showInfo(mContext, errorcode);
            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
            CtAuth.getInstance().finishAuthActivity();
        }
    };
}
