/*
 * Delegates both current-time text and date formatting to DateUtil, adding no logic of its own.
 */
package com.valleza.cardbabyclient.util;

import com.valleza.cardbabyclient.utils.DateUtil;

/**
 * 时间格式化
 */
public class TimeFormatUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String currentTime() {
        return DateUtil.currentDateTime();
    }

    /**
     * 评论时间显示到天 yyyy-MM-dd
     */
    public static String formatTime(String time) {
        return DateUtil.formatDate(time);
    }
}
