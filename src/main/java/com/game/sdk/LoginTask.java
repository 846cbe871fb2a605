/*
 * Runnable that starts an SDK login for the stored activity. The LoginCallback it creates writes
 * the result back to that activity.
 */
package com.game.sdk;

class LoginTask implements Runnable {
    final GameSdkActivity activity;
    
    LoginTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().login(activity, new LoginCallback(this));
    }
}
