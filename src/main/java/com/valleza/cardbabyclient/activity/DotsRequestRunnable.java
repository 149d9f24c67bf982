/*
 * Runs on the worker thread started by getDotsList. It posts the current page, filters, position,
 * city and keyword as form pairs, parses the reply into activity.branches, then sends message 1 so
 * that DotsHandler shows it.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.Branches;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DotsRequestRunnable implements Runnable {
    private final DotListActivity activity;

    DotsRequestRunnable(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The page size is set to 20 on every request; DotsHandler's footer check uses the same
        // 20.
        activity.page.setPagenum("" + 20);
        List params = new ArrayList();
        params.add(new BasicNameValuePair("pagenum", activity.page.getPage()));
        params.add(new BasicNameValuePair("pagesize", activity.page.getPagenum()));
        params.add(new BasicNameValuePair("wdtype", ""));
        params.add(new BasicNameValuePair("ser", activity.businessSelcttitle));
        params.add(new BasicNameValuePair("lng", activity.lng + ""));
        params.add(new BasicNameValuePair("lat", activity.lat + ""));
        params.add(new BasicNameValuePair("citys", activity.currentCity));
        params.add(new BasicNameValuePair("bankid", activity.bankSelectId));
        params.add(new BasicNameValuePair("quid", activity.regionalSelectId));
        params.add(new BasicNameValuePair("odkey", "0"));
        params.add(new BasicNameValuePair("oby", "0"));

        // The box text decides whether a keyword is sent, but the value sent is dotKeyWord. Unless
        // the search button set isSearch, "wyw"=1 goes with it.
        if (!StringUtil.isEmpty(activity.createView.edtSearch.getText().toString())) {
            if (activity.isSearch == true) {
                params.add(new BasicNameValuePair("keyword", activity.dotKeyWord));
            } else {
                params.add(new BasicNameValuePair("wyw", "1"));
                params.add(new BasicNameValuePair("keyword", activity.dotKeyWord));
            }

        }
        String response = null;
        try {
            response = HttpUtil.post("http://api.example/bankwd/branchList.do", params);
            activity.branches = JsonUtil.fromJson(response, Branches.class);

            // After a null parse nothing is posted. After an exception only the loading dialog is
            // closed, and the screen keeps its current state.
            if (activity.branches != null) {
                Message msg = Message.obtain();
                msg.what = 1; // 网点
                activity.dotsHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The dismissal is posted to dotsHandler because the dialog must be closed on the UI
            // thread, which that handler runs on.
            activity.dotsHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadingDialog.dismiss();
                }
            });
        }
    }

}
