/*
 * Runnable that forwards the activity restart to the GameSdkHelper singleton.
 */
package com.game.sdk;

class RestartTask implements Runnable {
    private final GameSdkActivity activity;
    
    RestartTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onRestart(activity);
    }
}
