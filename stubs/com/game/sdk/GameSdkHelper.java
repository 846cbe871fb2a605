/*
 * Every callback here runs synchronously on the caller's thread before the method returns, and
 * hadPlatformQuitUI always answers false. The lifecycle forwards, destroySDK and submitUserInfo
 * ignore their arguments.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

/**
 * Stand-in for the CSMaster channel SDK's facade. No CSMaster SDK is present: requests with a
 * callback report failure (code -1), the quit dialog is cancelled, everything else does nothing.
 */
public class GameSdkHelper {
    private static final GameSdkHelper instance = new GameSdkHelper();

    public static GameSdkHelper getInstance() {
        return instance;
    }

    public void login(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        callBack.onFailed(new CSMasterErrorInfo(-1));
    }

    public void doPayBySDK(Activity activity, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        callBack.onFailed(new CSMasterErrorInfo(-1));
    }

    public void logout(Activity activity, CSMasterCallBack<String> callBack) {
        callBack.onFailed(new CSMasterErrorInfo(-1));
    }

    public void onUserCenter(CSMasterCallBack<String> callBack) {
        callBack.onFailed(new CSMasterErrorInfo(-1));
    }

    public boolean hadPlatformQuitUI() {
        return false;
    }

    public void quit(Activity activity, CSMasterQuitCallBack callBack) {
        callBack.cancel();
    }

    public void destroySDK(Activity activity) {
    }

    public void submitUserInfo(Activity activity, CSMasterGameAction action, CSMasterPlatformSubUserInfo info) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
