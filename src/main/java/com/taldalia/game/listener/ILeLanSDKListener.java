package com.taldalia.game.listener;

/**
 * 乐岚SDK对外回调: results of init, login, register, real name, pay, logout, exit and switch.
 */
public interface ILeLanSDKListener {
    void onInitSuccess(int callbackCode, String callbackMsg);

    void onRealNameSuccess(int callbackCode, String callbackMsg, int age);

    void onLoginSuccess(int callbackCode, String uid, String ts, String tick, String name, String msg);

    void onRegisterSuccess(int callbackCode, String callbackMsg, String userId);

    void onBindPhoneSuccess(int callbackCode, String callbackMsg);

    /**
     * Default empty: not every listener handles pay results.
     */
    default void onPaySuccess(String orderId, int price, String productId, String productName) {
    }

    void onLogout(int callbackCode, String callbackMsg);

    void exit(int callbackCode, String callbackMsg);

    void onResult(int callbackCode, String callbackMsg);

    void onSwitchLoginSuccess(int callbackCode, String callbackMsg, String reviewSwitch, String bindPhoneSwitch);

    void onSwitch();
}
