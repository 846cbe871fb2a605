/*
 * Runnable that forwards a configuration change for the given activity to the GameSdkHelper
 * singleton on whichever thread runs it.
 */
package com.game.sdk;

import android.content.res.Configuration;

class ConfigurationChangedTask implements Runnable {
    private final GameSdkActivity activity;
    final Configuration newConfig;
    
    ConfigurationChangedTask(GameSdkActivity activity, Configuration newConfig) {
        this.activity = activity;
        this.newConfig = newConfig;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onConfigurationChanged(activity, newConfig);
    }
}
