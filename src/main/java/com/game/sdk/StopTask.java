/*
 * Runnable that forwards activity stop to the GameSdkHelper singleton.
 */
package com.game.sdk;

class StopTask implements Runnable {
    private final GameSdkActivity activity;
    
    StopTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onStop(activity);
    }
}
