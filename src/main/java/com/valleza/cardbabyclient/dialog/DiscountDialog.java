/*
 * Shows one Preference's merchant name, offer title, discount and address in a themed dialog, and
 * turns the whole body into a link to DiscountDetailsActivity that carries that Preference.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.DiscountDetailsActivity;
import com.valleza.cardbabyclient.entity.Preference;

/** 地图上点优惠标记弹出的商户简介，点它进优惠详情 */
public class DiscountDialog extends Dialog {

    public DiscountDialog(final Activity activity, int theme, final Preference preference) {
        super(activity, theme);
        // The layout comes first, because the TextView lookups below return null without it.
        setContentView(R.layout.dialog_discount);
        ((TextView) findViewById(R.id.tv_discount_dialog_name)).setText(preference.getShname());
        ((TextView) findViewById(R.id.tv_discount_dialog_title)).setText(preference.getNewstitle());
        ((TextView) findViewById(R.id.tv_discount_dialog_discount)).setText(preference.getNewszk());
        ((TextView) findViewById(R.id.tv_discount_dialog_address)).setText(preference.getShaddress());
        findViewById(R.id.layout_discount_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DiscountDetailsActivity.class);
                // Preference has to be Serializable or Parcelable for this putExtra to compile,
                // and the key "preference" has to match the receiving page.
                intent.putExtra("preference", preference);
                activity.startActivity(intent);
                // Closing after the launch means the popup is gone when the user navigates back.
                dismiss();
            }
        });
    }
}
