/*
 * Handles every click on the member center screen by switching on the clicked view's id. Some
 * branches navigate to another screen, and the home and logout branches also finish the member
 * center. The coupon branch passes along the count the activity has stored, and logout clears the
 * session state before returning to the main screen.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.PreferenceUtil;

/**
 * One instance is created per clickable view; there is no default branch, so unmatched ids do
 * nothing.
 */
class MemberCenterClickListener implements View.OnClickListener {
	final MemberCenterActivity activity;
	MemberCenterClickListener(MemberCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// A new Intent is built for each click; the return branch never uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgView_handling_return:
			//标题栏左边的返回按钮
			activity.finish();//销毁当前页面
			break;
		case R.id.imgView_handling_navigation_logo:
			/**
			 * 标题栏logo图标
			 */
			intent.setClass(activity, MainActivity.class);
			// Starts the main screen and finishes this one so it is not left on the back stack.
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_handling_personal_center:
			// Not finished here, so Back from the personal center returns to this screen.
			intent.setClass(activity, MoreActivity.class);
			activity.startActivity(intent);
			/**
			 *标题栏右边是个人中心
			 */
			break;
		case R.id.layout__member_center_preference_number:
			
			intent.setClass(activity, UserPreferenceInfoActivity.class);
			// Sends the count from activity.memberPreference, which is still the initial empty
			// object if the server reply has not yet reached the handler.
			intent.putExtra("coupon_number", activity.memberPreference.getCount());
			activity.startActivity(intent);
			break;
		case R.id.btn_member_center_apply:
			/**申请按钮*/
			intent.setClass(activity, HandlingWebViewActivity.class);
			// The flag and URL are passed as extras for the web view screen to load.
			intent.putExtra("handling_flag", 39);
			intent.putExtra("webUrl", "http://m.example/card/cardorder!add.do?appfrom=1");
			activity.startActivity(intent);
			break;
		case R.id.btn_member_center_add:
			/**增加按钮*/
			intent.setClass(activity, PaymentReminderActivity.class);
			intent.putExtra("amFlag", 68);
			activity.startActivity(intent);
			break;
		case R.id.btn_member_center_exist:
			/**退出登录按钮*/
			LoginUserInfo.userInfo.setStatus("0");
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			PreferenceUtil.putString(activity, "password", "");
			activity.finish();
			break;
		case R.id.btn_member_center_feedback:
			/**反馈建议按钮*/
			intent.setClass(activity, HandlingWebViewActivity.class);
			intent.putExtra("handling_flag", 84);
			intent.putExtra("webUrl","http://m.example/about/about!feedback.do?appfrom=1");
			activity.startActivity(intent);
			break;
		
		
		}
	}

}
