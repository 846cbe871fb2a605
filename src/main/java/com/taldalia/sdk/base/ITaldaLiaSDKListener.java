/*
 * Callback set for reporting outcomes: a generic code and message, login and auth results, account
 * switch and logout, real-name, age and phone-binding results, permission grants and denials,
 * product queries, state requests and extended function results. onSwitchAccount is overloaded,
 * with and without a result string.
 */
package com.taldalia.sdk.base;

import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

/**
 * Results TaldaLiaSDK sends to the platform.
 */
public interface ITaldaLiaSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String result);

    void onAuthResult(UToken authResult);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    void onRealNameResult(int result);

    void onExtendedFunctionInterface(int interfaceType, boolean result, String resultData);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onStateRequestResult(String data);

    void onGrantedPermissions(String[] permissions);

    void onDeniedPermissions(String[] permissions);

    void onQueryAgeResult(int result);

    void onBindPhoneQueryResult(int result);

    void onBindPhoneResult(int result);
}
