/*
 * Reads through PreferencesHelper and writes straight to the same private preferences file;
 * getString and putString are aliases.
 */
package com.valleza.cardbabyclient.util;

import android.content.Context;

import com.valleza.cardbabyclient.utils.PreferencesHelper;

/**
 * 读写 PreferencesHelper 的同一个配置文件；可以写入空串来清除
 */
public class PreferenceUtil {

    public static String get(Context context, String key) {
        return PreferencesHelper.getString2(context, key);
    }

    public static void put(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        context.getSharedPreferences(PreferencesHelper.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return get(context, key);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
