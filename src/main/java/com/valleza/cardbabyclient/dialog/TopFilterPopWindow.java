/*
 * A dropdown with two titles that share the page's listener. That listener tells them apart by id
 * and has to dismiss the popup itself, because a tap here does not close it.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valleza.cardbabyclient.R;

/** 优惠列表顶部的切换弹窗：“特惠商户”与“优惠活动”，点击交给页面的监听器 */
public class TopFilterPopWindow extends PopupWindow {

    public TopFilterPopWindow(Activity activity, View.OnClickListener listener, int width) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_top_filter, null), width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tv_special_discount_title).setOnClickListener(listener);
        getContentView().findViewById(R.id.tv_activity_discount_title).setOnClickListener(listener);
        setBackgroundDrawable(new ColorDrawable(0));
        // Together with the transparent background above, this lets a touch outside close the
        // popup.
        setOutsideTouchable(true);
    }

    /** 显示在标题栏下方 */
    public void show(Activity activity, View anchor) {
        showAsDropDown(anchor);
    }
}
