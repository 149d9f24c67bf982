/*
 * Reads the current display size in pixels from resources; width and height swap when the device
 * rotates.
 */
package com.valleza.cardbabyclient.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类（像素）
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
