package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.view.RefreshListView;

/**
 * Plain holder tying this screen's views to the activity; the view fields start null.
 */
class CreateView {
	final PreferenceActivitiesActivity activity;
	CreateView(PreferenceActivitiesActivity a){
		activity = a;
	}
	ImageView imgView_discount_detail_return;
	ImageView imgView_discount_detail_navigation_logo;
	ImageView imgView_discount_detail_personal_center;
	TextView tv_detail_top_navigation_title;
	RefreshListView listview_preference_activities;
}
