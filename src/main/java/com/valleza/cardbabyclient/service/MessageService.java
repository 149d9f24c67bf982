/*
 * Service that prepares a notification template and a launch intent for the payment reminder list,
 * then starts a ReminderThread that is given the service itself. The thread's running flag is set
 * before start and cleared in onDestroy. getReminderText returns one of two fixed messages only
 * during two exact seconds of the day, and an empty string otherwise. getDaysInMonth gives the
 * length of the current month.
 */
package com.valleza.cardbabyclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.PaymentReminderListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 接收消息并且显示
 */
public class MessageService extends Service {

	    int reminderCount;
		private boolean running = false;
		private ReminderThread worker = null;
		private Intent intent=null;
		String tickerText="";
		PendingIntent pendingIntent=null;
		Notification notification=null;
		NotificationManager notificationManager=null;
		
	/**
	 * Moves to day 1, then rolls the day back by one; roll wraps within the month without touching
	 * the month field, so in April it lands on day 30 and returns 30.
	 */
	public static int getDaysInMonth(){
		Calendar calendar = Calendar.getInstance();   
		calendar.set(Calendar.DAY_OF_MONTH, 1);   
		calendar.roll(Calendar.DAY_OF_MONTH, -1);   
		int maxDate = calendar.get(Calendar.DATE);   
		return maxDate ; 
	}
	
		public String getReminderText(){
			Calendar rightNow =  Calendar.getInstance();
			int day = rightNow.get(Calendar.DATE);
			int hour = rightNow.get(Calendar.HOUR_OF_DAY);
			int min = rightNow.get(Calendar.MINUTE);
			int maxDate = getDaysInMonth();
			String text="";
			long time_stamp_time = System.currentTimeMillis();
			Date date = new Date(time_stamp_time);
			SimpleDateFormat df = new SimpleDateFormat("HHmmss");//设置日期格式
			String datetimeNow=df.format(date);
			// The pattern includes seconds, so a non-empty result comes only during the one second
			// at 19:55:00 or 21:25:00 local time.
			if(datetimeNow.equals("195500")) text ="잠시후 전쟁터 시작됩니다. 준비해주세요."; 
			if(datetimeNow.equals("212500")) text ="잠시후 보스전 시작됩니다. 준비해주세요."; 
			return text;
		}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}
	
	/**
	 * 创建，初始化变量
	 */
	@Override
	public void onCreate() {
        notification = new Notification(); 
        notification.icon = R.drawable.ic_launcher; 
        // tickerText is still its initial empty string at this point.
        notification.tickerText = tickerText; 
        notification.defaults = Notification.DEFAULT_SOUND; 
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE); 
        intent = new Intent(MessageService.this, PaymentReminderListActivity.class); 
        pendingIntent = PendingIntent.getActivity(MessageService.this, 0, intent, 0); 
        
		worker = new ReminderThread(this);
		// The flag is set before start() so the thread sees true from its first check.
		worker.running = true;
		worker.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Clearing this flag is the only stop signal the service sends to the worker thread.
		worker.running = false;
	}
	

}
