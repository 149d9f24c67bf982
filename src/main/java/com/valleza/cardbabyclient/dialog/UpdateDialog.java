package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.UpdateVersion;

/**
 * 版本更新对话框: the new version's title and description. The update button closes it and goes
 * to the given listener; a forced update ("force" 1) has no cancel button and Back does not close it.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener updateListener;

    public UpdateDialog(Activity activity, UpdateVersion updateVersion, View.OnClickListener updateListener, int theme) {
        super(activity, theme);
        setContentView(R.layout.dialog_update_version);
        this.updateListener = updateListener;
        if (!TextUtils.isEmpty(updateVersion.getTitle())) {
            ((TextView) findViewById(R.id.tv_update_title)).setText(updateVersion.getTitle());
        }
        if (!TextUtils.isEmpty(updateVersion.getDescription())) {
            ((TextView) findViewById(R.id.tv_update_content)).setText(updateVersion.getDescription());
        }
        View cancelButton = findViewById(R.id.btn_update_cancel);
        cancelButton.setOnClickListener(this);
        if ("1".equals(updateVersion.getForce())) {
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
        }
        findViewById(R.id.btn_update_dialog_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_update_dialog_update) {
            updateListener.onClick(v);
        }
    }
}
