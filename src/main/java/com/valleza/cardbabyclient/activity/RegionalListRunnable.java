/*
 * Fetches the district list for currentCity on a worker thread by posting it as "shiname" to the
 * same address that BankListRunnable uses. It stores the parsed list in bankAndProvinces, then
 * sends message 3 so that DotsHandler prepends "全部" on the UI thread.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class RegionalListRunnable implements Runnable {
    private final DotListActivity activity;

    RegionalListRunnable(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The field turns from null to an empty list as soon as the thread runs; an empty reply or
        // an exception leaves this empty list in place and sends no message.
        activity.bankAndProvinces = new ArrayList<BankAndProvince>();

        List params = new ArrayList();
        params.add(new BasicNameValuePair("shiname", activity.currentCity));
        String result = null;

        try {
            result = HttpUtil.post("http://api.example/city/bankcity.do", params);

            if (!StringUtil.isEmpty(result)) {

                Type listType = new RegionalTypeToken(this).getType();
                activity.bankAndProvinces = JsonUtil.fromJson(result, listType);
                Message msg = Message.obtain();
                msg.what = 3; // 地区列表
                activity.dotsHandler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
