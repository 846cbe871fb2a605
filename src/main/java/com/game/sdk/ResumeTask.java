/*
 * Runnable that forwards activity resume to the GameSdkHelper singleton.
 */
package com.game.sdk;

class ResumeTask implements Runnable {
    final GameSdkActivity activity;
    
    ResumeTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onResume(activity);
    }
}
