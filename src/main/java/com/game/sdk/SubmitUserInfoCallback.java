/*
 * When the role report succeeds, Lua receives the switch-account call with status 2, which is the
 * same call sent after a logout. Failures are ignored.
 */
package com.game.sdk;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.game.core.GameHelper;

class SubmitUserInfoCallback implements CSMasterCallBack<String> {
    private final SubmitUserInfoTask owner;
    
    SubmitUserInfoCallback(SubmitUserInfoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String msg) {
	    GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
    }
    
    @Override
    public void onFailed(CSMasterErrorInfo errorInfo) {
    }
}
