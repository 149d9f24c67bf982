package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DiscountActivitiesDetailActivity$CommentsCommitRunnable implements Runnable {
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$CommentsCommitRunnable(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        List parm = new ArrayList();
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getUsername())) {
            parm.add(new BasicNameValuePair("username", LoginUserInfo.getUserInfo().getUsername()));
        } else {
            parm.add(new BasicNameValuePair("username", ""));
        }

        parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
        parm.add(new BasicNameValuePair("content", this.activity.createView.edit_comments_content.getText().toString().trim()));

        try {
            String result = HttpUtil.post("http://api.discounts.example/youhui/savepinlun.do", parm);
            if(!StringUtil.isEmpty(result)) {
                ResultInfo resultInfo = JsonUtil.fromJson(result, ResultInfo.class);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = resultInfo;
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.createView.btn_comments_commit.setEnabled(true);
                }
            });
        }

    }
}
