/*
 * Sends the text typed in the comment box to the server on a background thread and reports the
 * parsed Result to the activity's handler as message 1. A logged-in user is identified by name and
 * id, anyone else by empty values. The comment is tied to the current branch by its id. Afterwards
 * the submit button that ClickListner disabled is enabled again on the UI thread.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.Reviews;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CommentsCommitRunnable implements Runnable {

    final DotDetailActivity activity;

    CommentsCommitRunnable(DotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.reviewsList == null) {
            activity.reviewsList = new ArrayList<Reviews>();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Status "1" means logged in. Otherwise both fields are still sent, as empty strings,
        // rather than left out.
        if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
                && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
            params.add(new BasicNameValuePair("commentName", LoginUserInfo
                    .getUserInfo().getUsername()));
            params.add(new BasicNameValuePair("userid", LoginUserInfo
                    .getUserInfo().getId() + ""));
        } else {
            params.add(new BasicNameValuePair("commentName", ""));
            params.add(new BasicNameValuePair("userid", ""));
        }

        params.add(new BasicNameValuePair("commentOutID", activity.branch
                .getId() + ""));
        // The content is trimmed before sending, so leading and trailing spaces are dropped.
        params.add(new BasicNameValuePair("commentContent", activity.createView.edit_comments_conetent
                        .getText().toString().trim()));
        try {
            String url = "http://api.example/bankwd/saveWdPingLun.do";
            String response = HttpUtil.post(url,params);
            // An empty response sends no message, so no toast appears and the input box keeps its
            // text.
            if (!StringUtil.isEmpty(response)) {
                Result result = JsonUtil.fromJson(response, Result.class);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = result;
                activity.handler.sendMessage(message);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after the return above, after an exception, and after an
            // empty response alike. Posting through the handler moves the button change onto the
            // UI thread, where views must be touched.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.createView.btn_comments_commit.setEnabled(true);
                }
            });
        }
    }
}
