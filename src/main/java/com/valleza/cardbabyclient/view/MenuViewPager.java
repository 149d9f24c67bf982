/*
 * ViewPager whose swipe paging can be switched off: while scanSideEnabled is false it neither
 * intercepts nor handles touches, so children still receive them and pages change only from code.
 * Swiping stays off until setScanSide(true) is called.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class MenuViewPager extends ViewPager {

    private boolean scanSideEnabled = false;

    public MenuViewPager(Context context) {
        super(context);
    }

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanSide(boolean scanSide) {
        this.scanSideEnabled = scanSide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanSideEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scanSideEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }
}
