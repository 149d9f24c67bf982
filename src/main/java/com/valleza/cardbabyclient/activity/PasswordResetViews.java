/*
 * Holds the reset screen's widgets. PasswordResetActivity fills them in findViewId, the click
 * listener reads the two EditTexts to validate them, and PasswordResetRunnable reads them again to
 * build the request.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PasswordResetViews {
    final PasswordResetActivity activity ;

    PasswordResetViews(PasswordResetActivity activity) {
        this.activity = activity;
    }

    ImageView imgView_return;// 返回
    ImageView imgView_home_page;// 首页
    ImageView imgView_personal_center;// 个人中心
    TextView tv_top_title;// 顶部标题

    Button btn_confirm;// 确定
    EditText edit_password;// 新密码
    EditText edit_confirm_password;// 确认密码

    TextView tv_retrieve_verification_code;// 验证码找回密码中的验证码
    TextView tv_retrieve_password_tips;
}
