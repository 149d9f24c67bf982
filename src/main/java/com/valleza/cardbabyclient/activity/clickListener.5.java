package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * One listener type shared by the back, logo and personal-center buttons, which it tells apart by
 * view id.
 */
class clickListener implements View.OnClickListener {
	final PreferenceActivitiesActivity activity;
	clickListener(PreferenceActivitiesActivity a){
		activity  = a;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgView_discount_detail_return:
			// Back follows the same rule as the back key in the activity.
			if (!StringUtil.isEmpty(activity.firstPage)
					&& activity.firstPage.equals("firstPage")) {
				intent.setClassName("com.valleza.cardbabyclient.activity",
						"MainActivity");
				if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
					intent.setClass(activity, MainActivity.class);
					activity.startActivity(intent);
				} else {

					activity.finish();

				}

			} else {
				activity.finish();
			}

			break;
		case R.id.imgView_discount_detail_navigation_logo:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			// This screen finishes after MainActivity is started, so back does not return here.
			activity.finish();
			break;
		case R.id.imgView_discount_detail_personal_center:
			// Status "1" opens the member center; any other or empty status opens login.
			if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo()
					.getStatus())
					&& LoginUserInfo.getUserInfo().getStatus()
							.equals("1")) {
				intent.setClass(activity, MemberCenterActivity.class);
			} else {
				intent.setClass(activity, LoginActivity.class);
			}
			activity.startActivity(intent);
			break;
		default:
			break;
		}	
	}
}
