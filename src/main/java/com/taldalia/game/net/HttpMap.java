/*
 * Builds the parameter map for each API request: the caller's own fields, common device, app and
 * SDK fields, a timestamp in seconds, and a SHA-1 signature over all of them. HttpMap is a single
 * instance created lazily. createHashMap reads LeLanSDK's common parameters and context on every
 * call, so the SDK must be set up before any request is built.
 */
package com.taldalia.game.net;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.CommonParameter;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.CarrierManagerUtil;
import com.taldalia.game.utils.NetAssistUtil;
import com.taldalia.game.utils.SystemUtil;
import com.taldalia.game.utils.encryption.Sha1Utils;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

public class HttpMap {

    private static HttpMap httpMap;

    private HttpMap() {
    }

    /**
     * Creates the instance on the first call and checks again inside the lock, so two first calls
     * that race build only one instance.
     */
    public static HttpMap getInstance() {
        if (httpMap == null) {
            synchronized (HttpMap.class) {
                if (httpMap == null) {
                    httpMap = new HttpMap();
                }
            }
        }
        return httpMap;
    }

    public Map<String, String> createHashMap(Map<String, String> maps) {
        CommonParameter commonParameter = LeLanSDK.getInstance().getCommonParameter();
        Map<String, String> map = new HashMap<>();
        // Caller fields go in first, so a common field with the same name overwrites the caller's
        // value, and a null map gives only the common fields.
        if (maps != null) {
            map.putAll(maps);
        }
        map.put("source_mod", "sdk");
        map.put("os_type", "1");
        map.put("device_type", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel());
        map.put("os_ver", SystemUtil.getSystemVersion());
        map.put("carrier", CarrierManagerUtil.getCellularOperatorType(LeLanSDK.getInstance().getContext()));
        map.put("network", String.valueOf(NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext())));
        map.put("oaid", LeLanConfig.oaid);
        map.put("project_id", commonParameter.getProjectId());
        map.put("app_id", commonParameter.getAppId());
        map.put("is_visitor", "1");//默认传1
        map.put("dev_str", LeLanConfig.getDeviceIMEI(LeLanSDK.getInstance().getContext()));
        map.put("sdk_ver", commonParameter.getSdkVer());

        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        map.put("ts", "" + (System.currentTimeMillis() / 1000));//秒级时间戳
        String sortAndEncode = URLSortAndEncode.encrypt(map);
        // Turns an encoded asterisk back into "*" so the signed text carries a literal asterisk.
        if (sortAndEncode.contains("%2A")) {
            sortAndEncode = sortAndEncode.replace("%2A", "*");
        }
        // The app secret is appended to the encoded string before hashing, and sign is put into
        // the map only afterwards, so it is never part of its own input.
        String sign = Sha1Utils.encrypt(sortAndEncode + commonParameter.getApp_secret());
        map.put("sign", sign);
        LeLanLog.d("LeLanProxy sign " + sign);
        return map;
    }

}
