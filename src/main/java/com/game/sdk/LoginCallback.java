/*
 * Handles the result of the login that LoginTask starts. On success it stores the user's age and
 * name on the activity and sends the login payload to Lua. On failure it maps the error code to
 * either a switch-account call or a failed-login call.
 */
package com.game.sdk;

import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.game.core.GameHelper;

class LoginCallback implements CSMasterCallBack<CSMasterGotUserInfo> {
	private final LoginTask owner;

	LoginCallback(LoginTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final CSMasterGotUserInfo gotUserInfo) {
		owner.activity.age = gotUserInfo.getAge();
		// Here the account is the user name, and CpPayTask and SubmitUserInfoTask read it
		// afterwards. Because of the "" prefix, a null name becomes the text "null".
		owner.activity.account = "" + gotUserInfo.getUserName();
		String username = gotUserInfo.getUserName();
		String timeStamp = gotUserInfo.getTimestamp();
		String token = gotUserInfo.getToken();
		Log.i("sygame", "登录结果|username:" + username + "|uid:" + owner.activity.account + "|timeStamp:" + timeStamp + "|sign:" + "|token" + token);
		// The payload has the same shape as the other login path: account#username#token#(empty
		// sign)#timestamp, so the first two fields carry the same value.
		GameHelper.callLuaFunction("sdkBackLogin", 1, owner.activity.account + "#" + username + "#" + token + "#" + "" + "#" + timeStamp);

	}

	@Override
	public void onFailed(CSMasterErrorInfo errorInfo) {
		// -1000103 reaches Lua as an account switch (code 2). Any other error is a failed login
		// (code 0).
		switch (errorInfo.getErrorCode()) {
			case -1000103:
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
				break;
			default:
				GameHelper.callLuaFunction("sdkBackLogin", 0, "sdk登录失败，请重新登录");
				break;
		}
	}
}
