/*
 * Receives the reset result on the main thread. For what == 1 it shows the server message, and
 * when the status is "1" it opens LoginActivity and closes the reset screen.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.util.StringUtil;

class PasswordResetHandler extends Handler {
    final PasswordResetActivity activity;

    PasswordResetHandler(PasswordResetActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                // A null Result, or any other what value, is ignored. The Toast is shown for every
                // non-null result, whether it succeeded or not.
                if (result != null) {
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                    if (!StringUtil.isEmpty(result.getStatus()) && result.getStatus().equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                break;
        }
    }

}
