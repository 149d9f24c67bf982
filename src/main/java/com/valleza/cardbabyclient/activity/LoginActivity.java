/*
 * Drives a login screen with two modes: phone number plus SMS code, and account plus password.
 * ClickListener handles taps: it validates the fields, checks for a network and starts one of
 * three runnables on a new thread. Each runnable posts its outcome to the shared handler, which
 * updates preferences or finishes the activity. The mode is kept in loginFlag, and the SMS-code
 * countdown in a lazily created TimeCount that onDestroy cancels.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ValidateUtil;

public class LoginActivity extends Activity {

	private static final int USERINFO_MSG = 0x0001;
	private static final int CODE_MSG = 0x0002;
	private static final int CONFIRM_LOGIN_MSG = 0x0003;

	/**
	 * Widget references, set up once in findView; the listeners, the runnables and the timer all
	 * read widgets through it.
	 */
	ViewHolder createView;
	NetworkDialog netWorkDialog;
	/**
	 * "1" selects the SMS-code branch of the login button and "2" the account branch; the two mode
	 * buttons switch it.
	 */
	String loginFlag = "1";
	private String mobileCode;
	/**
	 * Created on the first code request and reused afterwards; it is null until then, which is why
	 * onDestroy checks it.
	 */
	TimeCount time;
	ResultInfo resultInfo;

	/* Message处理用户信息的验证 */
	Handler handler = new MessageHandler(this);

	/* 线程回调接口 */
	Runnable confirmLoginRunnable = new ConfirmLoginRunnable(this);

	Runnable getCodeRunnable = new GetCodeRunnable(this);

	Runnable loginRunnable = new LoginRunnable(this);

	/**
	 * Must run after setContentView, since every findViewById here looks in that layout; it also
	 * attaches a ClickListener to each tappable view.
	 */
	private void findView() {
		createView = new ViewHolder(this);
		// Shown instead of a request when no network is found; a touch outside closes it.
		netWorkDialog = new NetworkDialog(this,
				R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView.imgView_return = (ImageView) this
				.findViewById(R.id.imgView_handling_return);
		createView.imgView_home_page = (ImageView) this
				.findViewById(R.id.imgView_handling_navigation_logo);
		createView.tv_top_title = (TextView) this
				.findViewById(R.id.tv_handling_top_navigation_title);
		createView.imgView_personal_center = (ImageView) this
				.findViewById(R.id.imgView_handling_personal_center);
		createView.tv_top_title.setText("登录");
		createView.imgView_personal_center.setOnClickListener(new ClickListener(this));
		createView.imgView_return.setOnClickListener(new ClickListener(this));
		createView.imgView_home_page.setOnClickListener(new ClickListener(this));

		createView.btn_phone_verification = (Button) this
				.findViewById(R.id.btn_phone_verification_login);
		createView.btn_accout_number = (Button) this
				.findViewById(R.id.btn_account_number_login);
		createView.btn_phone_verification.setOnClickListener(new ClickListener(this));
		createView.btn_accout_number.setOnClickListener(new ClickListener(this));
		createView.layout_phone_virification_login = (LinearLayout) this
				.findViewById(R.id.layout_phone_virification_login);
		createView.edit_phone_number = (EditText) this
				.findViewById(R.id.edit_phone_number);
		createView.layout_account_number_login = (LinearLayout) this
				.findViewById(R.id.layout_account_number_login);
		createView.edit_account_number = (EditText) this
				.findViewById(R.id.edit_account_number);
		createView.layout_password_login = (LinearLayout) this
				.findViewById(R.id.layout_password_login);
		createView.edit_password = (EditText) this
				.findViewById(R.id.edit_password);
		createView.layout_phone_virification_code = (LinearLayout) this
				.findViewById(R.id.layout_phone_virification_code);
		createView.edit_verification_code = (EditText) this
				.findViewById(R.id.edit_verification_code);
		createView.tv_get_verfification_code = (TextView) this
				.findViewById(R.id.tv_get_verification_code);
		createView.btn_login = (Button) this.findViewById(R.id.btn_login);
		createView.tv_registration = (TextView) this
				.findViewById(R.id.tv_registration);
		createView.tv_forget_password = (TextView) this
				.findViewById(R.id.tv_forget_password);
		createView.imgView_qq_login = (ImageView) this
				.findViewById(R.id.imgView_qq_login);
		createView.imgView_weibo_login = (ImageView) this
				.findViewById(R.id.imgView_sina_weibo_login);
		createView.tv_get_verfification_code
				.setOnClickListener(new ClickListener(this));
		createView.btn_login.setOnClickListener(new ClickListener(this));
		createView.tv_registration.setOnClickListener(new ClickListener(this));
		createView.tv_forget_password
				.setOnClickListener(new ClickListener(this));
		createView.imgView_qq_login.setOnClickListener(new ClickListener(this));
		createView.imgView_weibo_login
				.setOnClickListener(new ClickListener(this));

		// Prefills the phone field with the number saved by the last successful code login.
		if (!StringUtil.isEmpty(PreferenceUtil.get(this, "mobile")))
			createView.edit_phone_number.setText(PreferenceUtil.get(this,
					"mobile"));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_g1_login);
		findView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so the analytics agent records session time and a page named after
		// this class.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, which would otherwise keep updating the label of a
		// destroyed screen.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}


	/**
	 * Static, so it holds the activity only through its field; each attached instance dispatches
	 * on the clicked view's id.
	 */
	static class ClickListener implements View.OnClickListener {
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
				// Finishing after starting the main screen leaves no login screen behind it in the
				// back stack.
				activity.finish();
				break;
			case R.id.imgView_handling_personal_center:
				intent.setClass(activity, MoreActivity.class);
				activity.startActivity(intent);
				break;
			// Shows the phone and code rows, hides the account and password rows, and makes the
			// forgot-password link INVISIBLE so it keeps its space.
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
				// The phone field is refilled from the saved mobile only when one exists;
				// otherwise whatever the user typed stays.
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
				// If either saved value is missing, the saved username (possibly empty) is shown
				// and the password cleared; only when both exist is the password filled in too.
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
				// Checks first that the field is not empty, then ValidateUtil.isMobile; each
				// failure gives its own toast and sends no request.
				if (!StringUtil.isEmpty(activity.createView.edit_phone_number.getText().toString())) {
					if (ValidateUtil.isMobile(activity.createView.edit_phone_number
							.getText().toString())) {
						// Clears any earlier code so the next one is typed fresh.
						activity.createView.edit_verification_code.setText("");
						if (activity.time == null) {
							// 60000 ms total with 1000 ms ticks gives a 60-second countdown on the
							// label.
							activity.time = new TimeCount(activity, 60000, 1000);
						}
						// A type of -1 is treated as no network: the countdown is not started, and
						// the network dialog is shown only if it is not already showing.
						int netWorkStatus = NetworkUtil.getNetworkType(activity);
						if (netWorkStatus != -1) {
							// The timer starts before the thread, so GetCodeRunnable's failure
							// path always finds a running timer to cancel and reset.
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
				// Any loginFlag other than "1" or "2" makes the login button do nothing.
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
							// Rejects codes of 1 to 5 characters: "1234" has length 4 and gets the
							// 6-digit toast, while six or more characters go on to the request,
							// since length is not capped.
							if (ValidateUtil.isMobile(mobile) && code.length() > 0
									&& code.length() < 6) {
								Toast.makeText(activity, "请输入正确的6位验证码！",
										Toast.LENGTH_SHORT).show();
							} else {
								int netWorkStatus = NetworkUtil.getNetworkType(activity);
								if (netWorkStatus != -1) {
									// ConfirmLoginRunnable reads the same two fields again on its
									// own thread, so it sends their values as they are when that
									// thread runs.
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
						// The account may be either a mobile number or a user name as judged by
						// ValidateUtil; failing both gives a toast.
						if (!ValidateUtil.isMobile(acc_number) && !ValidateUtil.isUserName(acc_number)) {
							Toast.makeText(activity, "请输入正确的帐号！",
									Toast.LENGTH_SHORT).show();
						} else if (ValidateUtil.isMobile(acc_number)
								|| ValidateUtil.isUserName(acc_number)) {
							// Passwords shorter than 6 characters stop here, e.g. "abc12" with
							// length 5; longer ones reach the network check.
							if (!StringUtil.isEmpty(acc_pwd)
									&& acc_pwd.length() < 6) {
								Toast.makeText(activity, "请输入正确的密码！",
										Toast.LENGTH_SHORT).show();
							}else {
								int netWorkStatus = NetworkUtil.getNetworkType(activity);
								if (netWorkStatus != -1) {
									// LoginRunnable posts message 1, after which MessageHandler
									// saves the username and password on success.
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
}
