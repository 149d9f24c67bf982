package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.valleza.cardbabyclient.R;

/**
 * 闪电贷申请成功的提示，点确定关闭。
 */
public class LightningApplySuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * A success notice in the shared dialog style. The ok button or a touch outside closes it, and
     * the caller gets no callback.
     */
    public LightningApplySuccessDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_lightning_apply_success);
        setCanceledOnTouchOutside(true);
        // The dialog is its own listener, and onClick does not need to check which view was
        // tapped.
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
