/*
 * Holds references to the login screen's widgets. findView creates it and fills every widget
 * field, after which the click listener, runnables, handler and countdown timer read them; all
 * stay null until findView runs.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	final LoginActivity activity;
	ImageView imgView_return;
	ImageView imgView_home_page;
	TextView tv_top_title;
	ImageView imgView_personal_center;
	Button btn_phone_verification;
	Button btn_accout_number;
	EditText edit_phone_number;
	LinearLayout layout_phone_virification_login;
	LinearLayout layout_account_number_login;
	EditText edit_account_number;
	LinearLayout layout_password_login;
	EditText edit_password;
	LinearLayout layout_phone_virification_code;
	EditText edit_verification_code;
	/**
	 * TimeCount drives its text and clickability during a countdown.
	 */
	TextView tv_get_verfification_code;
	Button btn_login;
	TextView tv_registration;
	TextView tv_forget_password;
	ImageView imgView_qq_login;
	ImageView imgView_weibo_login;
	ViewHolder(LoginActivity activity) {
		this.activity = activity;
	}
}
