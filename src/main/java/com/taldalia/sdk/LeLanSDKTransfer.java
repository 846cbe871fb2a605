/*
 * Adapts the TaldaLiaSDK layer to LeLanSDK. initSDK must run first. It reads the screen
 * orientation and server type from SDKParams and builds one ILeLanSDKListener. That listener turns
 * LeLan's init, login, register, pay, exit and switch callbacks into TaldaLiaSDK results or ad
 * data reports. initSDK hands the listener to LeLanSDK.initData and registers an activity callback
 * that forwards permission and activity results to LeLanSDK and lifecycle events to SYAction.
 * Later calls such as login, pay, submitGameData and queryAge go straight to LeLanSDK or SYAction
 * with TaldaLiaSDK's context, and logout and exit reuse the stored listener.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.taldalia.ad.SYAction;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.listener.RealNameListener;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the TaldaLia layer and LeLanSDK. Calls go down to LeLanSDK, and LeLan callbacks are turned
 * into TaldaLiaSDK results. One shared instance holds the listener and SCREEN_TYPE.
 */
public class LeLanSDKTransfer {
    public static String TAG = "TaldaLiaSDK_LeLanSDK";
    /**
     * Assigned by initSDK() and passed both to initData and to every later exit call, so it is
     * null until initSDK has run.
     */
    private ILeLanSDKListener leLanSDKListener;
    private String appKey;
    /**
     * Package-private, so other classes in com.taldalia.sdk can read these; parseSDKParams
     * rewrites both on every initSDK call, before initData reads them.
     */
    int SCREEN_TYPE;
    int SERVER_TYPE;

    private LeLanSDKTransfer() {
    }

    //单例模式懒汉式
    private static LeLanSDKTransfer instance;

    /**
     * 获取单例
     */
    public static LeLanSDKTransfer getInstance() {
        // Created on the first request and returned on every later one, so the listener and the
        // screen and server settings are shared by all callers.
        if (instance == null) {
            instance = new LeLanSDKTransfer();
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public void initSDK(SDKParams params) {
        Log.e(TAG, "initSDK >>>>  初始化调用");
        // Parsing must come first because initSDK() passes SERVER_TYPE and SCREEN_TYPE straight to
        // LeLanSDK.initData.
        parseSDKParams(params);
        initSDK();
    }

    // 1001 竖屏, 1002 横屏
    private void parseSDKParams(SDKParams params) {
        // Starts at 1001 and changes only for the exact, case-sensitive string LANDSCAPE; a null,
        // lowercase or other value stays 1001.
        SCREEN_TYPE = 1001;
        String scrType = params.getString("SCREEN_ORIENTATION");
        if (scrType != null && scrType.equals("LANDSCAPE")) {
            SCREEN_TYPE = 1002;
        }
        // Example: params without LELAN_SERVER_TYPE give 2001, and params with the key use its int
        // value as given.
        SERVER_TYPE = params.contains("LELAN_SERVER_TYPE") ? params.getInt("LELAN_SERVER_TYPE") : 2001;
    }

    /**
     * Initialises SYAction with TaldaLiaSDK's context and logging off; it is called from
     * onLoginSuccess, so it runs again on every successful login.
     */
    private void initAdSDK(SDKParams params) {
        TaldaLiaLog.d("initAdSDK...");
        boolean logOpen = false;
        SYAction.getInstance().initSYAction(TaldaLiaSDK.getInstance().getContext(), logOpen);
    }

    private void initSDK() {
        Log.e(TAG, "融合调用Lelan初始化...");
        //初始化信息
        leLanSDKListener = new ILeLanSDKListener() {
            @Override
            public void onInitSuccess(int callbackCode, String callbackMsg) {
                TaldaLiaLog.d("1init success");
                // Reports 1 to TaldaLiaSDK whatever callbackCode was received.
                TaldaLiaSDK.getInstance().onResult(1, "init success");
            }

            @Override
            public void onRealNameSuccess(int callbackCode, String callbackMsg, int age) {
                // Only the age is passed up; callbackCode and callbackMsg are dropped.
                TaldaLiaSDK.getInstance().onRealNameResult(age);
            }

            @Override
            public void onLoginSuccess(int callbackCode, String uid, String ts, String tick, String name, String userSex) {
                // SYAction is initialised on every login success, before the login result is sent
                // to the game.
                TaldaLiaLog.d("lelan init success, do initAdSDK()...");
                initAdSDK(TaldaLiaSDK.getInstance().getSDKParams());

                TaldaLiaLog.d("onLoginSuccess " + "code=" + callbackCode + " " + "message=" + uid + " timeStamp=" + ts + " tick=" + tick + " name=" + name);
                //JSON用户信息
                JSONObject JsonData = new JSONObject();
                try {
                    JsonData.put("account", uid);
                    JsonData.put("ts", ts);
                    JsonData.put("tick", tick);
                    JsonData.put("account_name", name);
                    TaldaLiaSDK.getInstance().onLoginResult(JsonData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRegisterSuccess(int callbackCode, String callbackMsg, String userId) {
                TaldaLiaLog.d("onRegisterSuccess: uid=" + userId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", callbackCode);
                    // The type key carries LeLan's callbackMsg.
                    jsonObject.put("type", callbackMsg);
                    jsonObject.put("uid", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike login, this report is sent even if a put threw, carrying whatever keys
                // were added before the failure.
                TaldaLiaSDK.getInstance().adRegisterDataReport(jsonObject.toString());
            }

            @Override
            public void onBindPhoneSuccess(int callbackCode, String callbackMsg) {

            }

            @Override
            public void onPaySuccess(String orderId, int price, String productId, String productName) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderId", orderId);
                    // Price stays the int LeLan reported; all four keys go into one JSON string
                    // for the ad report.
                    jsonObject.put("price", price);
                    jsonObject.put("productId", productId);
                    jsonObject.put("productName", productName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaldaLiaLog.d("onPaySuccess: orderId=" + orderId + " price=" + price + " productId=" + productId + " productName=" + productName);

                // Pay report goes out only as an ad data report; this listener does not call a pay
                // result on TaldaLiaSDK.
                TaldaLiaSDK.getInstance().adPayDataReoprt(jsonObject.toString());
            }

            @Override
            public void onLogout(int callbackCode, String callbackMsg) {

            }

            @Override
            public void exit(int callbackCode, String callbackMsg) {
                // LeLan's exit callback reaches the game as a logout, not as an exit.
                TaldaLiaSDK.getInstance().onLogout();
            }

            @Override
            public void onResult(int callbackCode, String callbackMsg) {

            }

            @Override
            public void onSwitchLoginSuccess(int callbackCode, String callbackMsg, String reviewSwitch, String bindPhoneSwitch) {

            }

            @Override
            public void onSwitch() {
                Log.e(TAG, "切换账号");
                // The switch arrives with no account data; the game only gets onSwitchAccount and
                // must log in again through its own flow.
                TaldaLiaSDK.getInstance().onSwitchAccount();
            }
        };


        // SERVER_TYPE (LELAN_SERVER_TYPE, default 2001) and SCREEN_TYPE (1001 or 1002) come from parseSDKParams.
        LeLanSDK.getInstance().initData(TaldaLiaSDK.getInstance().getContext(), SERVER_TYPE, SCREEN_TYPE, leLanSDKListener);

        // 设置Activity生命周期回调
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Permission and activity results are handed to LeLanSDK unchanged, while the
                // lifecycle events below go mostly to SYAction.
                TaldaLiaLog.e(TAG + "onRequestPermissionsResult." + "requestCode = " + requestCode);
                LeLanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LeLanSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
            }

            @Override
            public void onCreate() {
                TaldaLiaLog.d("onCreate");
            }

            @Override
            public void onStart() {
                TaldaLiaLog.d("onStart");
                // SYAction gets start, resume, pause and stop with TaldaLiaSDK's context; these
                // can fire before the first login, which is when initAdSDK first runs.
                SYAction.getInstance().onStart(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                super.onResume();
                TaldaLiaLog.d("onResume");
                SYAction.getInstance().onResume(TaldaLiaSDK.getInstance().getContext());

            }

            @Override
            public void onRestart() {
                TaldaLiaLog.d("onRestart");
                super.onRestart();
            }

            @Override
            public void onPause() {
                super.onPause();
                TaldaLiaLog.d("onPause");
                SYAction.getInstance().onPause(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                TaldaLiaLog.d("onStop");
                SYAction.getInstance().onStop(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                TaldaLiaLog.d("onDestroy");
                // On destroy, LeLanSDK is torn down first and SYAction second.
                LeLanSDK.getInstance().onDestroy();
                SYAction.getInstance().onDestroy();
            }

        });

    }

    public static String token;
    public static String ssoid;

    private void getTokenAndSsoid() {
    }

    private void getUserInfo() {

    }

    /**
     * 登录
     */
    public void login() {
        Log.e(TAG, "lelansdk 登录·被调用 sssssss");
        // The outcome arrives later through onLoginSuccess of the listener built in initSDK, not
        // as a return value.
        LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
    }

    public void switchLgoin() {
        LeLanSDK.getInstance().onSwitch(TaldaLiaSDK.getInstance().getContext());
    }

    public void logout() {
        /**
         * 游戏注销
         */
        LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(), leLanSDKListener);
    }

    public void realName() {
        LeLanSDK.getInstance().realName(TaldaLiaSDK.getInstance().getContext());
    }

    /**
     * 显示用户中心
     */
    public void showUserCenter() {

    }

    /**
     * 退出
     */
    public void exit() {
        // logout() and exit() make the identical LeLanSDK.exit call with the same listener, so
        // LeLanSDK cannot tell them apart.
        LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(), leLanSDKListener);
    }

    /***
     * 提交用户数据
     */
    public void submitGameData(UserExtraData extraData) {
        /**
         * 用户创建角色、升级成功以及修改角色信息时上报
         */
        TaldaLiaLog.d("submitGameData=" + extraData.getDataType());
        TaldaLiaLog.d("getUID = " + TaldaLiaSDK.getInstance().getUToken().getUID());
        TaldaLiaLog.d("getUsername = " + TaldaLiaSDK.getInstance().getUToken().getUsername());
        TaldaLiaLog.d("getSdkUsername = " + TaldaLiaSDK.getInstance().getUToken().getSdkUsername());
        TaldaLiaLog.d("getPartyMasterID = " + extraData.getPartyMasterID());
        // The same map is built for every data type; account fields come from TaldaLiaSDK's UToken
        // and game_ver is filled from getPartyMasterID.
        final Map<String, String> data = new HashMap<String, String>();
        data.put("account_id", TaldaLiaSDK.getInstance().getUToken().getUID());        //通行证帐号ID
        data.put("account_name", TaldaLiaSDK.getInstance().getUToken().getSdkUsername());        //通行证帐号
        data.put("role_id", extraData.getRoleID());        //角色ID
        data.put("role_name", extraData.getRoleName());        //角色名称
        data.put("role_level", extraData.getRoleLevel());        //角色等级
        data.put("server_id", extraData.getServerID());        //服务器编号
        data.put("server_name", extraData.getServerName());        //服务器名称
        data.put("sdk_ver", LeLanConfig.lelan_version);        //SDK版本号
        data.put("game_ver", extraData.getPartyMasterID());        //游戏版本号

        // Only data types 2, 3 and 4 reach SYAction, sent with codes 2, 3 and 5; every other type,
        // including unknown ones, is only logged. Example: type 4 calls submitRoleData with 5.
        switch (extraData.getDataType()) {
            case 1:
                TaldaLiaLog.d("submitGameData 选择服务器");
                break;
            case 2:
                TaldaLiaLog.d("submitGameData 创建角色");
                SYAction.getInstance().submitRoleData(TaldaLiaSDK.getInstance().getContext(), 2, data);
                break;
            case 4:
                TaldaLiaLog.d("submitGameData 角色升级");
                SYAction.getInstance().submitRoleData(TaldaLiaSDK.getInstance().getContext(), 5, data);
                break;
            case 5:
                TaldaLiaLog.d("submitGameData 退出游戏");
                break;
            case 3:
                TaldaLiaLog.d("submitGameData 角色登录");
                SYAction.getInstance().submitRoleData(TaldaLiaSDK.getInstance().getContext(), 3, data);
                break;
            case 6://完成关卡
                TaldaLiaLog.d("submitGameData 完成关卡");
                break;
            case 7://完成教程和学习
                TaldaLiaLog.d("submitGameData 完成教程和学习");
                break;
            case 8:
                TaldaLiaLog.d("submitGameData 解锁成就");
                break;
            default:
                TaldaLiaLog.d("submitGameData default");
                break;
        }
    }

    public void pay(PayParams data) {
        /**
         * 用户充值
         */
        LeLanPayParams param = new LeLanPayParams();
        param.setProductId(data.getProductId());
        param.setProductName(data.getProductName());
        param.setProductDesc(data.getProductDesc());
        param.setPrice(data.getPrice());
        param.setRatio(data.getRatio());
        param.setBuyNum(data.getBuyNum());
        param.setCoinNum(data.getCoinNum());
        param.setServerId(data.getServerId());
        param.setServerName(data.getServerName());
        param.setRoleId(data.getRoleId());
        param.setRoleName(data.getRoleName());
        param.setRoleLevel(data.getRoleLevel());
        // The notify URL takes the caller's extension value, and the extension takes the order ID.
        param.setPayNotifyUrl(data.getExtension());
        param.setVip(data.getVip());
        param.setOrderID(data.getOrderID());
        param.setExtension(data.getOrderID());
        param.setChannelPaySign(data.getChannelPaySign());
        param.setCurrency(data.getCurrency());
        TaldaLiaLog.d("NotifyUrl=" + data.getPayNotifyUrl() + "Extension=" + data.getExtension());

        // When the manifest flag is true, the extra field carries {"ad_upload":"1"}; otherwise it
        // is left unset on the pay params.
        if (isAdPayReport()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ad_upload", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.setAdEctension(jsonObject.toString());
        }

        Log.d("LeLanPayTest", "OrderID= " + data.getOrderID() + "sign=" + data.getChannelPaySign());
        // The payment uses TaldaLiaSDK's context rather than a caller-supplied one; success comes
        // back through the listener's onPaySuccess.
        LeLanSDK.getInstance().pay(TaldaLiaSDK.getInstance().getContext(), param);
    }

    /**
     * Reads the boolean meta-data open_ad_pay_report from this app's manifest on every pay call;
     * missing meta-data, a missing key or a failed lookup all give false.
     */
    private boolean isAdPayReport() {
        boolean isAdPayReport = false;
        try {
            ApplicationInfo appInfo = TaldaLiaSDK.getInstance().getContext().getPackageManager().getApplicationInfo(TaldaLiaSDK.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                isAdPayReport = appInfo.metaData.getBoolean("open_ad_pay_report", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TaldaLiaLog.e("isAdPayReport getMetaDataFromXML");
        }
        TaldaLiaLog.d("isAdPayReport:" + isAdPayReport);
        return isAdPayReport;
    }

    public void scan(Activity activity, String jsondata) {
        LeLanSDK.getInstance().scan(activity, jsondata);
    }

    public void extendedFunctionInterface(Context context, int code, String data) {
        TaldaLiaLog.d("extendedFunctionInterface: Code=" + code + " data=" + data);
        // Only code 1001 is handled; any other code is logged and ignored, with no result sent
        // back.
        switch (code) {
            case 1001:
                showVisitorsTime(data);
                break;
        }
    }

    /**
     * 显示游客时间接口
     */
    private void showVisitorsTime(String jsondata) {
        TaldaLiaLog.d("showVisitorsTime...");
        // If jsondata is malformed or lacks total_play_time, the error is printed and 0 is passed
        // on as the play time.
        int total_play_time = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            total_play_time = jsonObject.getInt("total_play_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TaldaLiaLog.d("Parse Jsondata: total_play_time = " + total_play_time);
        LeLanSDK.getInstance().showVisitorsTime(total_play_time, new RealNameListener() {
            @Override
            public void isRealName(int callbackCode, int age) {
                // 23 表示未实名
                if (callbackCode == 23) {
                    TaldaLiaLog.d("isRealNameResult: 未实名, " + age);
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1001, false, age + "");
                } else {
                    TaldaLiaLog.d("isRealNameResult: 已实名, " + age);

                }

            }
        });
    }

    /**
     * 融合的查询年龄
     */
    public void queryAge(int code) {
        TaldaLiaLog.d("LeLanSDK.sdkQueryAge()..." + code);
        // The code argument is only logged; the answer comes back asynchronously through
        // getAgeListenerSuccess.
        LeLanSDK.getInstance().getAgeInfo(new GetAgeListener() {
            @Override
            public void getAgeListenerSuccess(int age) {
                // An age of 0 is reported as -1. Example: 0 gives onQueryAgeResult(-1), and 18
                // gives 18.
                if (age == 0) {
                    TaldaLiaSDK.getInstance().onQueryAgeResult(-1);
                } else {
                    TaldaLiaSDK.getInstance().onQueryAgeResult(age);
                }
            }
        });
    }
}
