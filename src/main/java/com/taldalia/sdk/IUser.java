/*
 * Contract for a user plugin: login variants, logout and exit, an account center, role-data
 * submission, and queries for products, anti-addiction, age and phone binding. Generic entry
 * points take an integer code and a string. isSupportMethod lets a caller test for a method by
 * name before calling it.
 */
package com.taldalia.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * User plugin (plugin type 1).
 */
public interface IUser {
    void login();

    void loginCustom(String jsonData);

    void switchLogin();

    void logout();

    void exit();

    boolean isSupportMethod(String methodName);

    boolean showAccountCenter();

    void submitExtraData(UserExtraData extraData);

    void queryProducts();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void realName();

    void realNameRegister();

    void queryAge(int method);

    void queryBindPhone(int typeid);

    void userExtraMethodEntrance(int methodId);

    void SpecialPrivilegeDetection(int typeid);

    String getCurrChannel(Context context);

    String getSubChannel(Context context);

    String querySwitchStatus(JSONObject jsonObject);

    void scanningFunction(Context context, String data);

    void extendedFunctionInterface(Context context, int code, String data);

    String parameterObtainInterface(Context context, int code, String data);
}
