/*
 * Sends one praise or tread vote for the current branch on a background thread. It stores the
 * parsed Prompt on the activity, then sends message 3 so the handler updates the counts.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.Prompt;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FavourOrOpposedRunnable implements Runnable {

    final DotDetailActivity activity;
    private final String praise;
    private final String tread;

    /**
     * Copies praise and tread on the UI thread at construction. The request therefore keeps the
     * vote chosen by the tap that created it, even if a later tap changes the activity fields.
     */
    FavourOrOpposedRunnable(DotDetailActivity activity) {
        this.activity = activity;
        this.praise = activity.praise;
        this.tread = activity.tread;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("picid", activity.branch.getId() + ""));
        // A tread sends cai=mood1 and a praise sends tj=mood3. ClickListner sets exactly one of
        // them to "1", so one of these goes along with picid.
        if (tread.equals("1")) {
            params.add(new BasicNameValuePair("cai", "mood1"));
        }
        if (praise.equals("1")) {
            params.add(new BasicNameValuePair("tj", "mood3"));
        }
        try {
            String url = "http://api.example/bankwd/saveCaiOrZan.do";
            String response = HttpUtil.post(url,params);
            // The Prompt is stored before the message is sent, so it is in place when the handler
            // reads it for message 3.
            activity.prompt = JsonUtil.fromJson(response, Prompt.class);
            if (!StringUtil.isEmpty(response)) {
                Message message = Message.obtain();
                message.what = 3;
                activity.handler.sendMessage(message);
            }
            return;
        } catch (Exception e) {
            // An exception sends no message, so the displayed counts stay as they were.
            e.printStackTrace();
        }
    }
}
