/*
 * Runs the password-recovery screen, where the user picks phone or email, requests a verification
 * code and submits it to be taken on to the reset screen. Button taps go through one click
 * listener that checks the input and then starts a worker thread running getCodeRunnable or
 * vilidationRunnable. Those runnables make blocking HTTP calls, parse the JSON reply and pass the
 * result back to handler, which shows toasts or opens the next screen on the UI thread. The
 * retrieveFlag field is shared by all of these and picks which field and endpoint is used. A
 * 60-second TimeCount locks the code label between requests.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.entity.User;
import com.valleza.cardbabyclient.entity.UserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.InputValidator;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.LayoutAdapter;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RetrievePasswordActivity extends Activity {

	/**
	 * 创建创建界面视图
	 */
	class CreateView {
		/**
		 * Holds every looked-up view so the listener, handler and runnables reach them through one
		 * createView reference; the fields stay null until findViewId runs in onCreate.
		 */
		LinearLayout layout_retrieve_password_navigation;
		ImageView imgView_return, imgView_home_page, imgView_personal_center;
		TextView tv_top_title, tv_retrieve_verification_code;
		Button btn_phone_retrieve, btn_email_retrieve, btn_confirm;
		EditText edit_phone_retrieve, edit_email_retrieve,
				edit_verification_code;
		LinearLayout layout_phone_retrieve_password,
				layout_email_retrieve_password, layout_phone_virification_code;
	}

	// 网络不可用时显示的对话框
	NetWorkDialog netWorkDialog;
	CreateView createView;
	/**
	 * Mode switch: "1" means email, "2" means phone. It starts as "2" to match the phone tab, and
	 * only the two tab buttons change it.
	 */
	String retrieveFlag = "2";
	private ResultInfo resultInfo;

	/**
	 * The two message codes below tell the handler whether msg.obj is a Result from a code request
	 * or a User from code validation.
	 */
	private final static int CODE_MSG = 1;
	private final static int VERIFIVATION_CODE_MSG = 2;

	/**
	 * Built with no Looper, so it binds to the thread that creates the activity, which is the main
	 * thread; this lets worker threads hand back results that touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CODE_MSG:
				Result result = (Result) msg.obj;
				// An empty result string shows nothing; any other text from the server is shown as
				// a toast.
				if (StringUtil.isEmpty(result.getResult())) {

				} else {
					Toast.makeText(RetrievePasswordActivity.this,
							result.getResult(), Toast.LENGTH_SHORT).show();
				}
				break;
			case VERIFIVATION_CODE_MSG:
				User user = (User) msg.obj;
				Intent intent = new Intent();
				// Only status "1" counts as success. The user info is then saved in LoginUserInfo,
				// and the typed code is passed to PasswordResetActivity under the "code" extra.
				// Any other status, or none, shows the server's msg.
				if (!StringUtil.isEmpty(user.getStatus())
						&& user.getStatus().equals("1")) {
					LoginUserInfo.setUserInfo(new UserInfo(user.getStatus(),
							user.getMsg(), user.getUserid(), user
									.getUsername()));
					intent.setClass(RetrievePasswordActivity.this,
							PasswordResetActivity.class);
					intent.putExtra("code",
							createView.edit_verification_code.getText()
									.toString());
					startActivity(intent);
				} else {
					Toast
							.makeText(RetrievePasswordActivity.this,
									user.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
		}
	};

	TimeCount time;
	Runnable getCodeRunnable = new Runnable() {

		@Override
		public void run() {
			String url = "";
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// Email mode posts email plus emailtype to the email endpoint, and phone mode posts
			// mobile to the SMS endpoint. Both also get from=member.
			if (retrieveFlag.equals("1")) {
				nameValuePairs.add(new BasicNameValuePair("email",
						createView.edit_email_retrieve.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("emailtype",
						"1"));
				url = "https://api.example/email/emailsend.do";
			} else if (retrieveFlag.equals("2")) {
				nameValuePairs.add(new BasicNameValuePair("mobile",
						createView.edit_phone_retrieve.getText().toString()));
				url = "https://api.example/sms/ajaxsend.do";
			}
			nameValuePairs.add(new BasicNameValuePair("from",
					"member"));
			try {
				String result = HttpUtil.request(url, nameValuePairs);
				// An empty reply sends no message, so the user sees nothing and the countdown
				// keeps running.
				if (StringUtil.isEmpty(result)) {

				} else {
					Result codeData = JsonUtil.fromJson(result, Result.class);
					Message msg = Message.obtain();
					msg.what = CODE_MSG;
					msg.obj = codeData;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Posted to the main thread because the timer label and toasts must be changed
				// there. time is never null here, since the listener creates and starts it before
				// this thread begins. Calling onFinish by hand after cancel resets the label at
				// once instead of waiting out the 60 seconds.
				handler.post(new Runnable() {
					@Override
					public void run() {
						time.cancel();
						time.onFinish();
						Toast.makeText(RetrievePasswordActivity.this, "验证码发送失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	Runnable vilidationRunnable = new Runnable() {

		@Override
		public void run() {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			// In both modes the account goes under the "mobile" key, taken from the email field or
			// the phone field. The code field is read on this worker thread when the request is
			// built.
			if (retrieveFlag.equals("1")) {
				nameValuePairs.add(new BasicNameValuePair("mobile",
						createView.edit_email_retrieve.getText().toString()));
			} else if (retrieveFlag.equals("2")) {
				nameValuePairs.add(new BasicNameValuePair("mobile",
						createView.edit_phone_retrieve.getText().toString()));
			}
			nameValuePairs.add(new BasicNameValuePair("code",
					createView.edit_verification_code.getText().toString()));
			try {
				String result = HttpUtil.request("https://api.example/member/codelogin.do",
						nameValuePairs);
				// An empty reply is dropped with no feedback. A parsed User goes to the handler,
				// which decides between success and an error toast.
				if (StringUtil.isEmpty(result)) {
				} else {
					User user = JsonUtil.fromJson(result, User.class);
					Message msg = Message.obtain();
					msg.what = VERIFIVATION_CODE_MSG;
					msg.obj = user;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(RetrievePasswordActivity.this, "验证失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/**
	 * 初始化页面
	 */
	private void findViewId() {
		// The offline dialog is built once and reused by every network check in the listener;
		// touching outside it dismisses it.
		netWorkDialog = new NetWorkDialog(RetrievePasswordActivity.this,
				R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView = new CreateView();
		createView.layout_retrieve_password_navigation = (LinearLayout) findViewById(R.id.layout_retrieve_password_navigation);
		// Resizes the navigation bar's height through LayoutAdapter using the given fraction,
		// before the other views are looked up.
		LayoutAdapter.adaptHeight(this,
				createView.layout_retrieve_password_navigation,
				R.id.layout_retrieve_password_navigation,
				0.083333336F);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_handling_personal_center);
		createView.tv_top_title.setText("找回密码");
		createView.btn_phone_retrieve = (Button) findViewById(R.id.btn_phone_retrieve_password);
		createView.btn_email_retrieve = (Button) findViewById(R.id.btn_email_retrieve_password);
		createView.edit_phone_retrieve = (EditText) findViewById(R.id.edit_phone_number_retrieve);
		createView.edit_email_retrieve = (EditText) findViewById(R.id.edit_email_retrieve);
		createView.edit_verification_code = (EditText) findViewById(R.id.edit_retrieve_verification_code);
		createView.btn_confirm = (Button) findViewById(R.id.btn_retrieve_password_confirm);
		createView.layout_phone_retrieve_password = (LinearLayout) findViewById(R.id.layout_phone_retrieve_password);
		createView.layout_email_retrieve_password = (LinearLayout) findViewById(R.id.layout_email_retrieve_password);
		createView.layout_phone_virification_code = (LinearLayout) findViewById(R.id.layout_phone_virification_code);
		createView.tv_retrieve_verification_code = (TextView) findViewById(R.id.tv_retrieve_verification_code);

		// Each view gets its own clcikListener instance, but they hold no state, so every tap is
		// routed only by the view id in onClick.
		createView.imgView_return
				.setOnClickListener(new clcikListener());
		createView.imgView_home_page
				.setOnClickListener(new clcikListener());
		createView.imgView_personal_center
				.setOnClickListener(new clcikListener());
		createView.btn_phone_retrieve
				.setOnClickListener(new clcikListener());
		createView.btn_email_retrieve
				.setOnClickListener(new clcikListener());
		createView.btn_confirm.setOnClickListener(new clcikListener());
		createView.tv_retrieve_verification_code
				.setOnClickListener(new clcikListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retrieve_password);
		findViewId();
	}

	/**
	 * 创建点击事件的内部类
	 */
	class clcikListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// Only the ids listed below do anything; any other view falls through to the empty
			// default.
			switch (view.getId()) {
			// 左上角返回
			case R.id.imgView_handling_return:
				RetrievePasswordActivity.this.finish();
				break;
			// 返回首页
			case R.id.imgView_handling_navigation_logo:
				intent.setClass(RetrievePasswordActivity.this,
						MainActivity.class);
				startActivity(intent);
				break;
			// 个人中心
			case R.id.imgView_handling_personal_center:
				intent.setClass(RetrievePasswordActivity.this,
						MoreActivity.class);
				startActivity(intent);
				break;
			// 手机找回密码
			case R.id.btn_phone_retrieve_password:
				// Switching tabs swaps the tab backgrounds, shows one input block, hides the
				// other, and sets retrieveFlag. The code field and a running countdown are left as
				// they are.
				createView.btn_phone_retrieve
						.setBackgroundResource(R.drawable.login_tabl_select);
				createView.btn_email_retrieve
						.setBackgroundResource(R.drawable.login_tabr_normal);
				createView.layout_phone_retrieve_password
						.setVisibility(View.VISIBLE);
				createView.layout_email_retrieve_password
						.setVisibility(View.GONE);
				retrieveFlag = "2";
				break;
			// 邮箱找回密码
			case R.id.btn_email_retrieve_password:
				createView.btn_phone_retrieve
						.setBackgroundResource(R.drawable.login_tabl_normal);
				createView.btn_email_retrieve
						.setBackgroundResource(R.drawable.login_tabr_select);
				createView.layout_phone_retrieve_password
						.setVisibility(View.GONE);
				createView.layout_email_retrieve_password
						.setVisibility(View.VISIBLE);
				retrieveFlag = "1";
				break;
			// 确定找回
			case R.id.btn_retrieve_password_confirm:
				// Checks run in this order: empty account, empty code, account format, then code
				// shorter than 6. For example, code "12345" has length 5 and gets the 6-digit
				// toast, while "123456" or anything longer passes on to the network step.
				String verification = createView.edit_verification_code
						.getText().toString();
				if (retrieveFlag.equals("1")) {
					String emailStr = createView.edit_email_retrieve.getText()
							.toString();
					if (StringUtil.isEmpty(emailStr)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入邮箱",
								Toast.LENGTH_SHORT).show();
					} else if (!StringUtil.isEmpty(emailStr)
							&& StringUtil.isEmpty(verification)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入验证码",
								Toast.LENGTH_SHORT).show();
					} else if (!StringUtil.isEmpty(emailStr)
							&& !StringUtil.isEmpty(verification)) {
						if (!InputValidator.isEmail(emailStr)) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的邮箱", Toast.LENGTH_SHORT).show();
						} else if (!InputValidator.isEmail(emailStr)
								&& verification.length() < 6) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的6位验证码", Toast.LENGTH_SHORT).show();
						} else if (InputValidator.isEmail(emailStr)
								&& verification.length() < 6) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的6位验证码", Toast.LENGTH_SHORT).show();
						} else if (!StringUtil.isEmpty(createView.edit_verification_code
								.getText().toString())) {
							// getNetworkType returning -1 is treated as no connection. The dialog
							// is shown only if it is not already up, so repeated taps do not stack
							// it.
							if (NetworkUtil.getNetworkType(RetrievePasswordActivity.this) != -1) {
								new Thread(vilidationRunnable).start();
							} else {
								if (!netWorkDialog.isShowing()) {
									netWorkDialog.show();
								}
							}
						}
					}
				} else if (retrieveFlag.equals("2")) {
					String phoneStr = createView.edit_phone_retrieve.getText()
							.toString();
					if (StringUtil.isEmpty(phoneStr)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入手机号",
								Toast.LENGTH_SHORT).show();
					} else if (!StringUtil.isEmpty(phoneStr)
							&& StringUtil.isEmpty(verification)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入验证码",
								Toast.LENGTH_SHORT).show();
					} else if (!StringUtil.isEmpty(phoneStr)
							&& !StringUtil.isEmpty(verification)) {
						if (!InputValidator.isMobile(phoneStr)) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
						} else if (!InputValidator.isMobile(phoneStr)
								&& verification.length() < 6) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
						} else if (InputValidator.isMobile(phoneStr)
								&& verification.length() < 6) {
							Toast.makeText(RetrievePasswordActivity.this,
									"请输入正确的6位验证码", Toast.LENGTH_SHORT).show();
						} else if (!StringUtil.isEmpty(createView.edit_verification_code
								.getText().toString())) {
							if (NetworkUtil.getNetworkType(RetrievePasswordActivity.this) != -1) {
								new Thread(vilidationRunnable).start();
							} else {
								if (!netWorkDialog.isShowing()) {
									netWorkDialog.show();
								}
							}
						}
					}
				}
				break;
			// 获取验证码
			case R.id.tv_retrieve_verification_code:
				// Requesting a code checks only the account field, never the code field.
				if (retrieveFlag.equals("1")) {
					String emailStr = null;
					emailStr = createView.edit_email_retrieve.getText()
							.toString();
					if (StringUtil.isEmpty(emailStr)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入邮箱",
								Toast.LENGTH_SHORT).show();
					} else if (!InputValidator.isEmail(emailStr)) {
						Toast.makeText(RetrievePasswordActivity.this,
								"请输入正确的邮箱", Toast.LENGTH_SHORT).show();
					} else {
						// Clears any earlier code so an old value is not submitted with the new
						// request.
						createView.edit_verification_code.setText("");
						// The timer is created lazily once and then reused, so every later request
						// restarts the same 60000 ms countdown with 1000 ms ticks.
						if (time == null) {
							time = new TimeCount(60000L, 1000L);
						}
						if (NetworkUtil.getNetworkType(RetrievePasswordActivity.this) != -1) {
							// The countdown starts before the request is sent; a failed request
							// cancels it.
							time.start();
							new Thread(getCodeRunnable).start();
						} else {
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					}
				} else if (retrieveFlag.equals("2")) {
					String phoneStr = null;
					phoneStr = createView.edit_phone_retrieve.getText()
							.toString();
					if (StringUtil.isEmpty(phoneStr)) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入手机号",
								Toast.LENGTH_SHORT).show();
					} else if (!InputValidator.isMobile(phoneStr)) {
						Toast.makeText(RetrievePasswordActivity.this,
								"请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
					} else {
						createView.edit_verification_code.setText("");
						if (time == null) {
							time = new TimeCount(60000L, 1000L);
						}
						if (NetworkUtil.getNetworkType(RetrievePasswordActivity.this) != -1) {
							// Same order as the email branch: the label is locked by the countdown
							// before the request thread starts.
							time.start();
							new Thread(getCodeRunnable).start();
						} else {
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// 获取验证码60秒等待
	class TimeCount extends CountDownTimer {

		/**
		 * millisInFuture is the total run time and countDownInterval is the gap between onTick
		 * calls, both in milliseconds.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The label becomes tappable again here, when the full countdown ends, or when the
			// request fails.
			createView.tv_retrieve_verification_code.setText("重新获取");
			createView.tv_retrieve_verification_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The label is set unclickable on every tick, so taps are blocked for the whole
			// countdown.
			createView.tv_retrieve_verification_code.setClickable(false);
			// Integer division drops the fraction, so 45300 ms remaining shows as "45秒".
			createView.tv_retrieve_verification_code.setText(millisUntilFinished
					/ 1000 + "秒");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session pause and page end are paired with the matching calls in onResume,
		// so time on this page is measured only while it is in the foreground.
		MobclickAgent.onPause(this);
		// 统计时长
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 统计时长
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish callbacks from touching the views after the
		// activity is gone. time is null if no code was ever requested.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
