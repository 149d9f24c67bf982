/*
 * Subclass of the dialog package's LoadingDialog. It adds a static createDialog factory and
 * setLoadingText, which forwards the text to setMessage.
 */
package com.valleza.cardbabyclient.widget;

import android.content.Context;

/** 同 dialog.LoadingDialog，网点地图用的名字 */
public class LoadingDialog extends com.valleza.cardbabyclient.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
