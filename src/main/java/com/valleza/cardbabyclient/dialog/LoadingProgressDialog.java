/*
 * A loading dialog in the shared dialog style whose only behaviour is replacing the message text.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

/**
 * 加载进度对话框: a turning arc above a message.
 */
public class LoadingProgressDialog extends Dialog {

    private TextView messageText;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading_progress);
        // The message view is looked up once, after setContentView. setMessage relies on it being
        // non-null.
        messageText = (TextView) findViewById(R.id.id_tv_loading_message);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
