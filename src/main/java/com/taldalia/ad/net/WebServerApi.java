/*
 * Builds the endpoint URLs for role creation, level-up, login and play-duration logs from a server
 * base address and records each as a "post" request in a shared static map keyed by URL.
 */
package com.taldalia.ad.net;

import java.util.HashMap;
import java.util.Map;

public class WebServerApi {

    //超管后台地址
    public static String AD_HOST = "http://poollog.example";

    public static Map<String, String> httpTypeMap = new HashMap<String, String>();

    /**
     * Empty strings until initWebConfiguration runs, and the map stays empty until then.
     */
    public static String ACTION_ROLE_CREATE = "";
    public static String ACTION_ROLE_UP = "";
    public static String ACTION_ROLE_LOGIN = "";
    public static String ACTION_PLAY_DURATION = "";

    /**
     * 初始化超管地址
     * @param serverURL
     */
    public static void initWebConfiguration(String serverURL){
        AD_HOST = serverURL;

        ACTION_ROLE_CREATE = AD_HOST + "/log/role/create";
        ACTION_ROLE_UP = AD_HOST + "/log/role/level-up";
        ACTION_ROLE_LOGIN = AD_HOST + "/log/role/login";
        ACTION_PLAY_DURATION = AD_HOST + "/log/play-duration";

        // Keys are full URLs, so calling initWebConfiguration again with another address adds new
        // keys while the old entries remain.
        httpTypeMap.put(ACTION_ROLE_CREATE, "post");
        httpTypeMap.put(ACTION_ROLE_UP, "post");
        httpTypeMap.put(ACTION_ROLE_LOGIN, "post");
        httpTypeMap.put(ACTION_PLAY_DURATION, "post");
    }
}
