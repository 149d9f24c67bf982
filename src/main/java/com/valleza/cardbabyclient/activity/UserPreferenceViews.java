/*
 * A plain holder for the screen's widget references. The activity's findViewById fills it in, and
 * the handler and click listeners read it; the constructor ignores its argument.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.view.RefreshListView;

class UserPreferenceViews {
	ImageView imgView_user_preference_return;				// 返回
	ImageView imgView_user_preference_navigation_logo;		//导航栏标题
	ImageView imgView_user_preference_into_preference;		//进入优惠活动
	TextView tv_detail_top_navigation_title;
	RefreshListView listview_user_preference;
	LinearLayout layout_user_preference_info_none;
	UserPreferenceViews(UserPreferenceInfoActivity userPreferenceInfoActivity) {
		super();
	}
}
