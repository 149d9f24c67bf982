/*
 * Holds the member center's view references so the activity, its handler and setup code can share
 * them. MemberCenterActivity fills the fields after setContentView.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class MemberCenterCreateView {
	final MemberCenterActivity activity;
	MemberCenterCreateView(MemberCenterActivity activity) {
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
	 * 会员中心标题
	 */
	TextView tv_top_title;
	
	/**
	 * Clickable coupon row that opens the coupon details screen.
	 */
	LinearLayout layout_preference_number;
	/**
	 * Filled in by the activity's handler once the coupon count arrives.
	 */
	TextView tv_preference_number;
	/**申请按钮*/
	Button btn_apply;
	/**增加按钮*/
	Button btn_add;
	/**退出登录按钮*/
	Button btn_login_exit;
	/**反馈建议按钮*/
	Button btn_feedback;
	
	//会员中心已办理的业务列表
	ListView lv_member_center_card;
}
