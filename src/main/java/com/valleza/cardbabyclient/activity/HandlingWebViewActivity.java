/*
 * Shows a web page in a WebView, with the URL taken from the launching Intent's "webUrl" extra and
 * a title picked from its int "handling_flag" extra. onCreate binds the views, builds a loading
 * dialog and a network dialog, reads the Intent, and then loads the page only when a network check
 * passes; otherwise it shows the network dialog. A loading dialog covers each page load from start
 * to finish. The back key and the return button use the "firstPage" marker from the Intent to
 * decide whether to open MainActivity or just close.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import android.view.View;
import android.view.View.OnClickListener;
import com.valleza.cardbabyclient.entity.LoginUserInfo;

/**
 * 申领信用卡等业务的web页面使用
 */
public class HandlingWebViewActivity extends Activity {

	private ImageView imgView_personal_center;

	private ImageView imgView_return;

	private ImageView imgView_logo;

	LoadingDialog dialog;

	private TextView tv_title;

	private WebView webView;

	private String web_url;

	private NetWorkDialog netWorkDialog;

	/**
	 * Holds the "firstPage" extra only when it is non-empty; it is compared with the literal
	 * "firstPage" to tell whether the screen was opened from the home page.
	 */
	String firstPage;

	/**
	 * 获取Intent数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		web_url = intent.getStringExtra("webUrl");
		if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("firstPage"))) {
			firstPage = intent.getStringExtra("firstPage");
		}
		// Must run after tv_title is bound in onCreate. Flags 39 and 83 share one title, and any
		// other flag, including the default 0, leaves the layout's own title text.
		int handling_flag = intent.getIntExtra("handling_flag", 0);
		switch (handling_flag) {
		case 39:
			tv_title.setText("申请信用卡");
			break;
		case 40:
			tv_title.setText("申请贷款");
			break;
		case 41:
			tv_title.setText("关于我们");
			break;
		case 83:
			tv_title.setText("申请信用卡");
			break;
		case 84:
			tv_title.setText("反馈");
			break;
		default:
			break;
		}
	}

	/**
	 * 加载URL
	 */
	private void loadUrl(String url) {
		if (webView != null) {
			// The URL is loaded and then reloaded right away. Nothing happens when the WebView is
			// null.
			webView.loadUrl(url);
			webView.reload();
		}
	}

	/**
	 * 显示界面
	 */
	private void showView() {
		// onPageStarted and onPageFinished use the dialog field, so it must be created before this
		// runs. The isShowing check lets onPageFinished fire more than once without dismissing
		// twice.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}
		});
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		loadUrl(web_url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_handling_web_view);
		webView = (WebView) findViewById(R.id.webview_handling);
		imgView_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		imgView_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		tv_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		imgView_personal_center = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		imgView_return.setOnClickListener(new ClickListener(this));
		imgView_logo.setOnClickListener(new ClickListener(this));
		imgView_personal_center.setOnClickListener(new ClickListener(this));
		// Both dialogs are built before getIntentData and showView, because the WebViewClient and
		// the offline branch use them.
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		dialog = LoadingDialog.createDialog(HandlingWebViewActivity.this);
		dialog.setMessage("努力加载中…");
		dialog.setCanceledOnTouchOutside(false);
		getIntentData();
		// When getNetworkType returns -1, the page is never loaded and only the network dialog
		// appears. Returning to this screen does not retry the load.
		if (NetworkUtil.getNetworkType(HandlingWebViewActivity.this) != -1) {
			showView();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (StringUtil.isEmpty(firstPage)
					|| !firstPage.equals("firstPage")) {
				finish();
			} else {
				Intent intent = new Intent();
				// With nothing below this screen in its task MainActivity is started by class;
				// otherwise the activity only finishes.
				if (isTaskRoot()) {
					intent.setClass(HandlingWebViewActivity.this,
							MainActivity.class);
					HandlingWebViewActivity.this.startActivity(intent);
				} else {
					finish();
				}
			}
		}
		// super.onKeyUp is still called for every key, including back after the branch above.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name is the simple class name and is paired with onPageStart in onResume, so
		// the two calls must keep matching names.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}


    /**
     * HandlingWebViewActivity监听类
     */
	static class ClickListener implements OnClickListener {

		/**
		 * HandlingWebViewActivity
		 */
		final HandlingWebViewActivity activity;

		/**
		 * @param activity
		 */
		ClickListener(HandlingWebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 返回按钮
			case R.id.imgView_discount_detail_return:
				// 从首页进入时的判断
				if (!StringUtil.isEmpty(activity.firstPage)
						&& activity.firstPage.equals("firstPage")) {
					// Same rule as the back key in onKeyUp, except that this path also finishes
					// the activity after starting MainActivity.
					if (activity.isTaskRoot()) {
						intent.setClass(activity, MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						activity.finish();
					}
				} else {
					activity.finish();
				}
				break;
			// 顶部应用栏logo
			case R.id.imgView_discount_detail_navigation_logo:
				// The logo always opens MainActivity and closes this screen, whatever firstPage
				// holds.
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			// 顶部应用栏个人中心
			case R.id.imgView_discount_detail_personal_center:
				// Only the status string "1" counts as logged in. For an empty or any other
				// status, the login screen opens instead. This screen stays open in both cases.
				if (!StringUtil
						.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus()
								.equals("1")) {
					intent.setClass(activity, MemberCenterActivity.class);
				} else {
					intent.setClass(activity, LoginActivity.class);
				}
				activity.startActivity(intent);
				break;
			}
		}

	}
}
