/*
 * A subclass that only forwards its constructor, giving the same dialog under a second class name.
 */
package com.valleza.cardbabyclient.dialog;

import android.content.Context;

/** 同 dialog.NetWorkDialog，旧代码用的另一个名字 */
public class NetworkDialog extends NetWorkDialog {

    public NetworkDialog(Context context, int theme) {
        super(context, theme);
    }
}
