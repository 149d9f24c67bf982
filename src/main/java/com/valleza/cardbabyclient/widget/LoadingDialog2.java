/*
 * Subclass of the dialog package's LoadingDialog that only adds a static createDialog factory
 * returning a new instance.
 */
package com.valleza.cardbabyclient.widget;

import android.content.Context;

/** 同 dialog.LoadingDialog，优惠地图用的名字 */
public class LoadingDialog2 extends com.valleza.cardbabyclient.dialog.LoadingDialog {

    public LoadingDialog2(Context context) {
        super(context);
    }

    public static LoadingDialog2 createDialog(Context context) {
        return new LoadingDialog2(context);
    }
}
