package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DiscountActivitiesDetailActivity$FavourOrOpposedRunnable implements Runnable {
    final DiscountActivitiesDetailActivity activity;
    private final String praise;

    DiscountActivitiesDetailActivity$FavourOrOpposedRunnable(DiscountActivitiesDetailActivity a) {
        this.activity = a;
        this.praise = a.praise;
    }

    @Override
    public void run() {
        List parm = new ArrayList();
        parm.add(new BasicNameValuePair("yhid", this.activity.preference.getID() + ""));
        parm.add(new BasicNameValuePair("mtype", this.praise));

        try {
            String result = HttpUtil.post("http://api.discounts.example/youhui/saveyhmood.do", parm);
            if(!StringUtil.isEmpty(result)) {
                ResultInfo resultInfo = JsonUtil.fromJson(result, ResultInfo.class);
                if(resultInfo != null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = resultInfo;
                    this.activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
