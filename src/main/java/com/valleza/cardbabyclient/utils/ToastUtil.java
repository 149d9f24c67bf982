/*
 * Sends messages on to ToastUtils.showToast under two names, so these toasts are also tracked and
 * closed by ToastUtils.cancelAll.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

/**
 * 同 ToastUtils.showToast
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.showToast(context, message);
    }
}
