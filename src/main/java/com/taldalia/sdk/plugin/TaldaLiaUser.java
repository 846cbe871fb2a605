/*
 * Routes account, channel and query calls from the game to whichever IUser plugin PluginFactory
 * supplies as type 1, through one lazily created instance. init must be called before the others;
 * it installs SimpleDefaultUser when the factory returns null, so afterwards the plugin field is
 * set and the null checks only matter for calls made before init. Queries that return values fall
 * back to fixed defaults in that case, and submitExtraData can also copy the data to the analytics
 * agent.
 */
package com.taldalia.sdk.plugin;

import android.content.Context;

import com.taldalia.sdk.IUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.analytics.UDAgent;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultUser;

import org.json.JSONObject;

public class TaldaLiaUser {
	private IUser userPlugin;
	private static TaldaLiaUser instance = null;

	public static TaldaLiaUser getInstance() {

		if (instance == null) {
			instance = new TaldaLiaUser();
		}
		return instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private TaldaLiaUser() {

	}

	public void checkPermissions(Context mContext, String[] permissions) {
		if (userPlugin == null) {
			return;
		}
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	public void extendedFunctionInterface(Context mContext, int type, String data) {
		if (userPlugin != null) {
			userPlugin.extendedFunctionInterface(mContext, type, data);
		}
	}

	/**
	 * Before init this returns "0" instead of asking a plugin; getSubChannel returns an empty
	 * string in the same case.
	 */
	public String getCurrChannel(Context mContext) {
		String currChannel = "0";
		if (userPlugin != null) {
			currChannel = userPlugin.getCurrChannel(mContext);
		}
		return currChannel;
	}

	public String getSubChannel(Context mContext) {
		String subChannel = "";
		if (userPlugin != null) {
			subChannel = userPlugin.getSubChannel(mContext);
		}
		return subChannel;
	}

	public void init() {
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		if (userPlugin == null) {
			userPlugin = new SimpleDefaultUser();
		}
	}

	public boolean isSupport(String method) {
		return userPlugin == null ? false : userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	/**
	 * The string form goes to loginCustom on the plugin, not to login.
	 */
	public void login(String data) {
		if (userPlugin != null) {
			userPlugin.loginCustom(data);
		}
	}

	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}

	public void onDeniedPermissions(String[] permissions) {
		if (userPlugin == null) {
			return;
		}
	}

	public void onGrantedPermissions(String[] permissions) {
		if (userPlugin == null) {
			return;
		}
	}

	/**
	 * Returns an empty string when no plugin is set; otherwise the plugin's answer is returned as
	 * is, and querySwitchStatus follows the same rule.
	 */
	public String parameterObtainInterface(Context mContext, int type, String data) {
		return userPlugin == null ? "" : userPlugin.parameterObtainInterface(mContext, type, data);
	}

	public void postGiftCode(String GiftCode) {
		if (userPlugin != null) {
			userPlugin.postGiftCode(GiftCode);
		}
	}

	public void queryAge(int type) {
		if (userPlugin != null) {
			userPlugin.queryAge(type);
		}
	}

	public void queryBindPhone(int type) {
		if (userPlugin != null) {
			userPlugin.queryBindPhone(type);
		}
	}

	public void queryProducts() {
		if (userPlugin != null) {
			userPlugin.queryProducts();
		}
	}

	public String querySwitchStatus(JSONObject data) {
		return userPlugin == null ? "" : userPlugin.querySwitchStatus(data);
	}

	public void realName() {
		if (userPlugin != null) {
			userPlugin.realName();
		}
	}

	public void scanningFunction(Context mContext, String data) {
		if (userPlugin != null) {
			userPlugin.scanningFunction(mContext, data);
		}
	}

	public void showAccountCenter() {
		if (userPlugin != null) {
			userPlugin.showAccountCenter();
		}
	}

	public void submitExtraData(UserExtraData data) {
		if (userPlugin != null) {
			// When the SDK has analytics turned on, the same data goes to UDAgent with the SDK's
			// context first and only then to the plugin; with no plugin neither happens.
			if (TaldaLiaSDK.getInstance().isUseU8Analytics()) {
				UDAgent.getInstance().submitUserInfo(TaldaLiaSDK.getInstance().getContext(), data);
			}
			userPlugin.submitExtraData(data);
		}
	}

	public void switchLogin() {
		if (userPlugin != null) {
			userPlugin.switchLogin();
		}
	}

	public void userExtraMethodEntrance(int code) {
		if (userPlugin != null) {
			userPlugin.userExtraMethodEntrance(code);
		}
	}

}
