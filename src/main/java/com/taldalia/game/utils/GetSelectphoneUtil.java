/*
 * Returns the first SelectPhone of a list loaded by SharedPreferencesUtils, or null when that list
 * is null or empty.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.taldalia.game.bean.SelectPhone;

import java.io.File;
import java.util.List;

/**
 * 获取selectphone
 */
public class GetSelectphoneUtil {
    public static SelectPhone GetSelectPhone(Context context,String key) {
        List<SelectPhone> mSelectList = SharedPreferencesUtils.getSelectBean(context, key);
        if (mSelectList != null && mSelectList.size() > 0) {
            return mSelectList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same first-or-null rule, with the list read from the given file instead of a preference key.
     */
    public static SelectPhone getSelectBySd(File file){
        List<SelectPhone> mSelectList = SharedPreferencesUtils.readbysd(file);
        if (mSelectList != null && mSelectList.size() > 0) {
            return mSelectList.get(0);
        } else {
            return null;
        }
    }
}
