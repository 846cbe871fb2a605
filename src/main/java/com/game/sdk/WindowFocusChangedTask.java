/*
 * Runnable that forwards the stored focus flag to GameSdkHelper.onWindowFocusChanged. The activity
 * is kept but not passed.
 */
package com.game.sdk;

class WindowFocusChangedTask implements Runnable {
    private final GameSdkActivity activity;
    final boolean hasFocus;
    
    WindowFocusChangedTask(GameSdkActivity activity, boolean hasFocus) {
        this.activity = activity;
        this.hasFocus = hasFocus;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onWindowFocusChanged(hasFocus);
    }
}
