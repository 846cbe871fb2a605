/*
 * Mirrors the Activity lifecycle, result, permission and focus callbacks one to one, so a plugin
 * can react to the host activity's events without subclassing it. onCreate comes in two forms,
 * with and without the saved-state Bundle.
 */
package com.taldalia.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that TaldaLiaSDK passes on to the channel plugins.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    void onWindowFocusChanged(boolean hasFocus);
}
