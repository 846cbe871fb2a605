/*
 * Posts form parameters to the SDK's server URLs through LeLanHttpUtils and turns the JSON answers
 * into UToken, PaySign or LoginParams with Gson, or into an int code for the buried-log report.
 * Each public method returns a usable value: a null or unparsable answer gives a newly constructed
 * object, whose boolean is false and whose strings are null, or 0, so callers check isSuc() or the
 * code instead of null. auth and buriedLogReport add the app, channel and sub channel ids through
 * putIds; getPaySign and getLoginParams post the caller's map as it is.
 */
package com.taldalia.sdk.verify;

import com.google.gson.Gson;
import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the TaldaLia server. Every call blocks; callers run it on a worker thread.
 */
public class TaldaLiaProxy {

    /**
     * Sends the login result (its JSON fields) and the app/channel ids to the auth URL. Never
     * null: a failed call gives a UToken with isSuc() false.
     */
    public static UToken auth(String loginResult) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            // Each top-level key of the login result becomes a form field with its value as text
            // via optString, for example {"uid":12} gives uid=12.
            JSONObject json = new JSONObject(loginResult);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // putIds runs after the copy, so its three ids replace any keys of the same name that came
        // from the login result.
        putIds(params);
        UToken token = post(TaldaLiaSDK.getInstance().getAuthURL(), params, UToken.class);
        return token == null ? new UToken() : token;
    }

    /**
     * @return 1 on success
     */
    public static int buriedLogReport(String logType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("log_type", logType);
        params.put("device_id", TaldaLiaSDK.deviceId);
        putIds(params);
        String result = LeLanHttpUtils.LeLanHttpPost(TaldaLiaSDK.getInstance().getBuriedLogReportURL(), params);
        try {
            // A null answer or a body without a numeric code gives 0, since optInt also returns 0
            // for a missing or non-numeric key.
            return result == null ? 0 : new JSONObject(result).optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static PaySign getPaySign(Map<String, String> params) {
        PaySign sign = post(TaldaLiaSDK.getInstance().getPaySignURL(), params, PaySign.class);
        return sign == null ? new PaySign() : sign;
    }

    public static LoginParams getLoginParams(Map<String, String> params) {
        LoginParams loginParams = post(TaldaLiaSDK.getInstance().getLoginParamsURL(), params, LoginParams.class);
        return loginParams == null ? new LoginParams() : loginParams;
    }

    private static void putIds(Map<String, String> params) {
        params.put("app_id", "" + TaldaLiaSDK.getInstance().getAppID());
        params.put("channel_id", "" + TaldaLiaSDK.getInstance().getCurrChannelId());
        params.put("sub_channel_id", "" + TaldaLiaSDK.getInstance().getSubChannelId());
    }

    /**
     * Null when the call failed or the answer is not the expected JSON.
     */
    private static <T> T post(String url, Map<String, String> params, Class<T> cls) {
        String result = LeLanHttpUtils.LeLanHttpPost(url, params);
        // The raw answer is logged before parsing, a null one included.
        TaldaLiaLog.d("TaldaLiaProxy " + url + " result=" + result);
        if (result == null) {
            return null;
        }
        try {
            // Catching Exception turns every Gson failure, syntax or type mismatch, into null,
            // which the public methods replace with an empty object.
            return new Gson().fromJson(result, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
