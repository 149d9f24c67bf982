/*
 * Runs on the main thread and turns the two background replies into UI actions. Message 1 carries
 * a User from RegistrationRunnable. Status "1" saves the username and password to preferences and
 * opens LoginActivity, while status "0" toasts the server's message. Message 2 reads
 * activity.prompt, which CheckAccountRunnable sets before sending.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.User;
import com.valleza.cardbabyclient.util.PreferenceUtil;

class RegistrationHandler extends Handler {
	final RegistrationActivity activity;

	RegistrationHandler(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {

		case 1:
			User user = (User) message.obj;
			if (user.getStatus().equals("1")) {
				// The saved username is read from the form when the message is handled, not from
				// the reply, and registrationType picks the field.
				if (activity.registrationType.equals("1")) {
					PreferenceUtil.putString(activity, "username", activity.createView.edit_phone_number.getText().toString());
				} else if (activity.registrationType.equals("2")) {
					PreferenceUtil.putString(activity, "username", activity.createView.edit_email.getText().toString());
				}
				PreferenceUtil.putString(activity, "password", activity.createView.edit_password.getText().toString());
				Log.i("username", PreferenceUtil.getString(activity, "username"));
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent) ;
			} else {
				// Any status other than "1" or "0" shows nothing.
				if (user.getStatus().equals("0")) {
					Toast.makeText(activity, user.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			break;
			
		case 2:
			if (activity.prompt != null) {
				// Only status "1" shows the prompt text. A null prompt or any other status stays
				// silent.
				if (activity.prompt.getStatus().equals("1")) {
					Toast.makeText(activity, activity.prompt.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			break;

		
		}
	}
}
