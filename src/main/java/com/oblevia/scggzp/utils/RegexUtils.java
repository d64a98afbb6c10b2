/*
 * Checks text against fixed patterns; null input returns false.
 */
package com.oblevia.scggzp.utils;

import java.util.regex.Pattern;

/**
 * 描述: 正则校验
 */
public final class RegexUtils {

    /**
     * 手机号: 11 位, 1 开头, 第二位 3-9
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /**
     * 整数: 仅数字
     */
    private static final String REGEX_INTEGER = "^\\d+$";

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        // "13912345678" matches, while "12912345678" and ten-digit input do not.
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isInteger(CharSequence input) {
        // "" and "-5" fail, because only one or more digits match.
        return input != null && Pattern.matches(REGEX_INTEGER, input);
    }
}
