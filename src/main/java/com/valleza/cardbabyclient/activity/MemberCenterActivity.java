/*
 * Runs the member center screen and loads the user's coupon count. onCreate hides the title bar,
 * inflates the layout and binds the views into a MemberCenterCreateView holder, giving each
 * clickable view a MemberCenterClickListener. It then starts a worker thread that posts the
 * logged-in user's id to the coupon-count endpoint and parses the JSON reply into a
 * MemberPreference. The worker hands that object to the Handler on the UI thread, which stores it
 * in the memberPreference field and writes the count into the coupon text view. The click listener
 * later reads the same field when it opens the coupon details screen.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.MemberPreference;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MemberCenterActivity extends Activity{
	/**
	 * Message code for "coupon count arrived"; the handler updates the view only for this value.
	 */
	private static final int COUPON_NUMBER = 1;
	MemberCenterCreateView createView;
	/**
	 * Starts as an empty object so the click listener has something to read if the coupon row is
	 * tapped before the server reply arrives.
	 */
	MemberPreference memberPreference = new MemberPreference();
	/**
	 * Created while the activity is being constructed on the UI thread, so handleMessage runs
	 * there and may touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The field is overwritten from msg.obj before the switch, whatever the message code.
			memberPreference = (MemberPreference)msg.obj;
			switch (msg.what) {
			case COUPON_NUMBER:
				createView.tv_preference_number.setText("乐享优惠 "
						+ memberPreference.getCount());
				break;
			default:
				break;
			}
		}
	};
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Single form field "uid"; appending "" turns the numeric id into text, e.g. id 42 is
			// sent as "42".
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("uid", LoginUserInfo
					.getUserInfo().getId() + ""));
			try {
				// Blocking network call on this worker thread; an empty reply returns early and
				// the text view keeps its layout text.
				String valueString =  HttpUtil.post("http://newjk.example/quan/getReceiveYouhuiNum.do", params);
				if (StringUtil.isEmpty(valueString)) {
					return;
				}
				// This local shadows the field; the field is only assigned in the handler on the
				// UI thread.
				MemberPreference memberPreference = 
						JsonUtil.fromJson(valueString, MemberPreference.class);
				// Message.obtain reuses a pooled message instead of allocating a new one.
				Message msg = Message.obtain();
				msg.what = COUPON_NUMBER;
				msg.obj = memberPreference;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// A failed request or parse is only printed, so no message is sent and the count
				// is not shown.
				e.printStackTrace();
			}
		}
	};
	/**
	 * Overloads Activity.findViewById(int) by its parameter list, so the
	 * this.findViewById(R.id...) calls inside still reach the framework lookup; it must run after
	 * setContentView or every lookup returns null.
	 */
	private void findViewById(){
		createView = new MemberCenterCreateView(this);
		//返回
		createView.imgView_return = (ImageView)this.findViewById(R.id.imgView_handling_return);
		//首页
		createView.imgView_home_page = (ImageView)this.findViewById(R.id.imgView_handling_navigation_logo);
		/**标题*/
		createView.tv_top_title = (TextView)this.findViewById(R.id.tv_handling_top_navigation_title);
		//个人中心
		createView.imgView_personal_center = (ImageView)this.findViewById(R.id.imgView_handling_personal_center);
		
		// Each view gets its own listener instance; all of them hold this activity and branch on
		// the clicked view's id.
		createView.imgView_return.setOnClickListener(new MemberCenterClickListener(this));
		createView.imgView_home_page.setOnClickListener(new MemberCenterClickListener(this));
		createView.imgView_personal_center.setOnClickListener(new MemberCenterClickListener(this));
		createView.tv_top_title.setText("会员中心");
		
		// 优惠数量
		createView.layout_preference_number = (LinearLayout)this.findViewById(R.id.layout__member_center_preference_number);
		createView.layout_preference_number.setOnClickListener(new MemberCenterClickListener(this));
		createView.tv_preference_number = (TextView) this.findViewById(R.id.tv_member_center_prference_number);
		
		createView.btn_apply = (Button)this.findViewById(R.id.btn_member_center_apply);
		createView.btn_add = (Button)this.findViewById(R.id.btn_member_center_add);
		createView.btn_login_exit = (Button)this.findViewById(R.id.btn_member_center_exist);
		createView.btn_feedback = (Button)this.findViewById(R.id.btn_member_center_feedback);
		
		createView.btn_apply.setOnClickListener(new MemberCenterClickListener(this));
		createView.btn_add.setOnClickListener(new MemberCenterClickListener(this));
		createView.btn_login_exit.setOnClickListener(new MemberCenterClickListener(this));
		createView.btn_feedback.setOnClickListener(new MemberCenterClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_center);
		// Binds views before the worker starts, because the handler writes to
		// createView.tv_preference_number.
		findViewById();
		new Thread(runnable).start();
	}
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume so the analytics agent can time this page.
		MobclickAgent.onPause(this);  
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
}
