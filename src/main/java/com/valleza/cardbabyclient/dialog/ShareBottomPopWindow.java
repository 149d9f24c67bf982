/*
 * A full-width bottom share sheet whose four target views all report to one page listener, which
 * tells them apart by view id. Only cancel is handled here.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valleza.cardbabyclient.R;

/** 底部分享面板：微信、朋友圈、新浪微博、短信，点击交给页面的监听器；“取消”关闭 */
public class ShareBottomPopWindow extends PopupWindow {

    public ShareBottomPopWindow(Activity activity, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share_bottom, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // The sheet stays open after a target is tapped; closing it is up to the page's listener.
        view.findViewById(R.id.layout_share_panel_wechat).setOnClickListener(listener);
        view.findViewById(R.id.layout_share_panel_wxcircle).setOnClickListener(listener);
        view.findViewById(R.id.layout_share_panel_sina).setOnClickListener(listener);
        view.findViewById(R.id.layout_share_panel_sms).setOnClickListener(listener);
        view.findViewById(R.id.btn_share_panel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The transparent background replaces the default frame, and CustomBottomAnimateStyle
        // supplies the enter and exit animation.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.CustomBottomAnimateStyle);
    }
}
