/*
 * Makes the SDK see every Application lifecycle step. Each override calls super first and then
 * forwards to the TaldaLiaSDK singleton.
 */
package com.taldalia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The host Application: loads the SDK config and passes the Application lifecycle to TaldaLiaSDK.
 */
public class TaldaLiaApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate. After super, the base context is attached, and both the
        // Application and that raw context are passed on.
        TaldaLiaSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TaldaLiaSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TaldaLiaSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on production
        // devices.
        TaldaLiaSDK.getInstance().onTerminate();
    }
}
