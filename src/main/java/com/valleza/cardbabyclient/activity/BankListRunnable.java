/*
 * Fetches the bank list on a worker thread. It posts an empty parameter list and parses a
 * non-empty reply with JsonUtil and a type token into the activity's bankAndProvinceList. It then
 * sends message 2 to dotsHandler, which prepends the "全部银行" entry and stores the list on the UI
 * thread.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

class BankListRunnable implements Runnable {
    private final DotListActivity activity;

    BankListRunnable(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String result = null;

        try {
            result = HttpUtil.post("http://api.example/city/bankcity.do", params);
            // An empty reply sends no message, and an exception only prints a stack trace, so in
            // both cases BanksInfo keeps whatever it held.
            if (!StringUtil.isEmpty(result)) {
                Type listType = new BankListTypeToken(this).getType();
                activity.bankAndProvinceList = JsonUtil.fromJson(result, listType);

                Message msg = Message.obtain();
                msg.what = 2; // 银行列表
                activity.dotsHandler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
