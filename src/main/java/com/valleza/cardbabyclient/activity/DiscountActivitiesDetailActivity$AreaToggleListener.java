package com.valleza.cardbabyclient.activity;

import android.view.View;

class DiscountActivitiesDetailActivity$AreaToggleListener implements View.OnClickListener {
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$AreaToggleListener(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.isAreaOpen) {
            this.activity.isAreaOpen = false;
            this.activity.createView.tv_activities_area.setSingleLine(true);
        } else {
            this.activity.isAreaOpen = true;
            this.activity.createView.tv_activities_area.setSingleLine(false);
        }

    }
}
