/*
 * Sends the completed form to the registration endpoint off the UI thread. A non-empty reply is
 * parsed into a User and posted as message 1 to the activity's handler. If the request or parsing
 * throws, a failure toast is shown through runOnUiThread.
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

class RegistrationRunnable implements Runnable {
	final RegistrationActivity activity;

	RegistrationRunnable(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// reg tells the server the mode. The phone number or email goes under the email key in
		// both modes, while the nickname goes under username.
		if (activity.registrationType.equals("1")) {
			params.add(new BasicNameValuePair("reg", "1"));
			params.add(new BasicNameValuePair("email", activity.createView.edit_phone_number.getText()
					.toString()));
		} else if (activity.registrationType.equals("2")) {
			params.add(new BasicNameValuePair("reg", "2"));
			params.add(new BasicNameValuePair("email", activity.createView.edit_email.getText()
					.toString()));
		}		
		params.add(new BasicNameValuePair("username", activity.createView.edit_nicknames
				.getText().toString()));
		params.add(new BasicNameValuePair("password", activity.createView.edit_password
				.getText().toString()));
		params.add(new BasicNameValuePair("confirmpassword", activity.createView.edit_confirmation_password
				.getText().toString()));
		try {
			String userInfoStr = HttpUtil.sendRequest("http://api.service.example/member/reguser.do", params) ;
			// A reply that StringUtil.isEmpty accepts posts no message and shows no toast, so the
			// form just stays as it is.
			if (!StringUtil.isEmpty(userInfoStr)) {
				User user = JsonUtil.fromJson(userInfoStr, User.class);
				Message message = Message.obtain();
				message.what = 1;
				message.obj = user;
				activity.handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Toasts have to be shown on the main thread, so the failure message is posted there
			// instead of being shown from this worker thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "注册失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
