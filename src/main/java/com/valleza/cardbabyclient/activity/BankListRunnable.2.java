package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.http.HttpHelper;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fetches the bank list, stores it on the activity and posts message 3. An empty response or an
 * exception posts nothing, and BanksInfo keeps its old contents.
 */
public class BankListRunnable implements Runnable{
	DotMapActivity activity;
	
	 public BankListRunnable(DotMapActivity mActivity) {
		 this.activity = mActivity;
	}

	@Override
    public void run() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        String bankInfo = null;
        try {
            bankInfo = HttpHelper.post("http://api.branchmap.example/city/bankcity.do", nameValuePairs);
            if (!StringUtil.isEmpty(bankInfo))
            {
                Type type = new TypeToken<ArrayList<BankAndProvince>>()
                {
                }.getType();
                activity.bankAndProvinceList = JsonUtil.fromJson(bankInfo, type);
                Message msg = Message.obtain();
                // 银行列表消息
                msg.what = 3;
                activity.handler.sendMessage(msg);

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
