/*
 * Reports whether an array holds an element by linear search, comparing with Objects.equals so a
 * null element matches a null search value; a null or empty array gives false.
 */
package com.taldalia.game.utils;

public class Arrays {
    /**
     * 判断一个指定元素是否存在于一个数组中
     */
    public static boolean contain(Object[] array, Object element){
        boolean result = false;
        if(array == null||array.length == 0){
            return result;
        }
        for (Object obj : array){
            if(java.util.Objects.equals(obj, element)){
                result = true;
                break;
            }
        }
        return result;
    }
}
