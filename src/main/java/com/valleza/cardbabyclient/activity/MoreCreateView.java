/*
 * Holds the More screen's view references, filled by MoreActivity.findViewById. The visibility of
 * the new-version tip also acts as the "update found" state that MoreClickListener reads.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 将更多界面的所有的控件，放在这个对象里面
 *
 */
class MoreCreateView{
	/**
	 * Holds the activity that created this holder.
	 */
	final MoreActivity activity;
	MoreCreateView(MoreActivity activity) {
		this.activity = activity;
	}
	//标题栏左边的返回按钮
	ImageView imgView_return;
	/**
	 * 标题栏logo图标
	 */
	ImageView imgView_home_page;
	/**
	 *标题栏右边是个人中心
	 */
	ImageView imgView_personal_center;
	/**
	 * 标题
	 */
	TextView tv_title;
	/**
	 * 向朋友推荐
	 */
	LinearLayout layout_more_recommend;
	/**
	 * 检查版本更新
	 */
	LinearLayout layout_more_check_version;
	/** 有新版本提示 */
	TextView tv_more_new_version_tip;
	
	/**关于我们*/
	LinearLayout layout_more_about_us;
	/**反馈建议*/
	LinearLayout layout_more_feedback;
}
