/*
 * Runnable that opens the SDK user centre through GameSdkHelper with a UserCenterCallback. The
 * activity is not passed along.
 */
package com.game.sdk;

class UserCenterTask implements Runnable {
    private final GameSdkActivity activity;
    
    UserCenterTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        GameSdkHelper.getInstance().onUserCenter(new UserCenterCallback(this));
    }
}
