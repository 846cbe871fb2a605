/*
 * Runnable that passes the activity and the outgoing state bundle to
 * GameSdkHelper.onSaveInstanceState when run.
 */
package com.game.sdk;

import android.os.Bundle;

class SaveInstanceStateTask implements Runnable {
    private final GameSdkActivity activity;
    final Bundle outState;
    
    SaveInstanceStateTask(GameSdkActivity activity, Bundle outState) {
        this.activity = activity;
        this.outState = outState;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onSaveInstanceState(activity, outState);
    }
}
