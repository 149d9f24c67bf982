package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.Comments;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DiscountActivitiesDetailActivity$CommentsListRunnable implements Runnable {
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$CommentsListRunnable(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        List parm = new ArrayList();
        parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
        parm.add(new BasicNameValuePair("pagenum", "1"));
        parm.add(new BasicNameValuePair("pagesize", "10"));

        try {
            String result = HttpUtil.post("http://api.discounts.example/youhui/getpinlunList.do", parm);
            if(!StringUtil.isEmpty(result)) {
                this.activity.comments = JsonUtil.fromJson(result, Comments.class);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = this.activity.comments;
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
