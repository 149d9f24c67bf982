package com.valleza.cardbabyclient.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class CreateView {
	final RegistrationActivity activity;

	CreateView(RegistrationActivity activity) {
		this.activity = activity;		
	}

	/** 注册页面根视图布局**/
	LinearLayout layout_root_view;
	/** 手机或邮箱切换布局**/
	LinearLayout layout_select_phone_or_email;
	/** 手机号布局**/
	LinearLayout layout_phone_number;
	/** 邮箱布局**/
	LinearLayout layout_email;
	/** 昵称布局**/
	LinearLayout layout_nicknames;
	/** 密码布局**/
	LinearLayout layout_password;	
	/** 确认密码布局**/
	LinearLayout layout_confirmation;
	/** 同意服务条款布局**/
	LinearLayout layout_agree;
	/** 验证码布局**/
	LinearLayout layout_verification_code;
	/** 注册按钮布局 **/
	LinearLayout layout_registration;
	/** 注册页面title**/
	LinearLayout layout_registration_navigation;
	Button btn_registration_phone;
	Button btn_registration_eamil;		
	/** 手机号码**/
	EditText edit_phone_number;
	/**邮箱 **/
	EditText edit_email;
	/** 昵称**/
	EditText edit_nicknames;
	/** 密码**/
	EditText edit_password;
	/** 确认密码**/
	EditText edit_confirmation_password;
	/** 验证码**/
	EditText edit_verification_code;
	/** 验证码图片**/
	ImageView imgView_code;
	/** 同意服务条款选择框**/
	CheckBox ckb_agree;
	/** 服务条款提示内容**/
	TextView tv_cbb_protocol;
	/** 注册按钮**/
	Button btn_registration;	
	/** 注册页面标题**/
	TextView tv_top_title;
	/** 注册页面标题返回按钮**/
	ImageView imgView_return;
	/** 注册页面导航栏LOGO**/
	ImageView imgView_logo;
	/** 个人中心**/
	ImageView imgView_personal;
	ScrollView sv_registration ;
}
