/*
 * Lets the user type a correction report for an item passed in by the launching Intent, and posts
 * it to one of two server endpoints. findView reads the Intent extras, binds the views, sets the
 * title and hides the login prompts for a logged-in user. The commit button then starts runnable
 * on a new thread. That thread builds the form parameters, sends them with HttpUtil and hands the
 * parsed Result to handler on the main thread, which shows its text and closes the screen. The
 * type, id and title fields are written once from the Intent and only read afterwards.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.valleza.cardbabyclient.entity.CorrectionResult;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ErrorCorrectionActivity extends Activity {

	private ImageView imgView_return;

	private ImageView imgView_home_page;

	private ImageView imgView_personal_center;

	private LinearLayout layout_error_correction_login_registration;

	private TextView tv_top_title;

	private TextView tv_registrstion;

	private TextView tv_login;

	EditText edit_error_correction_content;

	private Button btn_commit;

	private int title_flag;// 从哪个标签跳转过来
	
	/**
	 * Message code the worker thread uses to deliver the parsed submit Result to handler.
	 */
	private static final int CORRECtION_SUBMIT_FLAG = 1;
	
	private List<CorrectionResult> results;
	
	/**
	 * Extras copied from the Intent by getDataFromIntent. In runnable, type (50 or 51) picks the
	 * endpoint and the parameter names; id and title are sent with the report.
	 */
	int type ;
	String id;
	String title;
	
	/**
	 * Endpoint chosen by runnable on its worker thread just before the request is made.
	 */
	String url ;
	
	NetworkDialog netWorkDialog;

	/**
	 * Called from onCreate after setContentView, since every findViewById here needs the inflated
	 * layout. getDataFromIntent runs first so title_flag is set before the title check below.
	 */
	private void findView() {
		getDataFromIntent();
		this.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
		this.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);

		this.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
		this.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		this.layout_error_correction_login_registration = (LinearLayout) findViewById(R.id.layout_error_correction_login_registration);
		this.tv_registrstion = (TextView) findViewById(R.id.tv_error_correction_registration);
		this.tv_login = (TextView) findViewById(R.id.tv_error_correction_login);
		this.edit_error_correction_content = (EditText) findViewById(R.id.edit_error_correction_content);
		this.btn_commit = (Button) findViewById(R.id.btn_error_correction_commit);

		netWorkDialog = new NetworkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		
		
		// Any other title_flag, including the default 0, leaves the title that the layout defines.
		if (this.title_flag == 50) {
			// 商户纠错
			this.tv_top_title.setText("商户纠错");
		} else if (this.title_flag == 51) {
			// 网点纠错
			this.tv_top_title.setText("网点纠错");
		}

		// A status of exactly "1" is treated as logged in. The same test decides the
		// personal-center target and the uid sent with the report.
		if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
				&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
			this.layout_error_correction_login_registration.setVisibility(View.GONE);
		}

		this.imgView_return.setOnClickListener(new clcikListener());
		this.imgView_home_page.setOnClickListener(new clcikListener());
		this.imgView_personal_center.setOnClickListener(new clcikListener());
		this.tv_registrstion.setOnClickListener(new clcikListener());
		this.tv_login.setOnClickListener(new clcikListener());
		this.btn_commit.setOnClickListener(new clcikListener());
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		this.title_flag = intent.getIntExtra("title_flag", 0);
		this.type = intent.getIntExtra("type", 0);
		this.id = intent.getStringExtra("id");
		this.title = intent.getStringExtra("title");
	}

	/**
	 * One listener class serves all six views: a new instance is made for each view, and the
	 * action is picked by the clicked view's id.
	 */
	private class clcikListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_service_return:
				finish();
				break;
			case R.id.imgView_service_navigation_logo:
				intent.setClass(ErrorCorrectionActivity.this,
						MainActivity.class);
				startActivity(intent);
				break;
			case R.id.imgView_service_personal_center:
				if (!StringUtil
						.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus()
								.equals("1")) {
					intent.setClass(ErrorCorrectionActivity.this,
							MemberCenterActivity.class);
				} else {
					intent.setClass(ErrorCorrectionActivity.this,
							LoginActivity.class);
					// Extra read by LoginActivity; 81 is the value both login paths on this screen
					// pass.
					intent.putExtra("loginBack", 81);
				}
				startActivity(intent);
				break;
			case R.id.tv_error_correction_registration:
				intent.setClass(ErrorCorrectionActivity.this,
						RegistrationActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_error_correction_login:
				intent.setClass(ErrorCorrectionActivity.this,
						LoginActivity.class);
				intent.putExtra("loginBack", 81);
				startActivity(intent);
				break;
			case R.id.btn_error_correction_commit:
				// Empty text does nothing. A getNetworkType result of -1 means no network, so the
				// dialog is shown instead, and only if it is not already visible.
				if(!edit_error_correction_content.getText().toString().isEmpty()){
				if(NetworkUtil.getNetworkType(ErrorCorrectionActivity.this) != -1){
						//提交纠错消息
					btn_commit.setEnabled(false);
					new Thread(runnable).start();
				}else if(!netWorkDialog.isShowing()){
					netWorkDialog.show();
				}
				}
				break;
			}
		}
	}
	/**
	 * Created as a field during construction on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case CORRECtION_SUBMIT_FLAG:
				Result result = (Result) msg.obj;
				// A null Result leaves the screen open; the worker still re-enables the button.
				if(result != null){
					Toast.makeText(ErrorCorrectionActivity.this, result.getResult(),
							 Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
		}
	};
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Parameter names differ by type. Type 50 sends newsid, newstitle and content; type 51
			// sends id, titles, content and an empty yj.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if(type == 50){
				params.add(new BasicNameValuePair("newsid", id));
				params.add(new BasicNameValuePair("newstitle", title));
				params.add(new BasicNameValuePair("content", edit_error_correction_content.getText().toString()));
				url = "http://newapi.example/youhui/saveNewsError.do";
			}else if(type == 51){
				url = "http://newapi.example/bankwd/savewderror.do";
				params.add(new BasicNameValuePair("id", id));
				params.add(new BasicNameValuePair("titles", title));
				params.add(new BasicNameValuePair("content", edit_error_correction_content.getText().toString()));
				params.add(new BasicNameValuePair("yj", ""));
				
			}
			// uid carries the logged-in user's id, or an empty string for a guest, so the key is
			// present either way.
			if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
					&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
				params.add(new  BasicNameValuePair("uid", LoginUserInfo.getUserInfo().getId()+""));
			}else{
				params.add(new  BasicNameValuePair("uid", ""));
			}
			try {
				// A null response, a request exception or a parse failure sends no message, so the
				// screen stays open with the typed text intact.
				String json = HttpUtil.request(url,params);
				if(json != null){
					try {
						Result result = JsonUtil.fromJson(json, Result.class);
						Message message = new Message();
						message.what = CORRECtION_SUBMIT_FLAG;
						message.obj = result;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posted to the same handler queue after any result message, so the toast and
				// finish are handled first. Posting is needed because views may only be changed on
				// the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						btn_commit.setEnabled(true);
					}
				});
			}
		}
	};
	// 隐藏标题栏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_error_correction);

		findView();
	}

	/**
	 * onPause and onResume pair the analytics session and page-timing calls, keyed by the simple
	 * class name.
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
