/*
 * Validates phone number strings under two method names.
 */
package com.valleza.cardbabyclient.utils;

import android.text.TextUtils;

/**
 * 手机号校验: 11 digits starting with 1.
 */
public class PhoneUtils {

    public static boolean isMobileNumber(String phone) {
        // matches needs the whole string to fit, so spaces, a +86 prefix or a 12th digit all fail.
        // Null and empty fail before the regex runs.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
