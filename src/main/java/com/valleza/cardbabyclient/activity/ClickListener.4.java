package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.ValidateUtil;

class ClickListener implements View.OnClickListener {
	final LoginActivity activity;
	ClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgView_handling_return:
			activity.finish();
			break;
		case R.id.imgView_handling_navigation_logo:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_handling_personal_center:
			intent.setClass(activity, MoreActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.btn_phone_verification_login:
			activity.createView.btn_phone_verification
					.setBackgroundResource(R.drawable.login_btn_mobile_login_select);
			activity.createView.btn_accout_number
					.setBackgroundResource(R.drawable.login_btn_id_login_normal);
			activity.createView.layout_phone_virification_login
					.setVisibility(View.VISIBLE);
			activity.createView.layout_phone_virification_code
					.setVisibility(View.VISIBLE);
			activity.createView.layout_account_number_login
					.setVisibility(View.GONE);
			activity.createView.layout_password_login.setVisibility(View.GONE);
			activity.createView.tv_forget_password.setVisibility(View.INVISIBLE);
			if (StringUtil.isEmpty(PreferenceUtil.get(activity, "mobile"))) {
			} else {
				activity.createView.edit_phone_number.setText(PreferenceUtil.get(activity,
						"mobile"));
			}
			activity.loginFlag = "1";
			break;
		case R.id.btn_account_number_login:
			activity.createView.btn_accout_number
					.setBackgroundResource(R.drawable.login_btn_id_login_select);
			activity.createView.btn_phone_verification
					.setBackgroundResource(R.drawable.login_btn_mobile_login_normal);
			activity.createView.layout_phone_virification_login
					.setVisibility(View.GONE);
			activity.createView.layout_phone_virification_code
					.setVisibility(View.GONE);
			activity.createView.layout_account_number_login
					.setVisibility(View.VISIBLE);
			activity.createView.layout_password_login.setVisibility(View.VISIBLE);
			activity.createView.tv_forget_password.setVisibility(View.VISIBLE);
			if (StringUtil.isEmpty(PreferenceUtil.get(activity, "username"))
					|| StringUtil.isEmpty(PreferenceUtil.get(activity, "password"))) {
				activity.createView.edit_account_number.setText(PreferenceUtil.get(activity, "username"));
				activity.createView.edit_password.setText("");
			} else {
				activity.createView.edit_account_number.setText(PreferenceUtil.get(activity, "username"));
				activity.createView.edit_password.setText(PreferenceUtil.get(activity, "password"));
			}
			activity.loginFlag = "2";
			break;
		case R.id.tv_get_verification_code:
			if (!StringUtil.isEmpty(activity.createView.edit_phone_number.getText().toString())) {
				if (ValidateUtil.isMobile(activity.createView.edit_phone_number
						.getText().toString())) {
					activity.createView.edit_verification_code.setText("");
					if (activity.time == null) {
						activity.time = new TimeCount(activity, 60000, 1000);
					}
					int netWorkStatus = NetworkUtil.getNetworkType(activity);
					if (netWorkStatus != -1) {
						activity.time.start();
						new Thread(activity.getCodeRunnable).start();
					} else {
						if (!activity.netWorkDialog.isShowing()) {
							activity.netWorkDialog.show();
						}
					}
				} else {
					Toast.makeText(activity, "请输入正确的11位手机号码！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "请输入手机号！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btn_login:
			if (activity.loginFlag.equals("1")) {
				String mobile = activity.createView.edit_phone_number.getText()
						.toString();
				String code = activity.createView.edit_verification_code
						.getText().toString();
				if (StringUtil.isEmpty(mobile)) {
					Toast.makeText(activity, "请输入手机号！", Toast.LENGTH_SHORT)
							.show();
				} else if (!StringUtil.isEmpty(mobile) && StringUtil.isEmpty(code)) {
					Toast.makeText(activity, "请输入验证码！", Toast.LENGTH_SHORT)
							.show();
				} else if (!StringUtil.isEmpty(mobile) && !StringUtil.isEmpty(code)) {
					if (!ValidateUtil.isMobile(mobile)) {
						Toast.makeText(activity, "请输入正确的11位手机号码！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (ValidateUtil.isMobile(mobile) && code.length() > 0
								&& code.length() < 6) {
							Toast.makeText(activity, "请输入正确的6位验证码！",
									Toast.LENGTH_SHORT).show();
						} else {
							int netWorkStatus = NetworkUtil.getNetworkType(activity);
							if (netWorkStatus != -1) {
								new Thread(activity.confirmLoginRunnable).start();
							} else {
								if (!activity.netWorkDialog.isShowing()) {
									activity.netWorkDialog.show();
								}
							}
						}
					}
				}
			} else if (activity.loginFlag
					.equals("2")) {
				String acc_number = activity.createView.edit_account_number
						.getText().toString();
				String acc_pwd = activity.createView.edit_password.getText().toString();
				if (StringUtil.isEmpty(acc_number)) {
					Toast.makeText(activity, "请输入帐号！", Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isEmpty(acc_number) && StringUtil.isEmpty(acc_pwd)) {
					Toast.makeText(activity, "请输入密码！", Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isEmpty(acc_number) && !StringUtil.isEmpty(acc_pwd)) {
					if (!ValidateUtil.isMobile(acc_number) && !ValidateUtil.isUserName(acc_number)) {
						Toast.makeText(activity, "请输入正确的帐号！",
								Toast.LENGTH_SHORT).show();
					} else if (ValidateUtil.isMobile(acc_number)
							|| ValidateUtil.isUserName(acc_number)) {
						if (!StringUtil.isEmpty(acc_pwd)
								&& acc_pwd.length() < 6) {
							Toast.makeText(activity, "请输入正确的密码！",
									Toast.LENGTH_SHORT).show();
						}else {
							int netWorkStatus = NetworkUtil.getNetworkType(activity);
							if (netWorkStatus != -1) {
								new Thread(activity.loginRunnable).start();
							} else {
								if (!activity.netWorkDialog.isShowing()) {
									activity.netWorkDialog.show();
								}
							}
						}
					}
				}

			}
			break;
		case R.id.tv_registration:
			intent.setClass(activity, RegistrationActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.tv_forget_password:
			intent.setClass(activity, RetrievePasswordActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
