/*
 * Runs when any of the three filter pop-ups closes and returns every header, both arrow icon and
 * text colour, to its normal look. This undoes the red highlight that ClickListener gives the
 * header whose pop-up was opened.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.PopupWindow;

import com.valleza.cardbabyclient.R;

class PopDismissListener implements PopupWindow.OnDismissListener {
    private final DotListActivity activity;

    PopDismissListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.createView.imgView_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
        activity.createView.tv_dot_list_all_bank.setTextColor(activity.getResources().getColor(R.color.color_txt_t5));
        activity.createView.imgView_area_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
        activity.createView.tv_dot_list_area.setTextColor(activity.getResources().getColor(R.color.color_txt_t5));
        activity.createView.imgView_business_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
        activity.createView.tv_dot_list_business_service.setTextColor(activity.getResources().getColor(R.color.color_txt_t5));
    }
}
