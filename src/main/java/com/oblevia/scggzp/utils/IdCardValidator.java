package com.oblevia.scggzp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 居民身份证号码校验 (GB 11643-1999)
 * <p>
 * 18 位: 6 位地址码, 8 位出生日期(yyyyMMdd), 3 位顺序码, 1 位校验码(0-9 或 X). The check code is
 * the weighted sum of the first 17 digits modulo 11, looked up in VERIFY_CODES. 15 位(旧号码):
 * 6 位地址码, 6 位出生日期(yyMMdd, 19xx), 3 位顺序码, 无校验码.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] VERIFY_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 18 位身份证号码: digits, a real birth date not in the future, and the check code
     * (a lower-case x is accepted).
     */
    public boolean isValidate18IdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        String first17 = idCard.substring(0, 17);
        if (!isDigits(first17)) {
            return false;
        }
        if (!isValidDate(idCard.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        char check = Character.toUpperCase(idCard.charAt(17));
        return check == getVerifyCode(first17);
    }

    /**
     * 15 位号码转为 18 位: the year gets "19" in front and the check code is added. Null when the
     * number isn't 15 digits.
     */
    public String convertIdCardBy15bit(String idCard) {
        if (idCard == null || idCard.length() != 15 || !isDigits(idCard)) {
            return null;
        }
        String first17 = idCard.substring(0, 6) + "19" + idCard.substring(6);
        return first17 + getVerifyCode(first17);
    }

    private static char getVerifyCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return VERIFY_CODES[sum % 11];
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(date);
            return !birth.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
