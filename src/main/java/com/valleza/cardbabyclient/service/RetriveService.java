/*
 * Sticky foreground service that scans reminders stored in the "userInfo" SharedPreferences and
 * posts the due ones to a Handler. The "remind_id" key holds comma-separated ids, and each id key
 * holds a comma-separated record read by position: user, message, a day, an "HH:mm" time and a
 * second day. A reminder is due when daysBetween of its two day fields equals today's day of month
 * and its time equals the current minute. showRemind rewrites the single notification with new
 * text, and onDestroy starts the service again.
 */
package com.valleza.cardbabyclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.LaunchActivity;

import java.util.Calendar;

public class RetriveService extends Service {

	private NotificationManager notificationManager;
	private Notification notification;
	private Intent launchIntent;
	private PendingIntent contentIntent;
	/**
	 * Same id as the one passed to startForeground, so reminders update the foreground
	 * notification itself.
	 */
	private static int notificationId = 1;
	private String remindMessage;
	String remindUser;
	private int remindId;

	private int maxCount = 65;
	/**
	 * Counts matches within the current reminder minute; -1 means nothing has matched yet.
	 */
	int flagCount = -1;

	String finalDay;

	// 记录上一次提醒的时间，时间变化后重置计数
	private String lastRemindTime = "";

	Handler handler = new ReminderHandler(this);

	Runnable workerTask = new ReminderRunnable(this);

	/**
	 * Same-month difference when day is later, a full month length when equal, otherwise wraps
	 * through the current month's length. In April, 25 and 5 give 20, 5 and 25 give 5 + 30 - 25 =
	 * 10, and 7 and 7 give 30.
	 */
	private String daysBetween(int day, int finalDay) {
		int days = 0;

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;

		if (day - finalDay > 0) {
			days = day - finalDay;
		} else if (day - finalDay == 0) {
			switch (month) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12:
					days = 31;
					break;
				case 2:
					// Leap years are those divisible by 4 but not by 100, or divisible by 400.
					days = ((year % 4 == 0 && year % 100 != 0)
							|| year % 400 == 0) ? 29 : 28;
					break;
				case 4:
				case 6:
				case 9:
				case 11:
					days = 30;
					break;
			}
		} else if (day - finalDay < 0) {
			switch (month) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12:
					days = day + 31 - finalDay;
					break;
				case 2:
					days = ((year % 4 == 0 && year % 100 != 0)
							|| year % 400 == 0) ? day + 29 - finalDay
							: day + 28 - finalDay;
					break;
				case 4:
				case 6:
				case 9:
				case 11:
					days = day + 30 - finalDay;
					break;
			}
		}

		// Returned as a String so checkReminders can compare it with day + "".
		return days + "";
	}

	/**
	 * 读取指定sharedPerferences文件中key对应的内容
	 *
	 * 如果没找到就返回空字符串
	 */
	private String getPreference(Context mContext, String key) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		// A missing key yields "", so an absent id list splits into a single empty entry.
		return sharedPreferences.getString(key, "");
	}

	/**
	 * 读取SharedPreference 提醒时间即将到达时，发送到主界面
	 */
	final void checkReminders() {

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// Zero padding makes the value match stored "HH:mm" times, for example 9:05 becomes
		// "09:05".
		String hour2 = hour < 10 ? ("0" + hour) : ("" + hour);
		String minute2 = minute < 10 ? ("0" + minute) : ("" + minute);

		String[] ids = getPreference(this, "remind_id").split(",");
		for (int i = 0; i < ids.length; i++) {
			// Skips the empty entry from an unset list and any empty entries between commas.
			if (ids[i].isEmpty()) {
				continue;
			}
			Log.i("ids", ids[i]);
			// A record with fewer than five fields, or a non-numeric day field, throws here.
			String[] remindData = getPreference(this, ids[i]).split(",");
			// Example: with fields 2 and 4 set to 25 and 5, daysBetween gives "20", so the
			// reminder fires on the 20th at its stored time.
			if (daysBetween(Integer.valueOf(remindData[2]), Integer.valueOf(remindData[4])).equals(day + "")
					&& remindData[3].equals(hour2 + ":" + minute2)) {
				lastRemindTime = remindData[3];
				flagCount++;
				Log.i("finalDay,day", "finalDay:" + daysBetween(Integer.valueOf(remindData[2]), Integer.valueOf(remindData[4])) + ",day:" + day);
				Log.i("remindTime,time", "remindTime:" + remindData[3]
						+ ",time:" + hour2 + ":" + minute2);
				// Kept on the service for later steps; when several records match in one pass, the
				// last one wins.
				remindMessage = remindData[1];
				finalDay = remindData[2];
				remindUser = remindData[0];
				remindId = Integer.valueOf(ids[i]);
				Log.i("flag", flagCount + "");
				// Message.obtain takes a pooled message; what = 1 marks a due reminder and obj
				// carries its id string.
				Message message = Message.obtain();
				message.what = 1;
				message.obj = ids[i];
				handler.sendMessage(message);
			}
			// Once the current minute differs from the last matched time, the counter and time
			// reset, so counting starts over at the next due minute.
			if (!lastRemindTime.equals(hour2 + ":" + minute2)) {
				flagCount = -1;
				lastRemindTime = "";
			}
		}
	}

	/**
	 * 保存用户信息以及备忘录信息到SharedPerference
	 */
	private void savePreference(Context mContext, String key, String value) {
		SharedPreferences sharedPre = mContext.getSharedPreferences("userInfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString(key, value);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	final void showRemind(String msg) {
		// Builds from the current notification, then replaces the title, text and tap target.
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("信用卡还款提醒").setContentText(msg).setContentIntent(contentIntent).build();
		notificationManager.notify(notificationId, notification);

	}

	private final IBinder binder = new ReminderBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		String remind_id = intent.getStringExtra("remind_id");
		Log.i("remind_id", remind_id);
		// The "remind_id" extra is only logged; every bind returns the same binder.
		return binder;
	}

	@Override
	public void onCreate() {
		// Overwrites "onlyid" with "0000" each time the service is created.
		savePreference(this, "onlyid", "0000");
		notification = new Notification();
		notification.icon = R.drawable.notification_icon;
		notification.tickerText = "信用卡还款提醒";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		launchIntent = new Intent(this, LaunchActivity.class);
		contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
		// Entering the foreground before the worker thread starts makes the service visible from
		// the start.
		startForeground(1, notification);
		// workerTask runs on its own thread named "getNewArticles", off the main thread.
		Thread thr = new Thread(null, workerTask, "getNewArticles");
		thr.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		notificationManager.cancel(notificationId);
		// 服务被销毁时重新启动自身
		Intent sevice = new Intent();
		sevice.setClass(this, RetriveService.class);
		// Starting itself from onDestroy brings the service back whenever it is stopped.
		this.startService(sevice);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base Service implementation returns START_STICKY, unless it is in compatibility
		// mode, so the system recreates the service after killing it.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

}
