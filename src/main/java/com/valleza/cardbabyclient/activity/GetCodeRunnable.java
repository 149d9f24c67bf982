/*
 * Runs on a worker thread to request an SMS verification code for the entered phone number, and
 * posts the parsed Result to the activity's handler as message 2. The click handler has already
 * started the countdown, so on any exception this class stops it and restores the label before
 * showing a toast.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GetCodeRunnable implements Runnable {
	final LoginActivity activity;
	GetCodeRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultInfo = new ResultInfo();
		List<NameValuePair> get_code_param = new ArrayList<NameValuePair>();
		get_code_param.add(new BasicNameValuePair("mobile", activity.createView.edit_phone_number
				.getText().toString()));
		get_code_param.add(new BasicNameValuePair("from",
				"member"));
		try {
			String code_result = HttpUtil.post(
					"http://server.example/sms/ajaxsend.do", get_code_param);

			Result r = JsonUtil.fromJson(
					code_result, Result.class);
			if (!StringUtil.isEmpty(code_result)) {
				Message m = Message.obtain();
				m.what = 2;
				m.obj = r;
				activity.handler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// time is not null here because the click handler creates it before starting
					// this thread; calling onFinish directly resets the label text and makes it
					// clickable again, which cancel alone does not do.
					activity.time.cancel();
					activity.time.onFinish();
					Toast.makeText(activity, "验证码发送失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
}
