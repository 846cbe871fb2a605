/*
 * Contract for an ad-reporting plugin: setup, a capability check by method name, three report
 * calls taking a data string, and lifecycle hooks.
 */
package com.taldalia.sdk;

/**
 * Ad report plugin (plugin type 7).
 */
public interface IADUser {
    void initADConfig();

    boolean isSupportMethod(String methodName);

    void registerDataReport(String data);

    void loginDataReport(String data);

    void payDataReoprt(String data);

    void exit();

    void onPause();

    void onResume();

    void onRestart();

    void onStop();

    void onDestroy();
}
