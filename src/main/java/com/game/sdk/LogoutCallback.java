/*
 * After a successful SDK logout, Lua receives the switch-account call with status 2. A failed
 * logout is ignored.
 */
package com.game.sdk;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.game.core.GameHelper;

class LogoutCallback implements CSMasterCallBack<String> {
    private final LogoutTask owner;

    LogoutCallback(LogoutTask owner) {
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
