/*
 * Loads the page named by the "webUrl" extra in a WebView that keeps followed links inside the app
 * and shows a loading dialog while each page loads. The header buttons go back, go home, or open
 * the member center or login screen depending on login status.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class PaymentWebActivity extends Activity {
	private WebView webView;
	private ImageView imgView_return;
	private ImageView imgView_logo;
	private TextView tv_title;
	private ImageView imgView_personal_center;
	/**
	 * Created in `onCreate` before `showView`, because the WebViewClient callbacks show and
	 * dismiss it.
	 */
	LoadingDialog dialog;
	
	/**
	 * 
	 * 获取跳转数据
	 * 
	 */
	private void getIntentData() {
		// `web_url` is null if the extra is absent.
		Intent i = getIntent();
		web_url = i.getStringExtra("webUrl");
	}
	
	/**
	 * Does nothing if `webView` is null; otherwise it loads the address, shows the dialog and
	 * reloads.
	 */
	private void loadUrl(String urllist) {
		if (webView != null) {
			webView.loadUrl(urllist);
			dialog.show();
			webView.reload();
		}
	}
	
	/**
	 * 
	 * 展示数据
	 * 
	 */
	private void showView() {
		if (null != this.webView) {
			// Returning true after `view.loadUrl` keeps link navigation in this WebView rather
			// than handing the address to another app.
			webView.setWebViewClient(new WebViewClient(){
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Shown on every page start, including redirects and followed links, and
					// dismissed in `onPageFinished`.
					dialog.show();
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dialog.dismiss();
				}
				
			});
		}
	}
	
	String web_url;
	/**
	 * Order matters here: the intent data is read before the load, and the dialog exists before
	 * the client that uses it is installed. It is shown up front, and `onPageFinished` closes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_web);
		this.webView = (WebView) findViewById(R.id.webview_handling);
		imgView_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		imgView_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		tv_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		imgView_personal_center = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		
		tv_title.setText("还款");
		
		imgView_return.setOnClickListener(new clickListener(this));
		imgView_logo.setOnClickListener(new clickListener(this));
		imgView_personal_center.setOnClickListener(new clickListener(this));
		
		getIntentData();
		
		dialog = LoadingDialog.createDialog(this);
		dialog.setLoadingMessage("努力加载中…");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		showView();
		webView.loadUrl(web_url);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
	
	/**
	 * Dispatches the header taps on the view id, holding the activity it acts on.
	 */
	static class clickListener implements View.OnClickListener{
		final PaymentWebActivity activity;
		clickListener(PaymentWebActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_discount_detail_return:
				activity.finish();
				break;
			case R.id.imgView_discount_detail_navigation_logo:
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case R.id.imgView_discount_detail_personal_center:
				// A status of "1" means logged in here; in that case the member center opens, and
				// otherwise the login screen opens.
				if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")){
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
