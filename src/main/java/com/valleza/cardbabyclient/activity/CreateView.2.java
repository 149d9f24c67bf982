package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CreateView {

	// 返回按钮
	ImageView imgView_return;
	// Logo
	ImageView imgView_logo;
	// 顶部标题
	TextView tv_top_title;
	// 个人中心头像
	ImageView imgView_personal_center;

	// 网点名称和地址
	TextView tv_bank_name;
	TextView tv_bank_address;
	LinearLayout layout_dots_detail_address;

	TextView tv_surround_environment;
	// 网点服务
	TextView tv_service_function;
	TextView tv_business_range;
	// 周边活动
	TextView tv_surround_activities;
	// 公交路线
	TextView tv_bus_line;
	// 开通外币
	TextView tv_foreign_currency;
	// 对外电话
	TextView tv_public_phone;
	// 对内电话
	TextView tv_private_phone;
	// 对外营业时间
	TextView tv_public_hours;
	// 对内营业时间
	TextView tv_private_hours;

	TextView tv_dots_detail_bus_line;

	TextView tv_dots_detail_post;

	TextView tv_dots_detail_maximum_withdrawal_limit;

	TextView tv_dots_detail_server_time;

	LinearLayout layout_surround_environment;

	LinearLayout layout_bus_line;

	LinearLayout layout_service_function;

	LinearLayout layout_business_function;

	LinearLayout layout_foreign_currency;

	LinearLayout layout_dots_detail_public_phone;

	LinearLayout layout_dot_detail_public_phone;

	LinearLayout layout_dot_detail_private_phone;

	LinearLayout layout_dots_detail_public_hours;

	LinearLayout layout_dots_detail_post;

	LinearLayout layout_dots_detail_maximum_withdrawal_limit;

	LinearLayout layout_dots_detail_server_time;

	// 纠错按钮
	Button btn_error_correction;
	// 登录按钮
	Button btn_login;
	// 利好按钮
	Button btn_praise;
	// 利空按钮
	Button btn_tread;
	// 输入评论框
	EditText edit_comments_conetent;
	// 输入的文字的个数
	TextView tv_dot_detail_input_num;
	// 提交按钮
	Button btn_comments_commit;

	LinearLayout layout_comments_list_first;

	LinearLayout layout_comments_list_second;

	LinearLayout layout_comments_list_third;

	ImageView imgView_comments_user_headimage_first;

	ImageView imgView_comments_user_headimage_second;

	ImageView imgView_comments_user_headimage_third;

	TextView tv_comments_username_first;

	TextView tv_comments_username_second;

	TextView tv_comments_username_third;

	TextView tv_comments_time_first;

	TextView tv_comments_time_second;

	TextView tv_comments_time_third;

	TextView tv_comments_content_first;

	TextView tv_comments_content_second;

	TextView tv_comments_content_third;

	View view_comments_line_first;

	View view_comments_line_second;

	LinearLayout layout_view_more_comments;
	
	final DotDetailActivity activity;

	
	CreateView(DotDetailActivity activity) {
		this.activity = activity;
	}
}
