/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.valleza.cardbabyclient.utils;

import android.util.Log;

public class LogUtil {
    public static void logDebug(String info) {
        Log.d("TAG", info);
    }
}
