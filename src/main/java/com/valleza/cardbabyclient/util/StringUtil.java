/*
 * Null-tolerant emptiness check and display formatting for strings.
 */
package com.valleza.cardbabyclient.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 判断字符串是否为空：null 或 "" 都算空
     */
    public static boolean isEmpty(String str) {
        // A string of only spaces counts as non-empty here; only format trims.
        return str == null || str.length() == 0;
    }

    /**
     * 格式化显示文本：null 显示为空串，去掉首尾空白
     */
    public static String format(String str) {
        return str == null ? "" : str.trim();
    }
}
