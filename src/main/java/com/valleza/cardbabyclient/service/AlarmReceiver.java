/*
 * Handles two broadcast actions: on device boot it opens the payment reminder list in a new task,
 * and on the custom "alarm" action it logs the intent's "remind" extra and posts a notification
 * whose tap opens that same list. Any other action falls through both branches and does nothing.
 */
package com.valleza.cardbabyclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valleza.cardbabyclient.activity.PaymentReminderListActivity;

/**
 * 广播接收器，用于接收闹铃到时的消息
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) { 	
		Intent i = new Intent(context, PaymentReminderListActivity.class);
		// The intent's action string alone picks the branch.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// 开机后打开还款提醒列表
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, because
			// a receiver runs without an activity task.
			context.startActivity(i);
		}else if (intent.getAction().equals("alarm")) {
			Log.i("闹钟", "你设置的闹铃时间到了");

	        Log.i("remind", intent.getStringExtra("remind"));

			// 显示通知
	    	showNotification(context,"还款助手");
		}
		
	}
	/**
	 * 显示通知
	 */
	public void showNotification(Context c, String contentText) {
    	NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification = new Notification(
    			android.R.drawable.stat_notify_chat, "服务器发来信息了", System.currentTimeMillis());
    	// FLAG_AUTO_CANCEL removes the notification once the user taps it.
    	notification.flags = Notification.FLAG_AUTO_CANCEL;
    	notification.sound = Uri.parse("android.resource://" + c.getPackageName() + "/2131099653");
    	
    	// Built like the launcher's own intent, with new-task and reset-task flags, so the tap
    	// opens the list activity from outside any activity context.
    	Intent notificationIntent = new Intent( Intent.ACTION_MAIN );     
    	notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);     
    	notificationIntent.setComponent(new ComponentName(c, PaymentReminderListActivity.class));    
    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    	PendingIntent intent2 = PendingIntent.getActivity(c, 0, notificationIntent, 0);
        notification.setLatestEventInfo(c, "", "信息:" + contentText, intent2);
    	// The fixed id 0 means each alarm replaces this app's previous id-0 notification instead
    	// of adding another.
    	nm.notify(0, notification);
    }
	
}
