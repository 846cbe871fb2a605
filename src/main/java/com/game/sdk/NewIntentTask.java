/*
 * Runnable that forwards a new intent for the given activity to the GameSdkHelper singleton when
 * run.
 */
package com.game.sdk;

import android.content.Intent;

class NewIntentTask implements Runnable {
    private final GameSdkActivity activity;
    final Intent newIntent;
    
    NewIntentTask(GameSdkActivity activity, Intent newIntent) {
        this.activity = activity;
        this.newIntent = newIntent;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onNewIntent(activity, newIntent);
    }
}
