/*
 * Checks with the server, off the UI thread, whether the phone number or email typed in the form
 * is already registered. The reply is parsed into a Prompt and stored on the activity, then
 * message 2 is posted so RegistrationHandler can show the prompt text on the main thread.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.Prompt;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckAccountRunnable implements Runnable {
	final RegistrationActivity activity;

	CheckAccountRunnable(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only the field for the selected mode is sent, so text left in the hidden field is
		// ignored.
		if (activity.registrationType.equals("1")) {
			params.add(new BasicNameValuePair("username", activity.createView.edit_phone_number.getText()
					.toString()));
		} else if (activity.registrationType.equals("2")) {
			params.add(new BasicNameValuePair("username", activity.createView.edit_email.getText()
					.toString()));
		}
		try {
			String responseStr = HttpUtil.sendRequest("http://api.service.example/member/checkusername.do", params) ;

			// A null reply posts nothing and shows nothing. prompt is set before the message is
			// sent because the handler reads the field, not the message.
			if (responseStr != null) {
				activity.prompt = JsonUtil.fromJson(responseStr, Prompt.class);
				Message message = Message.obtain();
				message.what = 2;
				activity.handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
