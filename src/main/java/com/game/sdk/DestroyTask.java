/*
 * Runnable that forwards activity destruction to the GameSdkHelper singleton.
 */
package com.game.sdk;

class DestroyTask implements Runnable {
    private final GameSdkActivity activity;
    
    DestroyTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onDestroy(activity);
    }
}
