/*
 * Runs off the main thread. It posts the user id and both password fields as form parameters,
 * parses the JSON reply into a Result and hands it to the activity's handler as message 1.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.http.HttpClientUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PasswordResetRunnable implements Runnable {
    final PasswordResetActivity activity;

    PasswordResetRunnable(PasswordResetActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // The user id comes from the stored login info rather than from confirmCode, which only
        // gates the request in the click listener.
        listParams.add(new BasicNameValuePair("userid", LoginUserInfo
                .getUserInfo().getId() + ""));
        listParams.add(new BasicNameValuePair("newPassword",
                activity.createView.edit_password.getText().toString()));
        listParams.add(new BasicNameValuePair("confirmPassword",
                activity.createView.edit_confirm_password.getText().toString()));
        try {
            Result result = JsonUtil.jsonToObject(
                    HttpClientUtil.post("http://api.example/member/resetPw.do", listParams), Result.class);

            // When parsing yields null, no message is sent and the screen shows nothing.
            if (result != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the request or from parsing ends up here. The failure Toast is
            // posted to the UI thread because a Toast has to be created on a Looper thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "密码重置失败，请稍后重试",
                        Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
