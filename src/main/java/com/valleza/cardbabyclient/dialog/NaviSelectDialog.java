/*
 * Shows a bottom sheet of navigation choices at full screen width. The top row calls
 * onBaiduNaviClick and the center row calls onAutoNaviClick on the listener given through
 * setListener, and every click first dismisses the dialog.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ScreenUtils;

/**
 * 导航软件选择器
 */
public class NaviSelectDialog extends Dialog implements View.OnClickListener {

    private OnNaviSelectListener listener;

    public NaviSelectDialog(Context context) {
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.layout_dialog_nav);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        bindClicks();
        setupWindow();
    }

    private void bindClicks() {
        // All three rows share this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.id_tv_top).setOnClickListener(this);
        findViewById(R.id.id_tv_center).setOnClickListener(this);
        findViewById(R.id.id_tv_bottom).setOnClickListener(this);

    }

    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width and gravity are set, so the height comes from the layout and the theme.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // dismiss runs first, so the dialog closes even with no listener. The bottom row has no
        // case below, so a tap on it only closes the dialog.
        this.dismiss();
        switch (view.getId()) {
            case R.id.id_tv_top:
                if (listener != null) {
                    listener.onBaiduNaviClick(view);
                }
                break;
            case R.id.id_tv_center:
                if (listener != null) {
                    listener.onAutoNaviClick(view);
                }
                break;
        }
    }

    public void setListener(OnNaviSelectListener listener) {
        this.listener = listener;
    }

    public interface OnNaviSelectListener {
        void onBaiduNaviClick(View view);
        void onAutoNaviClick(View view);
    }


}
