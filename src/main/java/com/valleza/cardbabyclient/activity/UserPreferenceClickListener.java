/*
 * Routes taps on the header images of the preference list screen. The return image closes the
 * screen, and the logo and into-preference images open another screen and then close this one.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;

import com.valleza.cardbabyclient.R;

class UserPreferenceClickListener implements View.OnClickListener{
	final UserPreferenceInfoActivity activity;

	UserPreferenceClickListener(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgView_user_preference_return:
			activity.finish();
			break;
		case R.id.imgView_user_preference_navigation_logo:
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			// Finishing after startActivity takes this screen off the back stack, so pressing back
			// on the new screen does not come back here.
			activity.finish();
			break;
		case R.id.imgView_user_preference_into_preference:
			intent.setClass(activity, PreferenceActivitiesActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
