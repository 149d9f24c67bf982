/*
 * Adds two identical static factories and setLoadingMessage, which only forwards to setMessage.
 */
package com.valleza.cardbabyclient.dialog;

import android.content.Context;

/** 旧页面用的加载框，即 LoadingProgressDialog 加上旧的工厂方法和设置文字的旧名字 */
public class LoadingDialog extends LoadingProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * create and createDialog each return a new instance, and neither one shows it.
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public void setLoadingMessage(String message) {
        setMessage(message);
    }
}
