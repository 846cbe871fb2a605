package com.taldalia.game.utils.encryption;

import java.util.Comparator;

/**
 * Key-Value 按照字符串升序排列 (keys in ascending String order).
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
