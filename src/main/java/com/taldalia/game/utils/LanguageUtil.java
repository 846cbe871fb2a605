/*
 * Returns a string resource's text found by name through ResourceUtil, or "" for a null context.
 */
package com.taldalia.game.utils;

import android.content.Context;

public class LanguageUtil {
    public static String showString(Context context, String stringName){
        if(context != null){
           return  context.getString(ResourceUtil.getStringId(context,stringName));
        }
        return "";
    }
}
