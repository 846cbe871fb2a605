/*
 * Turns a string map into a query-style string. Entries are ordered by key using MapKeyComparator.
 * Each key and value is UTF-8 percent-encoded, with space as %20, * as %2A and ~ left literal.
 * Pairs are joined as key=value with & between them, and a null or empty map yields an empty
 * string.
 */
package com.taldalia.game.utils.encryption;

import android.text.TextUtils;

import com.taldalia.game.utils.log.LeLanLog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLSortAndEncode {

    public static String encrypt(Map<String, String> data) {

        StringBuilder sb = new StringBuilder();

        Map<String, String> sourResultMap = sortMapByKey(data);

        Iterator map1it = sourResultMap.entrySet().iterator();

        while (map1it.hasNext()) {

            Map.Entry<String, String> entry = (Map.Entry<String, String>) map1it.next();

            // & is added only when another entry follows, so there is no trailing separator; a
            // single entry a=1 gives just "a=1".
            if(map1it.hasNext()){
                sb.append(urlEncoded(entry.getKey())+"=")
                        .append(TextUtils.isEmpty(urlEncoded( entry.getValue()))?"":urlEncoded( entry.getValue()))
                        .append("&");
            }else {
                sb.append(urlEncoded(entry.getKey())+"=")
                        .append(TextUtils.isEmpty(urlEncoded( entry.getValue()))?"":urlEncoded( entry.getValue()));
            }
       }

        LeLanLog.d("URLSortAndEncode encrypt sb="+sb.toString());

        return sb.toString();
    }

    private static String urlEncoded(String str){

        String temp="";
        try {

             // Adjusts URLEncoder's form-style output: "a b*~" first encodes to "a+b*%7E" and then
             // becomes "a%20b%2A~".
             temp = URLEncoder.encode(str, "UTF-8").replace("*","%2A").replace("+","%20")
                    .replace("%7E","~");
        }catch (Exception e){
            LeLanLog.d("URLSortAndEncode urlEncode Exception="+e);
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 按键排序
     */
    private static Map<String, String> sortMapByKey(Map<String, String> soruceMap) {
        // Null or empty input gives an empty map.
        if (soruceMap == null || soruceMap.isEmpty()) {
            return new TreeMap<String, String>();
        }
        // MapKeyComparator alone sets the output order, and keys it treats as equal collapse into
        // a single entry.
        TreeMap<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(soruceMap);
        return sortMap;
    }

}
