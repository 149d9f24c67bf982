/*
 * Plain holder for the service screen's views, filled field by field in ServiceActivity.initView
 * and read by it and its listeners through package access.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.GridView;
import android.widget.ImageView;

class ServiceActivityViews {
	ServiceActivityViews(ServiceActivity activity) {
		this.activity = activity;
	}

	final ServiceActivity activity;
	ImageView imgView_return; //返回按钮
	ImageView imgView_home_page; //首页按钮
	ImageView imgView_personal_center; //个人中心按钮
	ImageView imgView_discount; //优惠按钮
	ImageView imgView_dots; //网点按钮
	ImageView imgView_service; //服务按钮
	ImageView imgView_handling; //办理按钮
	GridView gridView_service; //服务列表
}
