package com.game.core;

import android.app.Activity;

/**
 * Stand-in for the game engine's main activity. Lua reaches the SDK through these hooks; the game's
 * activity (GameSdkActivity) overrides them. The defaults do nothing.
 */
public class GameActivity extends Activity {
    protected static final String TAG = "GameActivity";

    public void showAccountCenter() {
    }

    public String getBindPhone() {
        return "";
    }

    public boolean isSwitchAccount() {
        return false;
    }

    public boolean isShowAccountCenter() {
        return false;
    }

    public void bindPhone(String name, String subname) {
    }

    public void submitExtraData(String extra) {
    }

    public void login() {
    }

    public void pay(String paramData) {
    }

    public void switchAccount() {
    }

    public String callFunc(String name, String params, int line, float x, String y) {
        return "";
    }

    public void sdkexit() {
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    /** The game's display name (the application label). */
    public String getApplicationName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
