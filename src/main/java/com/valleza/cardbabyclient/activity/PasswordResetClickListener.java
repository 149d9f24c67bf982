/*
 * Handles the reset screen's back and logo icons and validates the two password fields when the
 * confirm button is pressed. Each failed check shows one Toast and stops there. Only when every
 * check passes and a network is present does it start activity.resetPasseordRunnable on a new
 * thread.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * 忘记密码 点击 监听
 * 
 */
class PasswordResetClickListener implements View.OnClickListener {
    final PasswordResetActivity activity ;

    PasswordResetClickListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imgView_handling_return:
                // 返回
                activity.finish();
                break;
            case R.id.imgView_handling_navigation_logo:
                // 首页
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                // Unlike the back case, this does not finish the reset screen, so the screen stays
                // on the back stack.
                break;
            case R.id.btn_retrieve_password_confirm:
                // 确定
                String password = activity.createView.edit_password.getText().toString();
                String confirmPassword = activity.createView.edit_confirm_password.getText().toString();
                // The checks run in order, and the first one that fails picks the message: empty
                // password, empty confirmation, password under 6 characters, confirmation under 6,
                // mismatch, then empty code. For example, "abc123" with "abc12" passes the first
                // three checks and stops at the confirmation length.
                if (StringUtil.isEmpty(password)) {
                    Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isEmpty(password) && StringUtil.isEmpty(confirmPassword)) {
                    Toast.makeText(activity, "请输入确认密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isEmpty(password) && !StringUtil.isEmpty(confirmPassword)) {
                    if (password.length() >= 6) {
                        if (confirmPassword.length() >= 6) {
                            // Both strings are already at least 6 characters long here, so the
                            // mismatch and missing-code branches below only ever see input that is
                            // long enough.
                            if (password.equals(confirmPassword)
                                    && !StringUtil.isEmpty(activity.confirmCode)) {

                                // -1: no network available
                                if (NetworkUtil.getNetworkType(activity) != -1) {
                                    // Each valid tap starts a new thread that runs the same
                                    // Runnable instance, so repeated taps send repeated requests.
                                    new Thread(activity.resetPasseordRunnable).start();
                                } else {
                                    if (!activity.netWorkDialog.isShowing()) {
                                        activity.netWorkDialog.show();
                                    }
                                }
                            } else if (!password.equals(confirmPassword)) {
                                Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "验证码为空，请重新获取", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "确认密码少于6位", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "密码少于6位", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
