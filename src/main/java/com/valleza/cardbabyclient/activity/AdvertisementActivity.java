/*
 * Shows a full-screen splash layout for two seconds, then opens LaunchActivity and finishes
 * itself. While it waits, a worker thread fetches promotion data and keeps the first entry in the
 * static LoginUserInfo.activitiesRemind for other screens. The worker only starts when a network
 * type is found. Both the timer and the worker post to the same main-thread handler, but only
 * message 3 leads anywhere. So the jump happens after the delay whether the fetch has finished,
 * failed or never started.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.ActivitiesRemind;
import com.valleza.cardbabyclient.entity.ActivitiesReminds;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.LocationApplication;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class AdvertisementActivity extends Activity{
	
	private static final String TAG = "AdvertisementActivity";
	private static final int ACTIVITIES_FLAG_SUCCESS = 1;
	private static final int ACTIVITIES_FLAG_FAILED = 2;
	private NetWorkDialog netWorkDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//去除title
		setContentView(R.layout.activity_advertisement);
		
		netWorkDialog = new NetWorkDialog(AdvertisementActivity.this,R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		
		Log.i("deviceToken",LocationApplication.getRegistrationId());

		//检测网络
		int networkState = NetworkUtil.getNetworkType(this);
		// A result of -1 is taken as no connection: the fetch is skipped and only the timed jump
		// below runs.
		if(networkState != -1) {
			new Thread(activitiesRunnable).start();
		}
		
		final Handler activitHandler = new Handler();
		// The 2000 ms delay is counted on the main thread and is not tied to the fetch, so a slow
		// request is simply left behind when the page closes.
		activitHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				handler.sendEmptyMessage(3);
			}
		},2000);
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper. handleMessage
	 * therefore runs on the UI thread and may start activities, even for messages the worker
	 * sends.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent();
			switch(msg.what){
			case 3:
				intent.setClass(AdvertisementActivity.this, LaunchActivity.class);
				startActivity(intent);
				// Finishing takes the splash off the back stack, so Back from LaunchActivity does
				// not return here.
				AdvertisementActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume so the analytics library can time both the session and
		// this page, keyed by the simple class name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	/*
	 * 获取活动提醒数据
	 */
	Runnable activitiesRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				String url = "http://api.example/quan/getTuiGuangInfo.do";
				// A blocking network call whose string result is parsed below; this is why the
				// runnable runs on its own thread.
				String JsonData = HttpUtil.request(url,null);
				ActivitiesReminds activitiesReminds = JsonUtil.fromJson(JsonData,ActivitiesReminds.class);
				if(!StringUtil.isEmpty(JsonData)){
						// Only the first entry is kept. An empty list leaves any earlier static
						// value in place but still reports success.
						if(activitiesReminds.getData().size()>0){
							LoginUserInfo.activitiesRemind = activitiesReminds.getData().get(0);
						}						
					Message message = Message.obtain();
					message.what = ACTIVITIES_FLAG_SUCCESS;
					handler.sendMessage(message);
				}else{
					Message message = Message.obtain();
					message.what = ACTIVITIES_FLAG_FAILED;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				// Any exception from the request or parsing ends the run here without sending a
				// message; navigation still follows from the timer.
				e.printStackTrace();
			}
		}
	};
	
}
