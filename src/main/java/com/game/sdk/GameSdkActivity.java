/*
 * Connects the game's Lua layer to the TaldaLiaPlatform SDK. It initialises the SDK in onCreate
 * and relays SDK results to named Lua functions through GameHelper.callLuaFunction. It also turns
 * '#'-separated strings from the game into SDK requests for login, payment and role reporting. The
 * account field is set on each successful login and is later read by the payment and role-report
 * tasks. Login and pay are posted to the UI thread, and the overridden lifecycle callbacks are
 * forwarded to TaldaLiaSDK.
 */
package com.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.game.core.GameActivity;
import com.game.core.GameHelper;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.platform.TaldaLiaExitListener;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkActivity extends GameActivity {
	protected String trackingIOKey;
	protected String channel;
	protected int syAppId;
	protected String syAppKey;
	
	protected String pay_flag;
	
	private String wx_appid = "YOUR_WX_APPID";
	private String wx_secret = "YOUR_WX_SECRET";
	
	private String qq_appid = "YOUR_QQ_APPID";
	private String qq_appkey = "YOUR_QQ_APPKEY";
	
	
	/**
	 * UID of the logged-in user as text. It starts empty, is overwritten on each successful login,
	 * and is read as the user name by CpPayTask and SubmitUserInfoTask.
	 */
	String account = "";
	/**
	 * Filled by LoginCallback from the login result and null until then. CpPayAltTask passes it to
	 * setUserName.
	 */
	String age;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSDK registers the listener through which the SDK later reports login, logout,
		// payment, verification and phone-binding results.
		initSDK();
		Log.i("sygame", "SDK初始化");
	}
	
	/**
	 * Most listener methods either only log or relay to a Lua function. In each relay the second
	 * argument is a numeric status and the third is a message or payload.
	 */
	private void initSDK(){
		TaldaLiaPlatform.getInstance().init(this, new TaldaLiaInitListener() {
			//初始化结果回调
			public void onInitResult(int code, String msg) {
				Log.d("TaldaLiaSDK", "init result.code:" + code + ";msg:" + msg);
			}

			// 登录结果回调
			public void onLoginResult(int result, UToken uToken) {
				Log.d("TaldaLiaSDK", "the login result: " + result);
				// Result 4 carries a token and is treated as success, and 5 is reported to Lua as
				// a failed login with status 0. Any other value is only logged.
				switch (result) {
					case 4: {
						// 登录成功获取Token请求游戏验证
						account = "" + uToken.getUID();
						String username = uToken.getUsername();
						String timeStamp = "" + uToken.getTimestamp();
						String sign = "";
						String token = uToken.getToken();
						Log.i("sygame", "登录结果result:"+result+"|username:"+username+"|uid:"+account+"|timeStamp:"+timeStamp+"|sign:"+sign+"|token"+token);
						// The payload is uid#username#token#sign#timestamp. Sign is always empty
						// here, which leaves an empty fourth field, e.g. "123#name#tok##99". The
						// account is stored before this call, so pay and role reports made
						// afterwards use the new UID.
						GameHelper.callLuaFunction("sdkBackLogin", 1, account + "#" + username + "#" + token + "#" + sign + "#" + timeStamp);
						break;
					}
					case 5:
						GameHelper.callLuaFunction("sdkBackLogin", 0, "sdk登录失败，请重新登录");
						break;
					default:
						break;
				}
			}
			/**
			 * sdk登出回调
			 * */
			public void onLogout() {
				// Logout reuses the switch-account Lua handler but sends status 1. That is how it
				// differs from the status 2 sent for an account switch.
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "sdk用户退出");
			}

			// 支付结果监听
			public void onPayResult(int code, String msg) {
				Log.d("TaldaLiaSDK", "pay result. code:" + code + ";msg:" + msg);
			}

			// 商品信息结果
			public void onProductQueryResult(List<ProductQueryResult> list) {
				Log.d("TaldaLiaSDK", "product query result:" + list.size());
			}

			//切换账号
			public void onSwitchAccount(UToken uToken) {
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
			}

			public void onStateRequestResult(String msg) {
				
			}
			//切换账号
			public void onSwitchAccount() {
				GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
			}

			//实名认证
			public void onRealNameResult(int verifyState) {
				// The verification state becomes the numeric status argument, and the message is
				// fixed.
				GameHelper.callLuaFunction("sdkBackRealName", verifyState, "实名验证信息");
				Log.d(TAG, "onRealNameResult"+verifyState);
			}

			//获取实名认证年龄
			public void onQueryAgeResult(int age) {
				// The age goes to the same Lua function and argument slot as the verification
				// state in onRealNameResult, so both replies arrive with the same shape.
				GameHelper.callLuaFunction("sdkBackRealName", age, "实名验证信息");
				Log.d(TAG, "onQueryAgeResult"+age);
			}

			//绑定手机结果回调
			public void onBindPhoneResult(int result){
				Log.d(TAG, "onBindPhoneResult"+result);
				GameHelper.callLuaFunction("bindPhoneBack", result, "onBindPhoneResult");
			}

			//查询绑定手机结果回调
			public void onBindPhoneQueryResult(int result){
				// The query result is only logged and is not passed to Lua.
				Log.d(TAG, "onBindPhoneQueryResult"+result);
			}

			public void onExtendedFunctionInterface(int code, boolean result, String resultData) {
				Log.i("sygame", "onExtendedFunctionInterface code:"+code+"result:"+result+"resultData:" +resultData);
				// Only code 1001 is handled, which is the code touristMode sends. Success is only
				// logged, while failure is also reported to Lua as userBindFailed.
				switch (code){
					case 1001:
						if (result){
							Log.i("sygame", "用户绑定成功");
						}else {
							GameHelper.callLuaFunction("userBindFailed", 1, "用户绑定失败");
							Log.i("sygame", "用户绑定失败");
						}
						break;
					default:
						break;
				}
			}
		});
	}
	
	@Override
	public void showAccountCenter(){
		// The user plugin is asked whether the account centre is supported, and the platform call
		// is skipped when it is not.
		if(isShowAccountCenter()){
			TaldaLiaPlatform.getInstance().showAccountCenter();
		}
	}
	
	@Override
	public String getBindPhone(){
		// Starts an asynchronous query for the current UID, parsed as an int, and returns an empty
		// string at once. parseInt throws if the UID is not numeric.
		TaldaLiaPlatform.getInstance().queryBindPhone(Integer.parseInt(TaldaLiaSDK.getInstance().getUToken().getUID()));
		return "";
	}
	
	@Override
	public boolean isSwitchAccount(){
		return true;
	}
	@Override
	public boolean isShowAccountCenter(){
		return TaldaLiaUser.getInstance().isSupport("showAccountCenter");
	}
	@Override
	public void bindPhone(String name, String subname){
		// Opens the SDK's extra-method entry 3. The name arguments are not read.
		TaldaLiaPlatform.getInstance().userExtraMethodEntrance(3);
	}
	
	@Override
	public void submitExtraData(String extra){
		/*
		 * 上报登录、创建角色、升级	
		 */
		//角色数据上报
		String[] infos = extra.split("#");
		int data_type = Integer.parseInt(infos[0]);
		UserExtraData data = new UserExtraData();
		data.setDataType(data_type);
		data.setServerID(infos[1]);
		data.setServerName(infos[2]);
		data.setRoleID(infos[3]);
		data.setRoleName(infos[4]);
		// Creation time arrives in seconds and is sent in milliseconds, so 1000 becomes 1000000.
		data.setRoleCreateTime(Long.parseLong(infos[5])*1000);
		data.setRoleLevel(infos[6]);
		data.setMoneyNum(Integer.parseInt(infos[7]));
		data.setPower(infos[9]);
		// The level-up time is the moment of this report in seconds and does not come from the
		// game's fields.
		data.setRoleLevelUpTime(System.currentTimeMillis()/1000);
		data.setPartyMasterID(infos[11]);
		TaldaLiaPlatform.getInstance().submitExtraData(data);
	}
	
	@Override
	public void login(){
		// The login screen is opened on the UI thread. The outcome arrives later through
		// onLoginResult and is not a return value.
		runOnUiThread(new Runnable() {
			public void run() {
			// 打开登录界面
			TaldaLiaPlatform.getInstance().login(GameSdkActivity.this);
			}
		});
		
	}
	
	@Override
	public void pay(final String paramData){//时越SDK
		//时越sdk，走时越充值接口
		final String[] infos = paramData.split("#");
		String name = this.getChannel();
		// The pay flag is the current channel prefixed with "sszg_", e.g. channel 12 gives
		// "sszg_12". It is appended to field 12 after "$$".
		final String payFlag = "sszg_"+name;
		runOnUiThread(new Runnable() {
			public void run() {
				PayParams mPayParam = new PayParams();
				mPayParam.setProductId(infos[0]);
				mPayParam.setProductName(infos[1]);
				mPayParam.setProductDesc(infos[2]);
				// Price, buy count, coin count and role level go through Integer.parseInt, so a
				// non-numeric value throws inside the posted Runnable and the payment is not
				// started.
				mPayParam.setPrice(Integer.parseInt(infos[3]));
				mPayParam.setBuyNum(Integer.parseInt(infos[4]));
				mPayParam.setCoinNum(Integer.parseInt(infos[5]));
				mPayParam.setServerId(infos[6]);
				mPayParam.setServerName(infos[7]);
				mPayParam.setRoleId(infos[8]);
				mPayParam.setRoleName(infos[9]);
				mPayParam.setRoleLevel(Integer.parseInt(infos[10]));
				mPayParam.setVip(infos[11]);
				mPayParam.setExtension(infos[12]+"$$"+payFlag);
				// Field 13 is the host of the notify URL, and this path differs from the one
				// CpPayTask builds.
				String payUrl="http://"+infos[13]+"/api.php/pf/sy/pay/";
				mPayParam.setPayNotifyUrl(payUrl);
				mPayParam.setCurrency("CNY");
				TaldaLiaPlatform.getInstance().pay(GameSdkActivity.this, mPayParam);
			}
		});
	}
	
	@Override
	public void switchAccount(){
		TaldaLiaPlatform.getInstance().switchAccount();
	}
	
	@Override
	public String callFunc(String name, String params, int line, float x, String y){
		// Dispatches on the name, and unknown names do nothing. Every branch returns an empty
		// string, so any reply comes back through the SDK listener. The line, x and y arguments
		// are not read.
		if(name.equals("displayRealNameWindow")) { //显示实名认证
			TaldaLiaPlatform.getInstance().realName(this);
		}else if (name.equals("queryRealName")) {//查询实名信息
			String mid = TaldaLiaSDK.getInstance().getUToken().getUID();
			// The reply arrives through onQueryAgeResult, and the UID must parse as an int.
			TaldaLiaPlatform.getInstance().queryAge(Integer.parseInt(mid));
		}else if(name.equals("gotoCommunity")) {//跳转社区
			TaldaLiaPlatform.getInstance().userExtraMethodEntrance(7);
		}else if(name.equals("scanning")){
			TaldaLiaPlatform.getInstance().scanningFunction(this,params);
		}else if(name.equals("touristMode")) {
			// For touristMode, params is the total play time and is forwarded unchanged.
			touristMode(params);
		}
		return "";
	}
	
    @Override
    public void onNewIntent(Intent intent) {
        Log.d("TaldaLiaSDK", "onNewIntent");
        TaldaLiaSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        Log.d("TaldaLiaSDK", "onResume");
        TaldaLiaSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("TaldaLiaSDK", "onPause");
        TaldaLiaSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("TaldaLiaSDK", "onStop");
        TaldaLiaSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("TaldaLiaSDK", "onDestroy");
        TaldaLiaSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        Log.d("TaldaLiaSDK", "onReStart");
        TaldaLiaSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onStart() {
        Log.d("TaldaLiaSDK", "onStart");
        TaldaLiaSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("TaldaLiaSDK", "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        TaldaLiaSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TaldaLiaSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaldaLiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 6.0及以上系统权限处理
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 222 is not passed to the SDK, while every other code is forwarded.
        Log.d("TaldaLiaSDK", "onRequestPermissionsResult");
        switch (requestCode) {
            case 222:
                break;
            default:
                TaldaLiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TaldaLiaUser.getInstance().logout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("sygame", "dispatchKeyEvent-----"+event.getKeyCode());
		// Back is consumed on key down, and logout runs only for the first event (repeat count 0),
		// so holding the key does not log out again. A back key-up event falls through to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getRepeatCount() == 0) {
				TaldaLiaUser.getInstance().logout();
			}
            return true;
        }
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void sdkexit() {
		// Lua is told to show its exit dialog only from onGameExit, which is the one listener
		// method implemented here.
		TaldaLiaPlatform.getInstance().exitSDK(new TaldaLiaExitListener() {
			@Override
			public void onGameExit() {
				GameHelper.callLuaFunction("sdkBackGamePopExitDialog", 0, "退出游戏");
			}
		});
	}

	@Override
	public String getChannel() {
		// The "" prefix turns the channel value into text, and pay uses that text in its pay flag.
		return ""+TaldaLiaPlatform.getInstance().getCurrChannel(this);
	}
	@Override
	public String getSubChannel(){
		return ""+TaldaLiaPlatform.getInstance().getSubChannel(this);
	}


	/**
	 * 游客模式
	 */
	public void touristMode(String gametime){
		// The play time is sent as a string under total_play_time with extension code 1001. Its
		// reply is handled in onExtendedFunctionInterface.
		JSONObject json = new JSONObject();
		try {
			json.put("total_play_time",gametime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaldaLiaPlatform.getInstance().extendedFunctionInterface(this,1001,json.toString());
	}
}
