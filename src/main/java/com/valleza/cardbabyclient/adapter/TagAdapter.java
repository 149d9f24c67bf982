/*
 * Passes the tag strings straight to StringArrayAdapter and adds nothing else.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;

/**
 * 流式布局里的标签，每个字符串一项。
 */
public class TagAdapter extends StringArrayAdapter {

    public TagAdapter(Context context, String[] items) {
        super(context, items);
    }
}
