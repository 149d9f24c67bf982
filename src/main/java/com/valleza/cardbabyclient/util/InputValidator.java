/*
 * Regex checks for a mobile number and an email address; both give false for null.
 */
package com.valleza.cardbabyclient.util;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class InputValidator {

    /**
     * Eleven digits: 1, then 3–9, then nine more; 13000000000 passes, 12000000000 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * At least one dot is needed after the @, so name@host is rejected.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
