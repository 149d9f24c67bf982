/*
 * Builds the form for one branch-list request, posts it on a background thread, parses the reply
 * into the activity's branches field and then signals the activity's handler with message 1. The
 * branch type and bank come from saved preferences first, and fall back to the activity's own
 * fields when those are empty. The coordinates and city come from AppConfig when it has a fixed
 * location, and otherwise from the values the location listener keeps. When the saved bank id is
 * empty, the activity's bankSelectId must already hold a value, and on the non-fixed path so must
 * its currentCity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.config.AppConfig;
import com.valleza.cardbabyclient.entity.Branches;
import com.valleza.cardbabyclient.http.HttpHelper;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BranchListRunnable implements Runnable{
	DotMapActivity activity;
	
	public BranchListRunnable(DotMapActivity mActivity) {
		activity = mActivity;
	}

    @Override
    public void run()
    {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Only the first page of up to 500 branches is requested, and no later page is ever asked
        // for.
        nameValuePairs.add(new BasicNameValuePair("pagenum", "1"));
        nameValuePairs.add(new BasicNameValuePair("pagesize", "500"));
        // An empty saved type is still sent, as an empty wdtype, rather than being left out of the
        // form.
        if(!StringUtil.isEmpty(PreferenceUtil.get(activity, "dot_map_type"))) {
            nameValuePairs.add(new BasicNameValuePair("wdtype", PreferenceUtil.get(activity, "dot_map_type")));
        }else{
            nameValuePairs.add(new BasicNameValuePair("wdtype", ""));
        }
        // The fixed location wins over the static mLatitude and mLongtitude, which hold the last
        // fix or the last fetch centre chosen by getDistance.
        if (AppConfig.locationSet) {
            nameValuePairs.add(new BasicNameValuePair("lng", AppConfig.longitude + ""));
            nameValuePairs.add(new BasicNameValuePair("lat", AppConfig.latitude + ""));
            nameValuePairs.add(new BasicNameValuePair("citys", AppConfig.city));
        } else {
            nameValuePairs.add(new BasicNameValuePair("lng", DotMapActivity.mLongtitude + ""));
            nameValuePairs.add(new BasicNameValuePair("lat", DotMapActivity.mLatitude + ""));
            nameValuePairs.add(new BasicNameValuePair("citys", activity.currentCity));
        }
        // With no saved bank id, bankSelectId is sent instead; it is empty at start and for the
        // all-banks item.
        if(!StringUtil.isEmpty(PreferenceUtil.get(activity, "dot_map_bankid"))) {
            nameValuePairs.add(new BasicNameValuePair("bankid", PreferenceUtil.get(activity, "dot_map_bankid")));
        }else{
            nameValuePairs.add(new BasicNameValuePair("bankid", activity.bankSelectId));
        }
        nameValuePairs.add(new BasicNameValuePair("odkey", "0"));
        nameValuePairs.add(new BasicNameValuePair("oby", "0"));

        try
        {
            String wdList = HttpHelper.post("http://api.branchmap.example/bankwd/branchList.do", nameValuePairs);
            // branches is replaced from this worker thread. Message 1 makes the handler read it.
            // Message 1 is also sent after an exception, so the loading dialog is closed.
            activity.branches = JsonUtil.fromJson(wdList, Branches.class);

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            Message msg = Message.obtain();
            // 网点数据消息
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
