/*
 * Fallback user plugin that forwards login, account switch, logout, exit, role data, real name and
 * the user centre to SimpleDefaultSDK's static methods, after its constructor has started that SDK
 * with the TaldaLia SDK params. Every other interface method does nothing or returns an empty
 * string, and isSupportMethod answers true only for names in its list.
 */
package com.taldalia.sdk.impl;

import android.content.Context;

import com.taldalia.game.utils.Arrays;
import com.taldalia.sdk.IUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;

import org.json.JSONObject;

/**
 * Default user plugin, used when no user plugin is configured; forwards to SimpleDefaultSDK.
 */
public class SimpleDefaultUser implements IUser {
    /**
     * The names isSupportMethod checks; each of them has a forwarding method here, while none of
     * the empty methods is listed, so a caller that asks first skips them.
     */
    private String[] supportedMethods = {"login", "switchLogin", "logout", "exit", "submitExtraData", "realName", "showAccountCenter"};

    public SimpleDefaultUser() {
        // Started in the constructor, so SimpleDefaultSDK is set up as soon as this plugin exists,
        // before any forwarded call.
        SimpleDefaultSDK.getInstance().initSDK(TaldaLiaSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        SimpleDefaultSDK.login();
    }

    @Override
    public void loginCustom(String jsonData) {
    }

    @Override
    public void switchLogin() {
        SimpleDefaultSDK.switchLgoin();
    }

    @Override
    public void logout() {
        SimpleDefaultSDK.logout();
    }

    @Override
    public void exit() {
        SimpleDefaultSDK.exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Arrays is the SDK's own utility class from com.taldalia.game.utils, not
        // java.util.Arrays.
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public boolean showAccountCenter() {
        SimpleDefaultSDK.showUserCenter();
        // Returns false whatever SimpleDefaultSDK.showUserCenter did.
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        SimpleDefaultSDK.submitGameData(extraData);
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
    public void realName() {
        SimpleDefaultSDK.realName();
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAge(int method) {
    }

    @Override
    public void queryBindPhone(int typeid) {
    }

    @Override
    public void userExtraMethodEntrance(int methodId) {
    }

    @Override
    public void SpecialPrivilegeDetection(int typeid) {
    }

    @Override
    public String getCurrChannel(Context context) {
        // Concatenation with an empty string turns the channel id into text; getSubChannel does
        // the same for the sub channel id.
        return "" + TaldaLiaSDK.getInstance().getCurrChannelId();
    }

    @Override
    public String getSubChannel(Context context) {
        return "" + TaldaLiaSDK.getInstance().getSubChannelId();
    }

    @Override
    public String querySwitchStatus(JSONObject jsonObject) {
        return "";
    }

    @Override
    public void scanningFunction(Context context, String data) {
    }

    @Override
    public void extendedFunctionInterface(Context context, int code, String data) {
    }

    @Override
    public String parameterObtainInterface(Context context, int code, String data) {
        return "";
    }
}
