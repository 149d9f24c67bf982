/*
 * A confirm box that shows the given title. OK opens ErrorCorrectionActivity with the flag, id and
 * title and then closes the box; cancel only closes it.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.ErrorCorrectionActivity;

/**
 * 纠错提示框：titleFlag 50 为商户纠错，51 为网点纠错。“我要纠错”进入纠错页，
 * 传 title_flag、type（同 titleFlag，纠错页据此选接口）、id 和 title。
 */
public class ErrorCorrectionDialog extends Dialog {

    public ErrorCorrectionDialog(final Activity activity, int theme, final int titleFlag, final String id,
                                 final String title) {
        super(activity, theme);
        setContentView(R.layout.dialog_error_correction);
        ((TextView) findViewById(R.id.tv_error_correction_dialog_title)).setText(title);
        findViewById(R.id.btn_error_correction_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
                // The same flag goes out under both "title_flag" and "type", so keep the two keys
                // in step with the page that reads them.
                intent.putExtra("title_flag", titleFlag);
                intent.putExtra("type", titleFlag);
                // The id is passed through as given; a null id travels as a null extra.
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                activity.startActivity(intent);
                // Dismissing after the launch keeps the box from still showing on return.
                dismiss();
            }
        });
        findViewById(R.id.btn_error_correction_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
