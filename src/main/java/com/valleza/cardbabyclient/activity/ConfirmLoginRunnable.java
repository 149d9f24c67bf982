/*
 * Runs on a worker thread to log in with a phone number and SMS code. It posts both field values
 * to the code-login endpoint, parses a non-empty reply into a User and hands it to the activity's
 * handler as message 3. If the request or parsing throws, it shows a failure toast on the UI
 * thread instead.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.User;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ConfirmLoginRunnable implements Runnable {
	final LoginActivity activity;

	ConfirmLoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> userInfoList = new ArrayList<NameValuePair>();
		userInfoList.add(new BasicNameValuePair("mobile", activity.createView.edit_phone_number
				.getText().toString()));
		userInfoList.add(new BasicNameValuePair("code", activity.createView.edit_verification_code
				.getText().toString()));
		try {
			String baseresult = HttpUtil
					.post("http://server.example/member/codelogin.do", userInfoList);
			// An empty reply sends neither a message nor a toast, so the screen stays unchanged.
			if (!StringUtil.isEmpty(baseresult)) {
				User u = JsonUtil.fromJson(baseresult,
						User.class);
				Message m = Message.obtain();
				m.what = 3;
				m.obj = u;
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
