/*
 * Shows a 24-hour time picker dialog for a payment reminder, with vibration and repeat toggles,
 * and returns the picked time to PaymentReminderActivity as an activity result. onCreate binds the
 * views and sets the picker to the current time. It then replaces that time with one passed in the
 * launching intent, if there is one. The time-change listener keeps the static hour, min and time
 * fields and the zero-padded h and m strings in step with the picker, and the confirm button sends
 * them back. Toggle states are kept in static "0"/"1" strings that outlive the activity instance.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class ReminderAlarmActivity extends Activity {
	TimePicker timePicker;
	private TextView tv_ringtones_name;
	ToggleButton tgbtn_vibration, tgbtn_repeat;
	private Button btn_determine, btn_cancel;
	private Context context;
	private View view_top_blank, view_bottom_blank;
	/**
	 * Static, so the last toggle choice stays readable by other classes and later instances; "1"
	 * means on and "0" means off.
	 */
	public static String vibrationReminder = "0";// 是否开启震动
	public static String repeatReminder = "0";// 是否开启重复


	/**
	 * Static values shared across the process. The time listener builds time as "H:MM" text, with
	 * the hour unpadded, so 7 and 5 give "7:05".
	 */
	public static int hour;
	public static int min;
	public static String time;
	/**
	 * Two-digit strings sent back on confirm; they stay null until the time listener first runs.
	 */
	public  String h;
	public  String m;
	public int flag;
	/**
	 * Set by getDataFromIntent so that the next time-change call keeps the hour and min parsed
	 * from the intent instead of reading the picker; the listener then clears it.
	 */
	boolean isFirst = false;

	private void findView() {
		timePicker = (TimePicker) findViewById(R.id.tp_payment_reminder_alarm_clock);
		tv_ringtones_name = (TextView) findViewById(R.id.tv_payment_reminder_ringtones_name);
		tgbtn_vibration = (ToggleButton) findViewById(R.id.tgbtn_payment_reminder_vibration);
		tgbtn_repeat = (ToggleButton) findViewById(R.id.tgbtn_payment_reminder_repeat);
		btn_determine = (Button) findViewById(R.id.btn_alarm_set_sure);
		btn_cancel = (Button) findViewById(R.id.btn_alarm_set_cancel);
		view_top_blank = findViewById(R.id.view_top_blank);
		view_bottom_blank = findViewById(R.id.view_bottom_blank);
		
		// 设置为24小时格式
		timePicker.setIs24HourView(true);
		// Defaults the picker to the current time; getDataFromIntent may replace it afterwards.
		Calendar c = Calendar.getInstance();
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(minute);

		timePicker.setOnTimeChangedListener(new timePickerChangeListener());

		tgbtn_vibration.setOnCheckedChangeListener(new togglebtnChangelistener());
		tgbtn_repeat.setOnCheckedChangeListener(new togglebtnChangelistener());

		tv_ringtones_name.setOnClickListener(new clickListener());
		btn_determine.setOnClickListener(new clickListener());
		btn_cancel.setOnClickListener(new clickListener());

		view_top_blank.setOnClickListener(new clickListener());
		view_bottom_blank.setOnClickListener(new clickListener());
	}

	/*
	 *  设置TextView,ToggleButton上的点击事件
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// Cancel still returns RESULT_OK, but with isTime false so the caller can ignore the
			// time; time may be null if the picker never changed.
			case R.id.btn_alarm_set_cancel:
				intent.setClass(ReminderAlarmActivity.this, PaymentReminderActivity.class);
				intent.putExtra("time", time);
				intent.putExtra("isTime", false);// 判断时间是否要生效
				ReminderAlarmActivity.this.setResult(RESULT_OK, intent);
				ReminderAlarmActivity.this.finish();
				break;
			// Tapping outside the dialog finishes without setResult, so the caller receives the
			// default RESULT_CANCELED.
			case R.id.view_top_blank:
				ReminderAlarmActivity.this.finish();
				break;
			case R.id.view_bottom_blank:
				ReminderAlarmActivity.this.finish();
				break;
			case R.id.btn_alarm_set_sure:
				// If the user confirms without moving the picker, h and m are still null, so the
				// listener is run by hand to fill them from the picker's current values.
				if (h == null || m == null) {
					new timePickerChangeListener().onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
				}
				intent.setClass(ReminderAlarmActivity.this, PaymentReminderActivity.class);
				intent.putExtra("time", time);
				intent.putExtra("isTime", true);// 判断时间是否要生效
				intent.putExtra("hour", h);// 获得的时间的小时
				intent.putExtra("min", m);// 获得的时间的分钟
				ReminderAlarmActivity.this.setResult(RESULT_OK, intent);
				// 返回到payReminder界面更新时间
				ReminderAlarmActivity.this.finish();
				break;
			default:
				break;
			}

		}

	}

	/*
	 *  时间监听事件
	 */
	private class timePickerChangeListener implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			switch (view.getId()) {
			case R.id.tp_payment_reminder_alarm_clock:
				if (!isFirst) {
					hour = timePicker.getCurrentHour();
					min = timePicker.getCurrentMinute();
				}

				// h and m are zero-padded to two digits, so hour 7 with minute 5 gives "07" and
				// "05".
				if (hour == 0) {
					h = "00";
					time = "00" + ":" + min;
				}
				else if (hour > 0 && hour <10) {
					h = "0" + hour;
					time = "00" + ":" + min;
				}
				else{
					h = "" + hour;
					time = hour + ":" + min;
				}

				// time takes its final value in this block, because every minute branch overwrites
				// what the hour branch set; for example, hour 9 and minute 0 give "9:00".
				if (min == 0) {
					m = "00";
					time = hour + ":" + "00";
				}
				else if (min > 0 && min <10) {
					m = "0" + min;
					time = hour + ":" + m;
				}
				else{
					m = "" + min;
					time = hour + ":" + min;
				}
				isFirst = false;
				Log.i("hour,h", "hour:" + hour + ",h:" + h);
				Log.i("minute,min", "minute:" + minute + ",min:" + min);
				break;
			default:
				break;
			}
		}
	}

	/*
	 *  设置togglebutton事件
	 */
	private class togglebtnChangelistener implements ToggleButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.tgbtn_payment_reminder_vibration:
				// Each toggle swaps its background drawable and stores "1" or "0"; calling
				// setChecked with the state the button already has does not fire this listener
				// again.
				if (isChecked) {
					tgbtn_vibration.setChecked(isChecked);
					tgbtn_vibration.setBackgroundResource(R.drawable.seavice_choose_select);
					vibrationReminder = "1";
				} else {
					tgbtn_vibration.setChecked(isChecked);
					tgbtn_vibration.setBackgroundResource(R.drawable.seavice_choose_normal);
					vibrationReminder = "0";
				}

				break;
			case R.id.tgbtn_payment_reminder_repeat:
				if (isChecked) {
					tgbtn_repeat.setChecked(isChecked);
					tgbtn_repeat.setBackgroundResource(R.drawable.seavice_choose_select);
					repeatReminder = "1";
				} else {
					tgbtn_repeat.setChecked(isChecked);
					tgbtn_repeat.setBackgroundResource(R.drawable.seavice_choose_normal);
					repeatReminder = "0";
				}
				break;
			default:
				break;
			}
		}

	}

	/*
	 *  获取Intent传过来的时间
	 * 
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		// amFlag defaults to 0 when absent, so a time is restored only when the caller passes
		// exactly 69 together with a non-empty time.
		flag = intent.getIntExtra("amFlag", 0);
		
		if (flag==69) {
			if (!StringUtil.isEmpty(intent.getStringExtra("time"))) {
				isFirst = true;
				Log.i("time", intent.getStringExtra("time"));
				String t = intent.getStringExtra("time");
				// The hour is the text before the colon and the minute is the last two characters,
				// so "14:30" gives 14 and 30, and "7:05" gives 7 and 5.
				hour = Integer.valueOf(t.split(":")[0]);
				min =Integer.valueOf(t.substring(t.length()-2,t.length()));
				Log.i("hour,minute", "hour:"+hour+",minute:"+min+",t.length:"+t.length());
				// Setting the picker can trigger the time listener, which isFirst keeps from
				// overwriting the parsed hour and min.
				timePicker.setCurrentHour(hour);
				timePicker.setCurrentMinute(min);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_clock_dialog);
		// findView must run first, because getDataFromIntent writes to timePicker and its intent
		// time has to replace the current-time default set there.
		findView();
		getDataFromIntent();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the page end and session pause to Umeng analytics, paired with the calls in
		// onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session and page timing each time the dialog comes to the front.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
}
