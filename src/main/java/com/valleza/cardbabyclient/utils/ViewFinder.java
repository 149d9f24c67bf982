/*
 * Finds a child view by id and casts it to whatever view type the caller assigns it to. A wrong
 * type fails there with a ClassCastException.
 */
package com.valleza.cardbabyclient.utils;

import android.view.View;

/**
 * 查找子控件
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
