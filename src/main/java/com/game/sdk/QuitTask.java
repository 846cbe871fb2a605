/*
 * Chooses the exit flow. When the platform has its own quit UI, a QuitCallback handles the
 * outcome. Otherwise Lua is asked to show the game's exit dialog with status 0.
 */
package com.game.sdk;

import com.game.core.GameHelper;

class QuitTask implements Runnable {
    final GameSdkActivity activity;
    
    QuitTask(GameSdkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (GameSdkHelper.getInstance().hadPlatformQuitUI()) {
            GameSdkHelper.getInstance().quit(activity, new QuitCallback(this));
        } else {
            GameHelper.callLuaFunction("sdkBackGamePopExitDialog", 0, "退出游戏");
        }
    }
}
