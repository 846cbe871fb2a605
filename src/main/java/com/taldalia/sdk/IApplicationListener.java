/*
 * Lets a listener hook the Application's context attach, create, configuration change and
 * terminate steps, and return Resources or a system service object by name.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Receives the host Application's lifecycle through TaldaLiaSDK (meta-data U8_APPLICATION_PROXY_NAME,
 * U8_Game_Application).
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();

    Resources onProxyGetResource();

    Object onProxyGetSystemService(String name);
}
