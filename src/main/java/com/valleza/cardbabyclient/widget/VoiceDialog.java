/*
 * Subclass that passes activity, target field, code and theme unchanged to the dialog package's
 * VoiceDialog.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.widget.EditText;

/** 同 dialog.VoiceDialog，地图页用的名字 */
public class VoiceDialog extends com.valleza.cardbabyclient.dialog.VoiceDialog {

    public VoiceDialog(Activity activity, EditText target, int code, int theme) {
        super(activity, target, code, theme);
    }
}
