/*
 * Ends the game when the platform's quit UI confirms. It destroys the SDK, finishes the activity
 * and kills the process, in that order. Cancel does nothing.
 */
package com.game.sdk;

import com.cs.master.callback.CSMasterQuitCallBack;

class QuitCallback implements CSMasterQuitCallBack {
    private final QuitTask owner;
    
    QuitCallback(QuitTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void quit() {
        GameSdkHelper.getInstance().destroySDK(owner.activity);
        owner.activity.finish();
        int pid = android.os.Process.myPid();
        if (pid != 0) {
            android.os.Process.killProcess(pid);
        }
    }
    
    @Override
    public void cancel() {
    }
}
