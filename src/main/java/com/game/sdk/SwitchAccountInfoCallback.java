/*
 * Reports an account switch to Lua with status 2 when the switch succeeds, and also when it fails
 * with code -1000103, as LoginCallback does. Every other failure code is ignored.
 */
package com.game.sdk;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.game.core.GameHelper;

class SwitchAccountInfoCallback implements CSMasterCallBack<CSMasterGotUserInfo> {
	private final Object owner;

	SwitchAccountInfoCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final CSMasterGotUserInfo gotUserInfo) {
		GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
	}

	@Override
	public void onFailed(CSMasterErrorInfo errorInfo) {
		switch (errorInfo.getErrorCode()) {
			case -1000103:
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
				break;
		}
	}
}
