/*
 * Runnable that asks GameSdkHelper to log the user out and lets a LogoutCallback handle the
 * result.
 */
package com.game.sdk;

class LogoutTask implements Runnable {
    private final GameSdkActivity activity;

    LogoutTask(GameSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GameSdkHelper.getInstance().logout(activity, new LogoutCallback(this));
    }
}
