/*
 * Runs on a worker thread for account-and-password login. It posts both fields, stores the parsed
 * UserInfo in the static LoginUserInfo.userInfo and then sends message 1 with no payload. The
 * handler therefore reads the result from that static rather than from the message.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.UserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoginRunnable implements Runnable {
	final LoginActivity activity;
	LoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username",
				activity.createView.edit_account_number.getText().toString()));
		params.add(new BasicNameValuePair("password", activity.createView.edit_password
				.getText().toString()));
		try {
			String result = HttpUtil.post(
					"http://server.example/member/login.do", params);
			// Assigned before sendMessage so the handler, running later on the main thread,
			// already sees the new value; an exception anywhere here ends in a failure toast
			// instead.
			LoginUserInfo.userInfo = JsonUtil.fromJson(
					result, UserInfo.class);
			if (!StringUtil.isEmpty(result)) {
				Message m = Message.obtain();
				m.what = 0x0001;
				activity.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "登录失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
