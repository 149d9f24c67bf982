/*
 * A bottom sheet that shows a phone number. A single onClick serves both buttons: it dials only
 * for the dial button and dismisses in every case.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

/** 底部弹出的拨号框：显示号码，“呼叫”打开拨号盘并填好号码，“取消”关闭 */
public class PhoneCallPopup extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final String phone;

    public PhoneCallPopup(Activity activity, String phone) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_phone_call, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.phone = phone;
        ((TextView) getContentView().findViewById(R.id.tv_phone_call_number)).setText(phone);
        getContentView().findViewById(R.id.btn_phone_call_dial).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_phone_call_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        // This class never shows itself, so the caller chooses where to show it.
        setAnimationStyle(R.style.CustomBottomAnimateStyle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_phone_call_dial) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call; a phone
            // of 12345, for example, becomes tel:12345.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
        // This line is reached for both buttons, so dialing also closes the sheet.
        dismiss();
    }
}
