/*
 * Exposes CollapsibleTextView under another name, adding nothing but the constructor used by
 * layout inflation.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;

/** 同 CollapsibleTextView，优惠券页面用的名字 */
public class DropTextView extends CollapsibleTextView {

    public DropTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
