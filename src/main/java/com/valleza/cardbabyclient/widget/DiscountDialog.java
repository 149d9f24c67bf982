/*
 * Subclass that passes activity, theme and discount preference straight to the dialog package's
 * DiscountDialog and adds no behaviour.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;

import com.valleza.cardbabyclient.entity.Preference;

/** 同 dialog.DiscountDialog，优惠地图用的名字 */
public class DiscountDialog extends com.valleza.cardbabyclient.dialog.DiscountDialog {

    public DiscountDialog(Activity activity, int theme, Preference preference) {
        super(activity, theme, preference);
    }
}
