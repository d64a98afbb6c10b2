package com.oblevia.scggzp.utils;

/**
 * 描述: 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 判断字符串是否为 null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
