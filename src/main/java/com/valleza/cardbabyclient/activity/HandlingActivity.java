/*
 * Shows the application-processing screen, with three panels that open web pages, today's
 * application counts and a bottom tab bar. initView sizes several layouts as fractions of the
 * screen, fills the CreateView holder and attaches the listeners. onCreate then starts
 * handlingRunnable on a new thread when a network is present, or shows the network dialog. The
 * worker replaces applyNumbers with the downloaded list and messages handler, which writes the
 * first entry's counts into two text views on the main thread. Tab and logo clicks start another
 * screen and finish this one, while the panels open HandlingWebViewActivity on top of it.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.valleza.cardbabyclient.entity.ApplyNumber;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HandlingActivity extends Activity {

	private NetworkDialog netWorkDialog;

	/**
	 * Holder for the views initView looks up, so the listener and the handler reach them through
	 * one object.
	 */
	CreateView createView;

	/**
	 * Starts as an empty list. The worker thread replaces it with its parsed list before sending
	 * APPLY_NUMBER_MSG, and handler reads it only when that message arrives.
	 */
	List<ApplyNumber> applyNumbers;
	
	private static final int APPLY_NUMBER_MSG = 1;
	
	/**
	 * Sizes are integer fractions of the screen. On a 1080 x 1920 screen the first blank is
	 * 1920/24 = 80 px, the second and third 64 px and the fourth 128 px. The navigation bar and
	 * bottom bar are 160 px, each of the three apply panels is 480 px high and 1080*19/20 = 1026
	 * px wide, and the about panel is 320 px high.
	 */
	private void initView() {
		createView = new CreateView();
		netWorkDialog = new NetworkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_handling_blank_one);
		// The LayoutParams object is changed in place. This runs in onCreate before the first
		// layout pass, so the new heights take effect when the views are first measured.
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(this) / 24;

		layout = (LinearLayout) findViewById(R.id.layout_handling_blank_two);
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(this) / 30;

		layout = (LinearLayout) findViewById(R.id.layout_handling_blank_three);
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(this) / 30;

		layout = (LinearLayout) findViewById(R.id.layout_handling_blank_four);
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(this) / 15;

		layout = (LinearLayout) findViewById(R.id.layout_handling_navigation_bar);
		// params is reused for each following layout; only the fields set after each lookup
		// change.
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 12;
		params.width = ScreenUtil.getScreenWidth(this);

		layout = (LinearLayout) findViewById(R.id.layout_handling_credit_card_apply);
		params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 4;
		params.width = ScreenUtil.getScreenWidth(this) * 19 / 20;

		layout = (LinearLayout) findViewById(R.id.layout_handling_loan_apply);
		params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 4;
		params.width = ScreenUtil.getScreenWidth(this) * 19 / 20;

		layout = (LinearLayout) findViewById(R.id.layout_handling_wealth_management);
		params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 4;
		params.width = ScreenUtil.getScreenWidth(this) * 19 / 20;

		layout = (LinearLayout) findViewById(R.id.layout_handling_about_us);
		params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 6;

		layout = (LinearLayout) findViewById(R.id.launch_handling_botton_include);
		params = layout.getLayoutParams();
		params.height = ScreenUtil.getScreenHeight(this) / 12;

		createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_handling_personal_center);

		createView.layout_credit_card_apply = (LinearLayout) findViewById(R.id.layout_handling_credit_card_apply);
		createView.tv_credit_card_apply_number = (TextView) findViewById(R.id.tv_handling_credit_card_apply_number);

		createView.layout_loan_apply = (LinearLayout) findViewById(R.id.layout_handling_loan_apply);
		createView.tv_loan_apply_number = (TextView) findViewById(R.id.tv_handling_loan_apply_number);
		
		createView.layout_handling_about_us = (LinearLayout) findViewById(R.id.layout_handling_about_us);
		createView.imgView_handling_about_us = (ImageView) findViewById(R.id.imgView_handling_about_us);

		createView.imgView_discount = (ImageView) findViewById(R.id.imgView_discount);
		createView.imgView_dot = (ImageView) findViewById(R.id.imgView_dot);
		createView.imgView_service = (ImageView) findViewById(R.id.imgView_service);
		createView.imgView_handling = (ImageView) findViewById(R.id.imgView_handling);
		// Marks this screen's tab as the selected one in the bottom bar.
		createView.imgView_handling
				.setImageResource(R.drawable.btn_launch_handling_select);

		createView.imgView_return.setOnClickListener(new clickListener());
		createView.imgView_home_page.setOnClickListener(new clickListener());
		createView.imgView_personal_center
				.setOnClickListener(new clickListener());

		createView.layout_credit_card_apply.setOnClickListener(new clickListener());
		createView.layout_loan_apply.setOnClickListener(new clickListener());
		createView.layout_handling_about_us.setOnClickListener(new clickListener());
		
		createView.imgView_handling_about_us.setOnClickListener(new clickListener());
		
		createView.imgView_discount.setOnClickListener(new clickListener());
		createView.imgView_dot.setOnClickListener(new clickListener());
		createView.imgView_service.setOnClickListener(new clickListener());
		createView.imgView_handling.setOnClickListener(new clickListener());

		
		applyNumbers = new ArrayList<ApplyNumber>();

	}

	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// With nothing below this screen in its task MainActivity is started; otherwise this
			// screen just finishes.
			case R.id.imgView_handling_return:
				if (isTaskRoot()) {
					intent.setClass(HandlingActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
				break;
			// The logo always goes to MainActivity and finishes this screen, unlike the return
			// button, which checks isTaskRoot first.
			case R.id.imgView_handling_navigation_logo:
				intent.setClass(HandlingActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			// Status "1" counts as logged in and opens the member center. Otherwise the login
			// screen opens with no extra, and this screen stays.
			case R.id.imgView_handling_personal_center:
				if (!StringUtil
						.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus()
								.equals("1")) {
					intent.setClass(HandlingActivity.this,
							MemberCenterActivity.class);
				} else {
					intent.setClass(HandlingActivity.this, LoginActivity.class);
				}
				startActivity(intent);
				break;
			// Each panel opens the same web-view screen with its own handling_flag (39, 40 or 41)
			// and page address, and this activity stays underneath.
			case R.id.layout_handling_credit_card_apply:
				intent.setClass(HandlingActivity.this,
						HandlingWebViewActivity.class);
				intent.putExtra("handling_flag", 39);
				intent.putExtra("webUrl","http://m.example/card/cardorder!add.do?appfrom=1");
				startActivity(intent);
				break;
			case R.id.layout_handling_loan_apply:
				intent.setClass(HandlingActivity.this,
						HandlingWebViewActivity.class);
				intent.putExtra("handling_flag", 40);
				intent.putExtra("webUrl", "http://m.example/loans/loansorder!add.do?appfrom=1");
				startActivity(intent);
				break;
			// The about panel and its image share one case, so either opens the same page.
			case R.id.layout_handling_about_us:
			case R.id.imgView_handling_about_us:
				intent.setClass(HandlingActivity.this,
						HandlingWebViewActivity.class);
				intent.putExtra("handling_flag", 41);
				intent.putExtra("webUrl", "http://m.example/about/about!appabout.do?appfrom=1");
				startActivity(intent);
				break;
			// Bottom-bar tabs start their screen and then finish this one, so switching tabs does
			// not stack copies. The dot tab also passes selectType 2.
			case R.id.imgView_discount:
				intent.setClass(HandlingActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imgView_dot:
				intent.putExtra("selectType", 2);
				intent.setClass(HandlingActivity.this, DotMapActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imgView_service:
				intent.setClass(HandlingActivity.this, ServiceActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	private class CreateView {
		ImageView imgView_return;
		ImageView imgView_home_page;
		ImageView imgView_personal_center;
		LinearLayout layout_credit_card_apply;
		TextView tv_credit_card_apply_number;
		LinearLayout layout_loan_apply;
		TextView tv_loan_apply_number;
		LinearLayout layout_handling_about_us;
		ImageView imgView_handling_about_us;
		ImageView imgView_discount;
		ImageView imgView_dot;
		ImageView imgView_service;
		ImageView imgView_handling;
	}
	/**
	 * Runs on the main thread because it is created there during construction. Only element 0 of
	 * the list is shown; an empty list leaves the texts the layout defines.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case APPLY_NUMBER_MSG:
				if(applyNumbers.size()>0){
					createView.tv_credit_card_apply_number.setText("今日申请："+applyNumbers.get(0).getCardapply());
					createView.tv_loan_apply_number.setText("今日申请："+applyNumbers.get(0).getLoansapply());
				}
				break;
			}
		}
	};

	Runnable handlingRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Requested with null params. The TypeToken gives JsonUtil the full
				// ArrayList<ApplyNumber> type, which a plain class literal cannot express because
				// of erasure.
				String json = HttpUtil.request("http://api.example/js/applycount.js", null);
				Type type = new TypeToken<ArrayList<ApplyNumber>>() {
				}.getType();
				applyNumbers = JsonUtil.fromJson(json, type);
				Message msg = new Message();
				msg.what = APPLY_NUMBER_MSG;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_handling);
		initView();
		// A getNetworkType result of -1 means no network. The counts are then not fetched at all,
		// and this screen does not retry.
		if (NetworkUtil.getNetworkType(this) != -1) {
			new Thread(handlingRunnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}
	}

	/**
	 * For the back key, if this screen is the task root, with nothing below it, MainActivity is
	 * started; otherwise this screen finishes. Either way the event is then passed on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (isTaskRoot()) {
				intent.setClass(HandlingActivity.this, MainActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Analytics session and page timing, paired with onResume and keyed by the simple class name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
}
