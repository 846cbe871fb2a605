package com.taldalia.game.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class StringUtils {
    private static final Random random = new Random();

    /**
     * 一键注册的随机账号：4个小写字母加6位数字
     */
    public static String getRandomUserName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.append(getNumRandom(6)).toString();
    }

    /**
     * 指定长度的随机数字串
     */
    public static String getNumRandom(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * map拼接成 key=value&key=value（value做URL编码）
     */
    public static String getUrlParamsByMap(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
