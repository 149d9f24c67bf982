/*
 * A network-failure notice in a theme chosen by the caller. Its ok button only dismisses it and
 * gives no callback.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.valleza.cardbabyclient.R;

/** 网络不给力的提示框，点“确定”关闭 */
public class NetWorkDialog extends Dialog {

    public NetWorkDialog(Context context, int theme) {
        super(context, theme);
        // The layout comes first, so the button lookup below can find its view.
        setContentView(R.layout.dialog_network);
        findViewById(R.id.btn_network_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
