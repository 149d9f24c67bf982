/*
 * Reads and writes single values in one private SharedPreferences file named by PREFS_NAME, with
 * one put and get pair per type. Each put opens an editor, writes one key and calls commit, which
 * saves synchronously on the calling thread. A put returns 1 when the write was attempted and 0
 * when the input was rejected. A get returns a default for its type instead of throwing when the
 * context is null or the key is empty.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferencesHelper {

    /** SharedPreferences 文件名*/
    public static final String PREFS_NAME = "cbbInfo";
    /** 用户登录状态*/
    public static final String USER_IS_LOGIN = "user_is_login";
    /** 首次启动*/
    public static final String FIRST_START = "first_start";
    /** 是否第一次24小时定位*/
    public static final String FIRST_24_LOCATION = "first_24_location";
    /**
     * 向Prefs文件中存入String
     *
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static int putString(Context context, String key, String value) {
        // An empty value is rejected like an empty key, so putString cannot store "" or clear a
        // key; the old value stays in place.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)
                || null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString(key, value);
        // The returned 1 does not depend on commit's result.
        editor.commit();
        return 1;
    }

    /**
     * 从Prefs中获取String
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString2(Context context, String key) {
        if (TextUtils.isEmpty(key) || null == context) {
            return null;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Two empty-like results differ: null for an empty key or a null context, and "" for a key
        // that was never stored.
        return myPrefs.getString(key, "");
    }

    /**
     * 向Prefs文件中存入int
     *
     * @param context
     * @param key
     * @param value
     * @return
     */
    public static int putInt(Context context, String key, int value) {
        // Unlike putString, the key is not checked for emptiness here, as in putLong; only a null
        // context makes this return 0.
        if (null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
        return 1;
    }

    /**
     * 从Prefs中获取int
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt2(Context context, String key) {
        if (TextUtils.isEmpty(key) || null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 both for a missing key and for a stored 0, so callers cannot tell them apart.
        return myPrefs.getInt(key, 0);
    }

    public static int putBoolean(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key) || null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        return 1;
    }

    public static boolean getBoolean2(Context context, String key) {
        if (TextUtils.isEmpty(key) || null == context) {
            return false;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns false for an unset key, so a flag such as FIRST_START read this way stays false
        // until something stores true.
        return myPrefs.getBoolean(key, false);
    }

    public static int putLong(Context context, String key, long value) {
        if (null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putLong(key, value);
        editor.commit();
        return 1;
    }

    public static long getLong2(Context context, String key) {
        if (TextUtils.isEmpty(key) || null == context) {
            return 0;
        }
        SharedPreferences myPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return myPrefs.getLong(key, 0);
    }

}
