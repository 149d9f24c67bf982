/*
 * Shows a web page inside a WebView with JavaScript turned on, under a top bar titled for credit
 * card application; the page address comes from the launching intent. onCreate binds the views and
 * their listeners, builds the network and loading dialogs, reads the extras, and then loads the
 * page only when NetworkUtil reports a network; otherwise the network dialog is shown instead. The
 * WebViewClient shows the loading dialog when each page starts and dismisses it when the page
 * finishes, so that dialog must exist before showView runs. The "push" extra decides whether
 * leaving by the return image or the back key first opens MainActivity when this screen is the
 * task root.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 信用卡办理页面
 */
public class PromotionActivity extends Activity {
	private WebView webView;
	private String web_url;
	private NetWorkDialog netWorkDialog;
	/**
	 * Created in onCreate before showView, because both WebViewClient callbacks call methods on
	 * it.
	 */
	LoadingDialog dialog;
	private ImageView imgView_return;
	private ImageView imgView_logo;
	private TextView tv_title;
	private ImageView imgView_personal_center;
	/**
	 * Holds the "push" extra and stays null when the extra is absent; only the exact value "push"
	 * changes how this screen exits.
	 */
	String push;
	/**
	 * Walks the extras' key set and copies only "push" and "webUrl", ignoring any other key; with
	 * no extras, both fields keep their previous values.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Set<String> result = bundle.keySet();
			for (String key : result) {
				if (key.equals("push")) {
					push = bundle.getString(key);
				} else if (key.equals("webUrl")) {
					web_url = bundle.getString(key);
				}
			}
			// String.valueOf lets a missing extra be logged as "null" instead of throwing.
			Log.i("push-",String.valueOf(push));
			Log.i("web_url-",String.valueOf(web_url));
		}
	}

	/**
	 * Does nothing if the WebView was never bound.
	 */
	private void loadUrl(String web_url) {
		if (webView != null) {
			webView.loadUrl(web_url);
			webView.reload();
		}
	}

	/**
	 * Must be called after getIntentData and after the loading dialog exists; onPageFinished
	 * checks isShowing, so a finish without a visible dialog does not dismiss it.
	 */
	private void showView() {
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}
		});
		// JavaScript is enabled before loadUrl so that scripts already run on the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		loadUrl(web_url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_promotion);
		webView = (WebView) this.findViewById(R.id.webview_promotion);
		imgView_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		imgView_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		tv_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		tv_title.setText("信用卡申请");
		imgView_personal_center = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		// For the return image: with push equal to "push" and this activity at the root of its
		// task, it starts MainActivity before finishing, so the user reaches the main screen
		// instead of leaving the app; in every other case it simply finishes.
		imgView_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
					case R.id.imgView_discount_detail_return:
						if(!StringUtil.isEmpty(push) && push.equals("push")){
							//上一级没有打开就打开上一级
							if(isTaskRoot()){
								intent.setClass(PromotionActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}else{
								finish();
							}
						}else{
							finish();
						}
						break;
					case R.id.imgView_discount_detail_navigation_logo:
						intent.setClass(PromotionActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case R.id.imgView_discount_detail_personal_center:
						// Only a status of exactly "1" opens MemberCenterActivity; an empty status
						// or any other value opens LoginActivity.
						if(StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())|| !LoginUserInfo.getUserInfo().getStatus().equals("1")){
							//用户未登录
							intent.setClass(PromotionActivity.this,LoginActivity.class);
						}else{
							//用户已登录
							intent.setClass(PromotionActivity.this,MemberCenterActivity.class);
						}
						startActivity(intent);
						break;
				}
			}
		});
		// For the logo's id, this listener starts MainActivity and finishes this screen.
		imgView_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
					case R.id.imgView_discount_detail_return:
						if(!StringUtil.isEmpty(push) && push.equals("push")){
							//上一级没有打开就打开上一级
							intent.setClassName("com.valleza.cardbabyclient.activity", "MainActivity");
							if(getPackageManager().resolveActivity(intent, 0)== null){
								intent.setClass(PromotionActivity.this, MainActivity.class);
								startActivity(intent);
							}else{
								finish();
							}
						}else{
							finish();
						}
						break;
					case R.id.imgView_discount_detail_navigation_logo:
						intent.setClass(PromotionActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case R.id.imgView_discount_detail_personal_center:
						if(StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())|| !LoginUserInfo.getUserInfo().getStatus().equals("1")){
							//用户未登录
							intent.setClass(PromotionActivity.this,LoginActivity.class);
						}else{
							//用户已登录
							intent.setClass(PromotionActivity.this,MemberCenterActivity.class);
						}
						startActivity(intent);
						break;
				}
			}
		});
		// For the personal centre id, this listener opens login or the member centre depending on
		// the stored status, and it does not finish, so going back returns here.
		imgView_personal_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
					case R.id.imgView_discount_detail_return:
						if (!StringUtil.isEmpty(push) && push.equals("push")) {
							//上一级没有打开就打开上一级
							intent.setClassName("com.valleza.cardbabyclient.activity", "MainActivity");
							if (getPackageManager().resolveActivity(intent, 0) == null) {
								intent.setClass(PromotionActivity.this, MainActivity.class);
								startActivity(intent);
							} else {
								finish();
							}
						} else {
							finish();
						}
						break;
					case R.id.imgView_discount_detail_navigation_logo:
						intent.setClass(PromotionActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case R.id.imgView_discount_detail_personal_center:
						if (StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) || !LoginUserInfo.getUserInfo().getStatus().equals("1")) {
							//用户未登录
							intent.setClass(PromotionActivity.this, LoginActivity.class);
						} else {
							//用户已登录
							intent.setClass(PromotionActivity.this, MemberCenterActivity.class);
						}
						startActivity(intent);
						break;
				}
			}
		});
		// The network dialog closes on an outside touch, while the loading dialog below does not,
		// so it stays up until onPageFinished.
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		//进度框
		dialog = LoadingDialog.create(this);
		dialog.setMessage("努力加载中…");
		dialog.setCanceledOnTouchOutside(false);
		// Reads the extras before the network check, because showView loads web_url right away.
		getIntentData();
		int type = NetworkUtil.getNetworkType(this);
		// -1 表示无可用网络
		if (type != -1) {
			showView();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}

	}
	/**
	 * Handles the back key with the same push and task-root rule as the return image; at the task
	 * root it starts MainActivity without finishing here, and the event is always passed on to
	 * super.onKeyUp.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!StringUtil.isEmpty(push) && push.equals("push")) {
				Intent intent = new Intent();
				//上一级没有打开就打开上一级
				if (isTaskRoot()) {
					intent.setClass(this, MainActivity.class);
					startActivity(intent);
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume, and the class's simple name serves as the page name for both the
		// start and the end calls.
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
		// Dismisses a loading dialog that is still showing, then destroys the WebView, before the
		// framework teardown in super.onDestroy.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	
}
