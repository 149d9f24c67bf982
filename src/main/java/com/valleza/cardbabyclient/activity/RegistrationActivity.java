/*
 * Shows the sign-up form, where the user picks phone or email mode, enters a nickname and password
 * twice, and ticks the terms box. registrationType holds the mode ("1" phone, "2" email). Every
 * listener, both runnables and the handler read it to choose which input field to use. Focusing
 * the nickname field starts CheckAccountRunnable, and the register button validates the form and
 * starts RegistrationRunnable. Each runs on a new thread and posts its result to handler, which
 * acts on it on the main thread. All widget access goes through createView, which findView fills
 * during onCreate.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Prompt;
import com.valleza.cardbabyclient.util.LayoutAdapter;
import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.valleza.cardbabyclient.util.InputValidator;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * Class Remark:注册
 *
 */
public class RegistrationActivity extends Activity {
	/**
	 * Null until findView runs in onCreate, so no listener, runnable or handler code may use it
	 * before then.
	 */
	CreateView createView;
	/**
	 * Shown instead of sending a request when no network type is found. It is built once in
	 * findView and reused, and it is shown only when it is not already visible.
	 */
	NetWorkDialog netWorkDialog;
	/**
	 * Written by CheckAccountRunnable on its worker thread and read by RegistrationHandler for
	 * message 2. It stays null until the first check gets a reply, and each later check overwrites
	 * it.
	 */
	Prompt prompt;
	/** 注册方式**/
	String registrationType = "1";
	/**
	 * Same value as the literal 1 that RegistrationRunnable sends with a User and that
	 * RegistrationHandler switches on.
	 */
	private static final int USERINFO_MSG = 1;
	/**
	 * Same value as the literal 2 that CheckAccountRunnable sends and that RegistrationHandler
	 * uses to show the account-check prompt.
	 */
	private static final int REGISTRATION_CHECK_MSG = 2;
	/**
	 * Created with the activity on the main thread, so the messages both runnables send to it are
	 * handled there.
	 */
	Handler handler = new RegistrationHandler(this);
	/**
	 * Each runnable is built once and started on a fresh Thread for every request. They read the
	 * form fields when they run, not when they are built, so each request sees the current input.
	 */
	Runnable registrationRunnable = new  RegistrationRunnable(this);
	Runnable checkAccountRunnable = new CheckAccountRunnable(this);
	/***
	 * 根据id获取控件对象
	 **/
	private void findView() {
		// Must run after setContentView, because every findViewById here searches that inflated
		// layout. It fills createView, scales the form rows and the navigation bar through
		// LayoutAdapter, and attaches the listeners. Listeners attached before their widget is
		// assigned would throw, so the order of assignment matters.
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		// Touching outside the no-network dialog dismisses it.
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView = new CreateView(this);
		createView.sv_registration = (ScrollView) findViewById(R.id.scrollview_registrtion);
		createView.layout_root_view = (LinearLayout) findViewById(R.id.layout_registration_root_view);
		createView.layout_select_phone_or_email = (LinearLayout) findViewById(R.id.layout_select_phone_or_email_registrtion);
		createView.layout_phone_number = (LinearLayout) findViewById(R.id.layout_registration_phone_number);		
		createView.layout_email = (LinearLayout) findViewById(R.id.layout_registration_email);
		createView.layout_nicknames = (LinearLayout) findViewById(R.id.layout_registration_nicknames);
		createView.layout_password = (LinearLayout) findViewById(R.id.layout_registration_password);
		createView.layout_confirmation = (LinearLayout) findViewById(R.id.layout_registration_confirmation_password);
		createView.layout_agree = (LinearLayout) findViewById(R.id.layout_registration_agree);
		createView.layout_registration = (LinearLayout) findViewById(R.id.layout_registration);
		// Every form row gets the same 1/14 value, and the navigation bar below gets 1/12. Each
		// call passes the view together with its own id.
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_select_phone_or_email, R.id.layout_select_phone_or_email_registrtion, 1.0F/14.0F);		
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_phone_number, R.id.layout_registration_phone_number, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_email, R.id.layout_registration_email, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_nicknames, R.id.layout_registration_nicknames, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_password, R.id.layout_registration_password, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_confirmation, R.id.layout_registration_confirmation_password, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_agree, R.id.layout_registration_agree, 1.0F/14.0F);
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_registration, R.id.layout_registration, 1.0F/14.0F);
		createView.layout_registration_navigation = (LinearLayout) findViewById(R.id.layout_registration_navigation); 
		LayoutAdapter.adaptLayout(RegistrationActivity.this, createView.layout_registration_navigation, R.id.layout_registration_navigation, 1.0F/12.0F);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
		createView.imgView_logo = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
		createView.imgView_personal = (ImageView) findViewById(R.id.imgView_handling_personal_center);
		createView.btn_registration_phone = (Button) findViewById(R.id.btn_registration_phone);
		createView.btn_registration_eamil = (Button) findViewById(R.id.btn_registration_email);
		createView.edit_phone_number = (EditText) findViewById(R.id.edit_registration_phone_number);
		createView.edit_email = (EditText) findViewById(R.id.edit_registration_email);
		createView.edit_nicknames = (EditText) findViewById(R.id.edit_registration_nicknames);
		createView.edit_password = (EditText) findViewById(R.id.edit_registration_password);
		createView.edit_confirmation_password = (EditText) findViewById(R.id.edit_registration_confirmation_password);
		createView.ckb_agree = (CheckBox) findViewById(R.id.ckb_registration_agree);
		// This listener only swaps the checkbox background. The register button reads isChecked
		// directly.
		createView.ckb_agree.setOnCheckedChangeListener(new checkChangeListener(RegistrationActivity.this));
		// Gaining focus on the nickname field is what starts the account check for the phone or
		// email entered above it.
		createView.edit_nicknames.setOnFocusChangeListener(new editFocusChangeListener(RegistrationActivity.this));
		createView.imgView_return.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.imgView_logo.setOnClickListener(new clickListener(RegistrationActivity.this));		
		createView.imgView_personal.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.tv_cbb_protocol = (TextView) findViewById(R.id.tv_cbb_protocol);
		createView.btn_registration = (Button) findViewById(R.id.btn_registration);
		// All six clickable views share the clickListener type, which tells them apart by view id.
		createView.btn_registration.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.btn_registration_phone.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.btn_registration_eamil.setOnClickListener(new clickListener(RegistrationActivity.this));
		createView.tv_top_title.setText("注册");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		// Android requires requestWindowFeature before setContentView, and findView then needs the
		// inflated layout, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);
		findView();
	}
		
	
	@Override
	protected void onPause() {
		super.onPause() ;
	    // The pause hooks here and the resume hooks below report the session and this page, named
	    // by the class's simple name, to the analytics agent. Each start needs its matching end.
	    MobclickAgent.onPause(this) ;
	    MobclickAgent.onPageEnd(this.getClass().getSimpleName()) ;
	}

	@Override
	protected void onResume() {
		super.onResume() ;   
	    MobclickAgent.onResume(this) ;  
	    MobclickAgent.onPageStart(this.getClass().getSimpleName()) ;
	}

	/**
	 * Holder for the page's widgets. Its fields are assigned from RegistrationActivity.findView
	 * rather than in this constructor, and it keeps the activity reference it is given.
	 */
	static class CreateView {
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
		/**
		 * The two mode tabs. Pressing one swaps background and text colour with the other and
		 * shows only its own input row.
		 */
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

	/**
	 * Dispatches on the clicked view's id, so one listener type serves the return, logo,
	 * personal-centre, both mode tabs and register views. Any other id does nothing.
	 */
	static class clickListener implements View.OnClickListener {
		final RegistrationActivity activity;

		clickListener(RegistrationActivity activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			// Built on every click, but only the logo and personal-centre cases use it.
			Intent intent = new Intent();
			switch (view.getId()) {

			case R.id.imgView_handling_return:
				// Return finishes only this page. The logo and personal-centre buttons start new
				// activities without finishing it.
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
				// Both tab cases set the same two drawables in opposite order, so the pressed tab
				// always gets register_btn_email_select and white text.
				activity.createView.btn_registration_phone.setBackgroundResource(R.drawable.register_btn_email_select);
				activity.createView.btn_registration_eamil.setTextColor(activity.getResources().getColor(R.color.color_txt_red));
				activity.createView.btn_registration_phone.setTextColor(activity.getResources().getColor(R.color.color_white_txt));
				activity.createView.layout_phone_number.setVisibility(View.VISIBLE);
				// Switching modes hides the other row but keeps its text. Only the field for the
				// new registrationType is read afterwards.
				activity.createView.layout_email.setVisibility(View.GONE);
				// Only this case and the email case change registrationType, which decides the
				// field that the runnables and the handler read.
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
			
			// Checks run in a fixed order and stop at the first failure, each showing one toast.
			// First the identifier, nickname, password and confirmation must be non-empty. Then
			// the identifier format is checked, then a password length of at least 6, then
			// equality of the two passwords. For example, a valid phone with password "abc12"
			// stops at the length check, since 5 < 6, even if the confirmation differs.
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
							// A network type of -1 is treated as no connection, and the dialog is
							// shown instead. Any other value starts RegistrationRunnable on a new
							// thread, and that runnable reads the fields again itself.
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
					// Email mode repeats the phone checks in the same order, with
					// InputValidator.isEmail in place of the phone test.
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

	/**
	 * Attached only to the nickname field. Every focus gain with the current mode's field
	 * non-empty starts a new check request, so repeated focusing sends repeated requests.
	 */
	static class editFocusChangeListener implements View.OnFocusChangeListener {
		final RegistrationActivity activity;

		editFocusChangeListener(RegistrationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Losing focus does nothing, and an empty phone or email field skips the check as
			// well.
			if (hasFocus) { 
				if (activity.registrationType.equals("1")) {
					if (!StringUtil.isEmpty(activity.createView.edit_phone_number.getText().toString())) {					
						// Uses the same -1 no-connection rule as the register button.
						if (NetworkUtil.getNetworkType(activity) != -1) {						
							new Thread(activity.checkAccountRunnable).start();
						} else {
							if (!activity.netWorkDialog.isShowing()) {							
								activity.netWorkDialog.show();
							}
						}
					}
				
				} else if (activity.registrationType.equals("2")) {
					if (!StringUtil.isEmpty(activity.createView.edit_email.getText().toString())) {
					
						if (NetworkUtil.getNetworkType(activity) != -1) {						
							new Thread(activity.checkAccountRunnable).start();
						} else {
							if (!activity.netWorkDialog.isShowing()) {							
								activity.netWorkDialog.show();
							}
						}
					}
				}
			}
		}
	}
}
