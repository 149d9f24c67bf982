/*
 * Subclass that passes context and theme unchanged to the dialog package's NetWorkDialog
 * constructor.
 */
package com.valleza.cardbabyclient.widget;

import android.content.Context;

/** 同 dialog.NetWorkDialog，旧代码用的另一个名字 */
public class NetworkDialog extends com.valleza.cardbabyclient.dialog.NetWorkDialog {

    public NetworkDialog(Context context, int theme) {
        super(context, theme);
    }
}
