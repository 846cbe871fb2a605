/*
 * Turns the login result of an ICallback-based SDK into calls to Lua. Code 0 sends the session
 * fields together with the platform's game, app and channel ids, while codes 5 and 6 both report
 * an account switch with status 2.
 */
package com.game.sdk;

import android.util.Log;

import com.game.core.GameHelper;
import com.ibingniao.sdk.platform.BN_Platform;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.iapi.ICallback;

class BingNiaoLoginCallback implements ICallback {
    private final ResumeTask owner;

    BingNiaoLoginCallback(ResumeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(int code, JSONObject jsonObject) {
        Log.d("sysdk","登录成功:"+code + " type=" + 0);
        // On code 0 the Lua handler gets one '#'-joined string in the order sid, extra, game id,
        // app id, channel id. optString returns an empty string for a missing key, so the string
        // always has five fields, e.g. "s1##g#a#c" when extra is absent.
        if (code == 0) {
            String sid = jsonObject.optString("sid");
            String extra = jsonObject.optString("extra");
            String app_id = BN_Platform.getInstance().getGameID();
            String app_channel = BN_Platform.getInstance().getChannelID();
            String package_code = BN_Platform.getInstance().getAppID();
            Log.d("sysdk","登录成功:"+sid + " extra=" + extra);
            GameHelper.callLuaFunction("sdkBackLogin_bingniao", 1, sid + "#" + extra+"#"+app_id+"#"+package_code+"#"+app_channel);

        } else if (5 == code) {
            GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
        } else if (6 == code) {
            GameHelper.callLuaFunction("sdkBackSwitchAccount", 2, "sdk用户切换账号");
        }
    }
}
