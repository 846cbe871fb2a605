/*
 * Implements IUser for the LeLan channel, passing almost every call to the shared LeLanSDKTransfer
 * instance. Constructing it runs initSDK with TaldaLiaSDK's params, and any exception there is
 * printed rather than thrown, so construction does not fail on a failed init. isSupportMethod
 * answers from a fixed list of names. The interface methods not backed by LeLan are empty or
 * return null or false.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.game.utils.Arrays;

import org.json.JSONObject;

public class LeLanUser implements IUser {
    private static final String TAG = "TaldaLiaSDK";
    /**
     * isSupportMethod checks names against this list, so a method that gains a real implementation
     * needs its name added here to be reported as supported.
     */
    private String[] supportedMethods = {"login", "switchLogin", "logout", "exit", "submitExtraData", "getCurrChannel", "getSubChannel", "realName", "queryAge", "scanningFunction", "extendedFunctionInterface"};

    public LeLanUser(Activity activity) {
        try {
            Log.e(TAG, "LeLanUser初始化调用成功");
            // initSDK also registers the activity callback, so lifecycle forwarding starts only
            // once this constructor has run.
            LeLanSDKTransfer.getInstance().initSDK(TaldaLiaSDK.getInstance().getSDKParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // The answer comes only from supportedMethods; it does not check whether the named method
        // does anything.
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void switchLogin() {
        Log.e(TAG, "LeLanUserswitchLogin");
        LeLanSDKTransfer.getInstance().switchLgoin();
    }

    @Override
    public void exit() {
        Log.e(TAG, "LeLanUserexit");
        LeLanSDKTransfer.getInstance().exit();
    }

    @Override
    public void logout() {
        Log.e(TAG, "LeLanUserlogout");
        LeLanSDKTransfer.getInstance().logout();
    }

    public void loginCustom(String jsonData) {

    }

    @Override
    public void login() {
        Log.e(TAG, "LeLanUserlogin");
        LeLanSDKTransfer.getInstance().login();
    }


    @Override
    public void SpecialPrivilegeDetection(int typeid) {
    }

    public boolean showAccountCenter() {
        return false;
    }

    public void submitExtraData(UserExtraData extraData) {
        LeLanSDKTransfer.getInstance().submitGameData(extraData);
    }

    public void userExtraMethodEntrance(int methodId) {

    }

    public String getCurrChannel(Context context) {
        // The channel id is turned into a string by concatenating it with an empty string.
        String channel = "" + TaldaLiaSDK.getInstance().getCurrChannelId();
        Log.e(TAG, "LeLanUsergetCurrChannel" + " CurrChannel=" + channel);
        return channel;
    }

    public String getSubChannel(Context context) {
        String channel = "" + TaldaLiaSDK.getInstance().getSubChannelId();
        Log.e(TAG, "LeLanUsergetSubChannel" + " SubChannelId=" + channel);
        return channel;
    }


    @Override
    public void queryAge(int code) {
        TaldaLiaLog.d("LeLanSDKTransfer.sdkQueryAge()...");
        // The result comes back later through TaldaLiaSDK.onQueryAgeResult, with an age of 0
        // turned into -1.
        LeLanSDKTransfer.getInstance().queryAge(code);
    }

    @Override
    public void queryBindPhone(int typeid) {

    }

    @Override
    public void realName() {
        LeLanSDKTransfer.getInstance().realName();
    }

    @Override
    public void realNameRegister() {

    }

    public String querySwitchStatus(JSONObject jsonObject) {
        return null;
    }

    public void scanningFunction(Context context, String data) {
        TaldaLiaLog.d("scanningFunction " + data);
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException.
        LeLanSDKTransfer.getInstance().scan((Activity) context, data);

    }

    /**
     * 游客时间显示接口
     *
     * @param context activity
     * @param Code    协议号
     * @param data    参数
     */
    public void extendedFunctionInterface(Context context, int Code, String data) {
        TaldaLiaLog.d("LeLanUser.extendedFunctionInterface()...");
        // Routing by Code happens in LeLanSDKTransfer, where only 1001 triggers any action.
        LeLanSDKTransfer.getInstance().extendedFunctionInterface(context, Code, data);
    }

    @Override
    public String parameterObtainInterface(Context context, int Code, String data) {
        return null;
    }
}
