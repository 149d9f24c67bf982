/*
 * Processes the three result messages the login runnables send, on the handler's own thread: 1 for
 * account login, 2 for a code request, 3 for code login. Successful logins save the entered
 * credentials to preferences and close the activity; other outcomes show the server's message as a
 * toast.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.User;
import com.valleza.cardbabyclient.entity.UserInfo;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.StringUtil;

class MessageHandler extends Handler {
	final LoginActivity activity;

	MessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Status "1" means success and "0" a rejection with a message; any other status does
			// nothing.
			if (LoginUserInfo.userInfo.getStatus().equals("1")) {
				Log.i("userInfo", LoginUserInfo.userInfo.toString());
				PreferenceUtil.put(activity, "username", activity.createView.edit_account_number
						.getText().toString());
				PreferenceUtil.put(activity, "password", activity.createView.edit_password.getText()
						.toString());
				activity.finish();
			} else if (LoginUserInfo.getUserInfo().getStatus().equals("0")) {
				Toast.makeText(activity, LoginUserInfo.getUserInfo().getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 2:
			Result resultInfo = (Result) msg.obj;
			// Only a missing or non-"1" status is reported; on success nothing is shown because
			// the countdown is already running.
			if (StringUtil.isEmpty(resultInfo.getStatus())
					|| !resultInfo.getStatus().equals("1")) {
				Toast.makeText(activity, resultInfo.getResult(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			User user = (User) msg.obj;
			if (user.getStatus().equals("1")) {
				// Copies the User reply into a UserInfo so later code finds the logged-in user in
				// the same static slot as account login.
				LoginUserInfo.setUserInfo(new UserInfo(user.getStatus(), user
						.getMsg(), user.getUserid(), user.getUsername()));
				PreferenceUtil.put(activity, "mobile",
						activity.createView.edit_phone_number.getText().toString());
				activity.finish();
			} else {
				Toast.makeText(activity, user.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}

	}
}
