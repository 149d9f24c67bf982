package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.InputValidator;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;

class clickListener implements View.OnClickListener {
	final RegistrationActivity activity;

	clickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.imgView_handling_return:
			activity.finish() ;
			break;

		case R.id.imgView_handling_navigation_logo:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.imgView_handling_personal_center:
			intent.setClass(activity, MoreActivity.class);
			activity.startActivity(intent);
			break;
			
		case R.id.btn_registration_phone:
			activity.createView.btn_registration_eamil.setBackgroundResource(R.drawable.register_btn_email_normal);
			activity.createView.btn_registration_phone.setBackgroundResource(R.drawable.register_btn_email_select);
			activity.createView.btn_registration_eamil.setTextColor(activity.getResources().getColor(R.color.color_txt_red));
			activity.createView.btn_registration_phone.setTextColor(activity.getResources().getColor(R.color.color_white_txt));
			activity.createView.layout_phone_number.setVisibility(View.VISIBLE);
			activity.createView.layout_email.setVisibility(View.GONE);
			activity.registrationType = "1";
			Log.i("registrationType", activity.registrationType);			
			break;
			
		case R.id.btn_registration_email:
			activity.createView.btn_registration_eamil.setBackgroundResource(R.drawable.register_btn_email_select);
			activity.createView.btn_registration_phone.setBackgroundResource(R.drawable.register_btn_email_normal);
			activity.createView.btn_registration_eamil.setTextColor(activity.getResources().getColor(R.color.color_white_txt));
			activity.createView.btn_registration_phone.setTextColor(activity.getResources().getColor(R.color.color_txt_red));
			activity.createView.layout_email.setVisibility(View.VISIBLE);
			activity.createView.layout_phone_number.setVisibility(View.GONE);
			activity.registrationType = "2";	
			Log.i("registrationType", activity.registrationType);
			break;
			
		case R.id.btn_registration:
			String phoneNumber = activity.createView.edit_phone_number.getText()
					.toString();
			String emailStr = activity.createView.edit_email.getText().toString();
			String nikeNameStr = activity.createView.edit_nicknames.getText()
					.toString();
			String passwordStr = activity.createView.edit_password.getText().toString();
			String confirmPasswordStr = activity.createView.edit_confirmation_password
					.getText().toString();
			if (activity.registrationType.equals("1")) {
				if (StringUtil.isEmpty(phoneNumber)) { 
					Toast.makeText(activity, "请输入手机号！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(phoneNumber) && StringUtil.isEmpty(nikeNameStr)) { 
					Toast.makeText(activity, "请输入昵称！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(nikeNameStr) && StringUtil.isEmpty(passwordStr)) { 
					Toast.makeText(activity, "请输入密码！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(nikeNameStr) && !StringUtil.isEmpty(passwordStr) && StringUtil.isEmpty(confirmPasswordStr)) { 
					Toast.makeText(activity, "请输入确认密码！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(nikeNameStr) && !StringUtil.isEmpty(passwordStr) && !StringUtil.isEmpty(confirmPasswordStr)) { 	
					if (!InputValidator.isPhoneNumber(phoneNumber)) { 
						Toast.makeText(activity, "请输入正确的11位手机号码！", Toast.LENGTH_SHORT).show() ;
					} else if (InputValidator.isPhoneNumber(phoneNumber) && !StringUtil.isEmpty(passwordStr) && passwordStr.length() < 6) { 
						Toast.makeText(activity, "密码少于6位！", Toast.LENGTH_SHORT).show() ;
					} else if (InputValidator.isPhoneNumber(phoneNumber) && passwordStr.length() >= 6 && !passwordStr.equals(confirmPasswordStr)) { 
						Toast.makeText(activity, "两次密码不一致！", Toast.LENGTH_SHORT).show() ;
					} else if (activity.createView.ckb_agree.isChecked()) {
						if (NetworkUtil.getNetworkType(activity) != -1) {
							new Thread(activity.registrationRunnable).start();
						} else {
							if (!activity.netWorkDialog.isShowing()) {							
								activity.netWorkDialog.show();
							}
						}
					}
				} 
			} else if (activity.registrationType.equals("2")) {
				if (StringUtil.isEmpty(emailStr)) { 
					Toast.makeText(activity, "请输入邮箱！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(emailStr) && StringUtil.isEmpty(nikeNameStr)) { 
					Toast.makeText(activity, "请输入昵称！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(emailStr) && !StringUtil.isEmpty(nikeNameStr) && StringUtil.isEmpty(passwordStr)) { 
					Toast.makeText(activity, "请输入密码！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(emailStr) && !StringUtil.isEmpty(nikeNameStr) && !StringUtil.isEmpty(passwordStr) && StringUtil.isEmpty(confirmPasswordStr)) { 
					Toast.makeText(activity, "请输入确认密码！", Toast.LENGTH_SHORT).show() ;
				} else if (!StringUtil.isEmpty(emailStr) && !StringUtil.isEmpty(nikeNameStr) && !StringUtil.isEmpty(passwordStr) && !StringUtil.isEmpty(confirmPasswordStr)) { 	
					if (!InputValidator.isEmail(emailStr)) { 
						Toast.makeText(activity, "请输入正确的邮箱！", Toast.LENGTH_SHORT).show() ;
					} else if (InputValidator.isEmail(emailStr) && !StringUtil.isEmpty(passwordStr) && passwordStr.length() < 6) { 
						Toast.makeText(activity, "密码少于6位！", Toast.LENGTH_SHORT).show() ;
					} else if (InputValidator.isEmail(emailStr) && passwordStr.length() >= 6 && !passwordStr.equals(confirmPasswordStr)) { 
						Toast.makeText(activity, "两次密码不一致！", Toast.LENGTH_SHORT).show() ;
					} else if (activity.createView.ckb_agree.isChecked()) {
						if (NetworkUtil.getNetworkType(activity) != -1) {
							new Thread(activity.registrationRunnable).start();
						} else {
							if (!activity.netWorkDialog.isShowing()) {							
								activity.netWorkDialog.show();
							}
						}
					}
				}
			}			
			break;
		}
	}
}
