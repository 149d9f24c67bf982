/*
 * Handles taps on the service screen's navigation images and picks a target screen by the clicked
 * view's id. Most branches start the target and finish the service screen. The personal-center
 * branch keeps the service screen on the back stack, so back returns to it.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;

class ServiceClickListener implements View.OnClickListener {
	ServiceClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	final ServiceActivity activity;
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.imgView_service_return:
			// Same rule as the back key in ServiceActivity, except that here the activity also
			// finishes after starting MainActivity.
			if (activity.isTaskRoot()) {
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}else {
				activity.finish();
			}
			break;
		case R.id.imgView_service_navigation_logo:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_service_personal_center:
			// Any status other than "1", including an empty one, opens the login screen instead of
			// the member center.
			if ( StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) || !LoginUserInfo.getUserInfo().getStatus().equals("1")) {
				intent.setClass(activity, LoginActivity.class);
			}else {
				intent.setClass(activity, MemberCenterActivity.class);
			}
			activity.startActivity(intent);
			break;
		case R.id.imgView_discount:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_dot:
			// Only this branch adds an extra to the intent, passing selectType 2 with the map
			// screen.
			intent.putExtra("selectType", 2);
			intent.setClass(activity, DotMapActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_handling:
			intent.setClass(activity, HandlingActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
