/*
 * Single shared entry point the game calls for init, login, account switch, exit, payment and
 * small helpers. initData sets the static LeLanConfig and host values, builds the common
 * parameters, prepares the database and one-key login, then runs LeLanProxy.init on a background
 * task whose result goes to onInitResult. onInitResult marks the SDK initialized, either opens the
 * maintenance or update screen or reports success, then replays a login that arrived too early
 * through the needLogin flag. Switch and exit both clear the token and login data; most shared
 * state lives in static LeLanConfig fields.
 */
package com.taldalia.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.crash.CrashHandler;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.bean.CommonParameterBuilder;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.listener.RealNameListener;
import com.taldalia.game.listener.ScanVerifyListener;
import com.taldalia.game.net.LeLanProxy;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.popupwindow.AutomaticLoginDialog;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.SystemmaintenanceActivity;
import com.taldalia.game.ui.activity.UpdateActivity;
import com.taldalia.game.utils.AKeyLoginUtils;
import com.taldalia.game.utils.CheckOrderUtils;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.GetSelectphoneUtil;
import com.taldalia.game.utils.PayUtils;
import com.taldalia.game.utils.PollingUtils.PollingUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.view.floatview.FloatingView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 乐岚渠道SDK入口：初始化、登录、切换、退出、支付，持有游戏的监听、初始化信息和登录数据。
 */
public class LeLanSDK {
    private static final String TAG = "LeLanSDK";
    private static LeLanSDK instance;
    /**
     * Activity from initData; onInitResult uses it for its screens and for a deferred login, and
     * stopTimers passes it to the order checker.
     */
    private Activity mActivity;
    /**
     * Set only by initData, so init success, switch, payCallBack and the lookups that read it need
     * initData to have run first.
     */
    private ILeLanSDKListener listener;
    private CommonParameter commonParameter;
    // 初始化成功之前是 result=false 的默认对象，从不为 null
    private LeLanInitInfo leLanInitInfo = new LeLanInitInfo();
    /**
     * Written through setLoginData and cleared by forgetLogin on switch and exit; showVisitorsTime
     * reads the age from it.
     */
    private LoginData loginData;
    private Announcement announcement;

    private LeLanSDK() {
    }

    public static LeLanSDK getInstance() {
        if (instance == null) {
            instance = new LeLanSDK();
        }
        return instance;
    }

    /**
     * 初始化
     * @param serverType 2001 正式服, 2002 测试服
     * @param screenOrientation 1001 竖屏, 1002 横屏
     */
    public void initData(Activity activity, int serverType, int screenOrientation, ILeLanSDKListener listener) {
        LeLanLog.d(TAG + " initData serverType=" + serverType + " screenOrientation=" + screenOrientation);
        this.mActivity = activity;
        this.listener = listener;
        LeLanConfig.screen_orientation = screenOrientation;
        LeLanCode.SERVER_TYPE = serverType;
        // isInit stays false until onInitResult runs, so login calls in between only set
        // needLogin.
        LeLanConfig.isInit = false;
        // 已经配置过域名（如 SimpleDefaultSDK）时不覆盖
        if (TextUtils.isEmpty(WebServerApi.ACTION_INIT)) {
            // Only 2002 selects the develop host; 2001 or any other value uses the formal host.
            WebServerApi.initWebConfiguration(serverType == 2002 ? WebServerApi.HOST_DEVELOP : WebServerApi.HOST_FORMAL);
        }
        // LeLanProxy 在类加载时读取公共参数，必须先于 LeLanProxy 的首次使用
        commonParameter = new CommonParameterBuilder()
                .setProjectId("" + LeLanConfig.project_id)
                .setAppId("" + LeLanConfig.app_id)
                .setSdkVer(LeLanConfig.lelan_version)
                .setAd_channel_id((LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(activity) : LeLanConfig.ad_channel_id) + "")
                .setApp_secret(LeLanConfig.app_secret)
                .setOnekeyLoginAppId(LeLanConfig.one_key_login_appId)
                .setOneKeyLoginAppsecret(LeLanConfig.one_key_login_appsecret)
                .createCommonParameter();
        // The database and one-key login are prepared before the network init starts, so both
        // exist by the time any login can run.
        DBUtils.getInstance().createDatabase(activity);
        AKeyLoginUtils.getInstance().init();
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LeLanInitInfo>() {
            @Override
            public LeLanInitInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                try {
                    return LeLanProxy.init();
                } catch (Exception e) {
                    // Any exception becomes a null result, so onPostExecute still runs and
                    // onInitResult keeps its earlier info.
                    LeLanLog.e(TAG + " init e=" + e);
                    return null;
                }
            }
        }).setPostExecute(new IPostExecute<LeLanInitInfo>() {
            @Override
            public void onPostExecute(LeLanInitInfo info) {
                onInitResult(info);
            }
        }).start();
    }

    private void onInitResult(LeLanInitInfo info) {
        // A null result keeps the previous info; on the first init that is the default object with
        // result=false, so a network error reads as a failed init.
        if (info != null) {
            leLanInitInfo = info;
        }
        // Set before the branches, so after a failure, maintenance or forced update later login
        // calls proceed instead of being deferred.
        LeLanConfig.isInit = true;
        LeLanLog.d(TAG + " init result=" + leLanInitInfo.toString());
        if (!leLanInitInfo.isResult()) {
            // A failed init is only logged: the listener hears nothing, but a deferred login still
            // runs below.
            LeLanLog.e(TAG + " init failed code=" + leLanInitInfo.getCode() + " msg=" + leLanInitInfo.getMessage());
        } else if ("display".equals(leLanInitInfo.getLeLanMainTain())) {
            // 系统维护
            StartActivityUtil.activityJumpNotFinish(mActivity, SystemmaintenanceActivity.class);
            // Returning here skips the deferred login, leaving needLogin true while isInit is
            // already true.
            return;
        } else if ("display".equals(leLanInitInfo.getLelanIsForceUp())) {
            // 强制更新
            StartActivityUtil.activityJumpNotFinish(mActivity, UpdateActivity.class);
            return;
        } else {
            listener.onInitSuccess(leLanInitInfo.getCode(), leLanInitInfo.getMessage());
        }
        // 初始化结束前请求过登录
        if (LeLanConfig.needLogin) {
            LeLanConfig.needLogin = false;
            // The deferred login uses the activity from initData, not the one passed to the
            // earlier login call.
            login(mActivity);
        }
    }

    public void login(Activity activity) {
        LeLanLog.d(TAG + " login isInit=" + LeLanConfig.isInit);
        if (!LeLanConfig.isInit) {
            LeLanConfig.needLogin = true;
            return;
        }
        // A saved account is read from preferences first and, only if none is there, from
        // john.data in the app's files directory.
        SelectPhone saved = GetSelectphoneUtil.GetSelectPhone(activity, "selectphone");
        File file = new File(activity.getFilesDir(), "john.data");
        if (saved == null && file.exists()) {
            saved = GetSelectphoneUtil.getSelectBySd(file);
        }
        if (saved != null) {
            // 有已保存的账号：自动登录
            LeLanConfig.AUTO_FLAG = true;
            new AutomaticLoginDialog(activity).show();
        } else if ("one_key_login".equals(leLanInitInfo.getLeLanFirstPage())) {
            // Without a saved account, one-key login is tried only when the init info names it as
            // the first page; any other value opens the account login page.
            AKeyLoginUtils.getInstance().requestPreLogin();
        } else {
            StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
        }
    }

    /**
     * 切换账号：清除登录信息，隐藏悬浮球，通知游戏并唤起登录页面
     */
    public void onSwitch(Activity activity) {
        LeLanLog.d(TAG + " onSwitch");
        // The token and login data are cleared before the game is told of the switch and before
        // the login page opens.
        forgetLogin();
        LeLanConfig.SWITCH_ACCOUNT = true;
        FloatingView.get().hideDialog().remove();
        listener.onSwitch();
        StartActivityUtil.activityJumpNotFinish(activity, AccountLogin.class);
    }

    /**
     * Reports to the listener passed here, not the one stored by initData; timers stop before the
     * floating view is removed.
     */
    public void exit(Activity activity, ILeLanSDKListener listener) {
        LeLanLog.d(TAG + " exit");
        stopTimers();
        FloatingView.get().hideDialog().remove();
        forgetLogin();
        // 在线计时停到下次登录（同切换账号），没有登录数据时不再累计
        LeLanConfig.SWITCH_ACCOUNT = true;
        // Code 1 is reported unconditionally once the steps above return.
        listener.exit(1, "exit success");
    }

    /**
     * 游戏发起的实名认证
     */
    public void realName(Activity activity) {
        Intent intent = new Intent(activity, RealNameActivity.class);
        intent.putExtra("isGameRealName", true);
        intent.putExtra("openmode", "login");
        activity.startActivity(intent);
    }

    public void pay(Activity activity, LeLanPayParams params) {
        PayUtils.getInstance().pay(activity, params);
    }

    /**
     * Forwards to the listener stored by initData; before initData that field is null.
     */
    public void payCallBack(String orderId, int price, String productId, String productName) {
        LeLanLog.d(TAG + " payCallBack orderId=" + orderId);
        listener.onPaySuccess(orderId, price, productId, productName);
    }

    public void getAgeInfo(GetAgeListener getAgeListener) {
        // Uses the current token, which is the empty string after a switch or exit.
        AsynchronousOperationUtil.getAgeInfo(LeLanConfig.login_token, getAgeListener);
    }

    public void showVisitorsTime(int totalPlayTime, RealNameListener realNameListener) {
        LeLanLog.d(TAG + " showVisitorsTime totalPlayTime=" + totalPlayTime);
        // Age falls back to 0 when there is no login data or no data part, for example right after
        // a switch.
        int age = loginData != null && loginData.getData() != null ? loginData.getData().getAge() : 0;
        // 23 表示未实名
        realNameListener.isRealName(LeLanConfig.is_real ? 0 : 23, age);
    }

    /**
     * 扫码确认：扫到的字段加上 token 交给服务器校验
     */
    public void scan(final Activity activity, String jsondata) {
        LeLanLog.d(TAG + " scan " + jsondata);
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsondata);
            Iterator<String> keys = json.keys();
            // Each top-level key is copied with optString, so numbers and nested objects arrive as
            // their text form.
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            LeLanLog.e(TAG + " scan e=" + e);
            // Text that is not a JSON object stops here: no request is sent and no callback fires.
            return;
        }
        // Added after the scanned fields, so a scanned key named token is replaced by the login
        // token.
        map.put("token", LeLanConfig.login_token);
        AsynchronousOperationUtil.scanVerify(map, new ScanVerifyListener() {
            @Override
            public void scanVerifySuccess(Allbackinfo allbackinfo) {
                // Only the success path is handled here, showing the server message as a toast.
                ToastUtil.showInfo(activity, allbackinfo.getMessage());
            }
        });
    }

    public void lelanApplicationInit(Application application) {
        // Installs the crash handler with the Application, which then serves as the context for
        // stored error records.
        CrashHandler.getInstance().init(application);
    }

    /**
     * Only logs; the request code and results are not acted on.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LeLanLog.d(TAG + " onRequestPermissionsResult requestCode=" + requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LeLanLog.d(TAG + " onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public void onStop(Activity activity) {
        LeLanLog.d(TAG + " onStop");
    }

    public void onDestroy() {
        LeLanLog.d(TAG + " onDestroy");
        // Stops the order and play-time timers only; login data and the floating view are left as
        // they are.
        stopTimers();
    }

    private void forgetLogin() {
        // Empty string rather than null, so after this the token is never null.
        LeLanConfig.login_token = "";
        loginData = null;
    }

    /**
     * Each stop sits in its own try, so a NullPointerException from the first does not keep the
     * second from running.
     */
    private void stopTimers() {
        try {
            CheckOrderUtils.getInstance(mActivity).stopCount();
        } catch (NullPointerException e) {
            // 订单轮询未启动过
        }
        try {
            PollingUtils.stopCount();
        } catch (NullPointerException e) {
            // 计时未启动过
        }
    }

    public Activity getContext() {
        return mActivity;
    }

    public LeLanInitInfo getLeLanInitInfo() {
        return leLanInitInfo;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public ILeLanSDKListener getListener() {
        return listener;
    }

    public CommonParameter getCommonParameter() {
        return commonParameter;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setAccouncement(Announcement announcement) {
        this.announcement = announcement;
    }
}
