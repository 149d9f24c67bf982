/*
 * Sets a view's height to a fraction of the display height; adaptHeight, adjust and scaleLayout
 * all forward to adaptLayout.
 */
package com.valleza.cardbabyclient.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕高度的比例设置布局高度
 */
public class LayoutAdapter {

    /**
     * 把 layout 的高度设为屏幕高度 × ratio；viewId 是 layout 自己的 id
     */
    public static void adaptLayout(Activity activity, View layout, int viewId, float ratio) {
        // getLayoutParams is null until the view has layout params, which would throw here.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Example: a 1920-pixel display with ratio 0.25 gives 480 pixels; the cast drops any
        // fractional part.
        params.height = (int) (ScreenUtil.getScreenHeight(activity) * ratio);
        layout.setLayoutParams(params);
    }

    public static void adaptHeight(Activity activity, View layout, int viewId, float ratio) {
        adaptLayout(activity, layout, viewId, ratio);
    }

    public static void adjust(Activity activity, View layout, int viewId, float ratio) {
        adaptLayout(activity, layout, viewId, ratio);
    }

    public static void scaleLayout(Activity activity, View layout, int viewId, float ratio) {
        adaptLayout(activity, layout, viewId, ratio);
    }
}
