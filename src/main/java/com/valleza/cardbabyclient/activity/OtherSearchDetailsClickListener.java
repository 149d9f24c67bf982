/*
 * Handles the detail screen's header icons with the same three actions as
 * OtherSearchClickListener. Back finishes the screen, the logo opens MainActivity and finishes,
 * and the personal-center icon opens the login screen or the member center. It accepts any
 * Activity, not only OtherSearchDetailsActivity, so other screens that use the same header ids can
 * share it.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * 银行查询,点击 监听
 * 
 */
public class OtherSearchDetailsClickListener implements View.OnClickListener {
    final Activity activity ;

    public OtherSearchDetailsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imgView_service_return:
                // 返回
                activity.finish();
                break;
            case R.id.imgView_service_navigation_logo:
                // 首页
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.imgView_service_personal_center:
                // 个人中心
                if (StringUtil.isEmpty(LoginUserInfo.getUserInfo()
                        .getStatus())
                        || !LoginUserInfo.getUserInfo()
                        .getStatus().equals("1")) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    intent.setClass(activity, MemberCenterActivity.class);
                }
                activity.startActivity(intent);
                break;
        }
    }
}
