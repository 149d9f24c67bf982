/*
 * Formats and parses date strings with SimpleDateFormat and labels a date relative to today with
 * Joda-Time; two formats are shared statically, the others are built per call.
 */
package com.valleza.cardbabyclient.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * These instances are shared by every caller and SimpleDateFormat keeps internal state, so
     * they must not be used from several threads at once.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 将时间格式化到天：yyyy-MM-dd
     *
     * @param date 带时间的日期字串
     * @return 日期字串
     */
    public static String formatDate(String date) {
        try {
            // parse reads the leading yyyy-MM-dd and ignores any trailing text, so a date-time
            // input comes back as just its date; on a parse failure the input is returned
            // unchanged.
            date = DATE_FORMAT.format(DATE_FORMAT.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前时间:yyyy-MM-dd HH:mm:ss
     *
     * @return 当前时间字串
     */
    public static String currentDateTime() {
        // Same value as System.currentTimeMillis(), routed through a string and a Long.
        long time = new Long(String.valueOf(System.currentTimeMillis()));
        Date date = new Date(time);
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * 获取当前日期  yyyy-MM-dd
     *
     * @return 当前日期字串
     */
    public static String currentDate() {
        return DATE_FORMAT.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 获取当前年份
     *
     * @return 当前年份字串
     */
    public static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }


    /**
     * 获取当前时间
     *
     * @return Date 对象
     */
    public static Date now() {
        return new Date();
    }


    /**
     * 根据日期字串(yyyy-MM-dd HH:mm:ss)解析出Date
     * 失败则返回当前时间的Date
     *
     * @param dateStr 日期字串
     * @return Date 对象
     */
    public static Date parseDateTime(String dateStr) {
        // Starts from the current time so a null or unparseable input yields now instead of null.
        Date date = now();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * @param date 日期
     * @return 日期字串，如没有前缀 ==》 MM-dd；如有前缀（今天、昨天、前天），前缀后接 HH:mm
     */
    public static String formatRelativeDay(Date date) {
        String prefix = "";

        DateTime today = new DateTime(now());
        DateTime time = new DateTime(date);

        String todayDay = today.toString("yy-MM-dd");
        String byDayDay = time.toString("yy-MM-dd");


        // Days are compared as yy-MM-dd strings: a date two days before today, moved forward two
        // days, matches today's string and gets 前天; future dates or older ones fall through to
        // MM-dd.
        if (byDayDay.equals(todayDay)) {
            prefix = "今天";
        } else if (time.plusDays(1).toString("yy-MM-dd").equals(todayDay)) {
            prefix = "昨天 ";
        } else if (time.plusDays(2).toString("yy-MM-dd").equals(todayDay)) {
            prefix = "前天 ";
        }

        if (prefix.isEmpty()) {
            return formatMonthDay(date);
        }

        // Only the 今天 prefix lacks a trailing space, so the gap before HH:mm differs by one
        // character.
        return prefix + "        " + formatHourMinute(date);
    }

    /**
     * @param date 日期
     * @return MM-dd
     */
    public static String formatMonthDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    /**
     * @param date 日期
     * @return HH:mm
     */
    public static String formatHourMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


}
