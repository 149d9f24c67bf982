/*
 * Fetches one page of sent coupons over HTTP on a worker thread and posts it to the activity's
 * handler. The page, the page size and the user id go as form parameters. The JSON reply is parsed
 * into UserPreferences, and the activity's type picks msg.what.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Message;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.UserPreferences;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class UserPreferenceLoader implements Runnable {
	final UserPreferenceInfoActivity activity;

	UserPreferenceLoader(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("page", activity.pages.getPage()));
		params
				.add(new BasicNameValuePair("pagenum", activity.pages
						.getPagenum()));
		params.add(new BasicNameValuePair("uid", LoginUserInfo.getUserInfo().getId()+""));
		try {
			String result = HttpUtil.request("http://api.service.example/quan/getSendedQuanList.do", params);
			UserPreferences information = JsonUtil.fromJson(result, UserPreferences.class);
			
			// An empty reply posts nothing, so the handler is not called for that attempt.
			if (!StringUtil.isEmpty(result)) {
				// 下载成功
				Message msg = Message.obtain();
				// Types 0, 1 and 2 map to what 1, 3 and 2, which the handler reads as first load,
				// refresh and load more.
				switch (activity.type) {
				case 0:
					msg.what = 1; // 首次加载
					msg.obj = information;
					activity.handler.sendMessage(msg);
					break;
				case 1:
					msg.what = 3; // 刷新
					msg.obj = information;
					activity.handler.sendMessage(msg);
					break;
				case 2:
					msg.what = 2; // 加载更多
					msg.obj = information;
					activity.handler.sendMessage(msg);
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			// Any failure in the request or in parsing is only printed, and no message is posted.
			e.printStackTrace();
		}
	}
}
