/*
 * A bare Dialog with the default theme; it sets no layout or behaviour of its own.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 下载进度对话框
 */
public class DownloadDialog extends Dialog {

    public DownloadDialog(Context context) {
        super(context);
    }
}
