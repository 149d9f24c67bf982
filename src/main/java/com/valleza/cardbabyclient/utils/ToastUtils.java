/*
 * Builds short toasts at the default position, the screen center, the upper quarter, or as two
 * lines. Each one passes through a single show step that records it before showing it. The shared
 * list lets cancelAll cancel every recorded toast and then forget them all.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示工具. The toasts shown are kept until cancelAll, which pages call when they leave.
 */
public class ToastUtils {

    /**
     * Read and written only inside synchronized(toasts). It grows with each toast until cancelAll
     * clears it.
     */
    private static final List<Toast> toasts = new ArrayList<>();

    public static void showToast(Context context, String message) {
        show(Toast.makeText(context, message, Toast.LENGTH_SHORT));
    }

    /**
     * 屏幕中间显示
     */
    public static void showCenterToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        show(toast);
    }

    /**
     * 屏幕上方显示
     */
    public static void showGravityToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The y offset is a quarter of the screen height, counted from the top; on a
        // 1920-pixel-high screen the toast sits 480 pixels down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.getScreenHeight(context) / 4);
        show(toast);
    }

    /**
     * 两行提示, 屏幕中间显示
     */
    public static void showTwoLineToast(Context context, String firstLine, String secondLine) {
        Toast toast = Toast.makeText(context, firstLine + "\n" + secondLine, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        show(toast);
    }

    private static void show(Toast toast) {
        synchronized (toasts) {
            toasts.add(toast);
        }
        // Only the list update holds the lock; showing the toast happens outside it.
        toast.show();
    }

    public static void cancelAll() {
        synchronized (toasts) {
            for (Toast toast : toasts) {
                toast.cancel();
            }
            toasts.clear();
        }
    }
}
