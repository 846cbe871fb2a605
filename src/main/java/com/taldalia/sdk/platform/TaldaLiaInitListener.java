/*
 * Callbacks the game implements to receive each SDK result: init, login with its UToken, account
 * switch with or without a new token, logout, pay, product query, state requests, and the real
 * name, age, phone binding and extended-function results.
 */
package com.taldalia.sdk.platform;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener for SDK results (TaldaLiaPlatform.init).
 */
public interface TaldaLiaInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken uToken);

    void onSwitchAccount(UToken uToken);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(int code, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onStateRequestResult(String msg);

    void onRealNameResult(int verifyState);

    void onQueryAgeResult(int age);

    void onBindPhoneResult(int result);

    void onBindPhoneQueryResult(int result);

    void onExtendedFunctionInterface(int code, boolean result, String resultData);
}
