/*
 * Loads the first page of at most ten comments for the current branch on a background thread. It
 * stores the parsed DotComments on the activity, then sends message 2 so the handler fills the
 * comment slots on the UI thread.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.DotComments;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CommentsListRunnable implements Runnable {

    final DotDetailActivity activity;

    CommentsListRunnable(DotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty DotComments is assigned first, so activity.dotComments is not null while the
        // request runs.
        activity.dotComments = new DotComments();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("commentOutID", activity.branch.getId() + ""));
        params.add(new BasicNameValuePair("pagenum", "1"));
        params.add(new BasicNameValuePair("pagesize", "10"));
        try {
            String url = "http://api.example/bankwd/getPingLunList.do";
            String response = HttpUtil.post(url,params);
            // A null response or an exception leaves that empty object in place and sends no
            // message.
            if (response != null) {
                activity.dotComments = JsonUtil.fromJson(response,DotComments.class);
                Message message = Message.obtain();
                message.what = 2;
                activity.handler.sendMessage(message);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
