/*
 * ICallback that reports an account switch to Lua on every onFinished call and ignores the request
 * code and data.
 */
package com.game.sdk;

import org.json.JSONObject;

import com.game.core.GameHelper;

import prj.iyinghun.platform.sdk.iapi.ICallback;

class NewIntentCallback implements ICallback {
    private final NewIntentTask owner;
    
    NewIntentCallback(NewIntentTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(int requestCode, JSONObject data) {
        GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
    }
}
