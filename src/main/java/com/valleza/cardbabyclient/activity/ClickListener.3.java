package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * HandlingWebViewActivity监听类
 */
class ClickListener implements OnClickListener {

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
				intent.setClassName("com.valleza.cardbabyclient.activity",
						"MainActivity");
				PackageManager manager = activity.getPackageManager();
				if (manager.resolveActivity(intent, 0) == null) {
					intent.setClass(activity, MainActivity.class);
					activity.startActivity(intent);
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
			break;
		// 顶部应用栏logo
		case R.id.imgView_discount_detail_navigation_logo:
			// The logo opens MainActivity and always closes this page.
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		// 顶部应用栏个人中心
		case R.id.imgView_discount_detail_personal_center:
			// Only status "1" opens the member center. Empty or any other status opens login, and
			// this page stays open either way.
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
