/*
 * Single click handler shared by the clickable views of PaymentReminderActivity, dispatching on
 * the view id. It reads and writes the activity's package-visible fields directly: it toggles the
 * SMS and alarm flags, opens the phone-entry screen (request 67) and the time screen (request 73)
 * for results, and shows the advance-day popup. On save it validates the form and then starts the
 * add or modify runnable on a new thread. The navigation cases start other activities, and some of
 * them finish this one.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.widget.AdvanceDayPopWindow;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;

class clcikListener implements View.OnClickListener {
	final PaymentReminderActivity activity;

	clcikListener(PaymentReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent for each click; each case that navigates sets its own target.
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.imgView_service_return:
			activity.finish();
			break;
		case R.id.imgView_service_navigation_logo:
			intent.setClass(activity,
					MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.imgView_service_personal_center:
			// Logged-in users (status "1") go to the member center, everyone else to login.
			if (!StringUtil
					.isEmpty(LoginUserInfo.getUserInfo()
							.getStatus())
					&& LoginUserInfo
							.getUserInfo()
							.getStatus()
							.equals("1")) {
				intent.setClass(activity,
						MemberCenterActivity.class);
			} else {
				intent.setClass(activity,
						LoginActivity.class);
			}
			activity.startActivity(intent);
			break;
		case R.id.tv_payment_reminder_add:
			if (LoginUserInfo.getUserInfo().getStatus()
					.equals("1")) {
				activity.createView.layout_add.setVisibility(View.VISIBLE);
			} else {
				intent.setClass(activity,
						LoginActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.tv_payment_reminder_management:
			if (!StringUtil
					.isEmpty(LoginUserInfo.getUserInfo()
							.getStatus())
					&& LoginUserInfo
							.getUserInfo()
							.getStatus()
							.equals("1")) {
				activity.createView.layout_add.setVisibility(View.GONE);
			} else {
				intent.setClass(activity,
						LoginActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.tv_payment_reminder_advance:
			// A new popup is built on each click, two-ninths of the screen width wide (integer
			// math, so 1080 gives 240), with listItemClickListener handling picks and
			// popuOnDismissListener restoring the label.
			if(activity.paymentAdavanceDayPopWindow!=null){
				activity.paymentAdavanceDayPopWindow = null;
			}
			activity.paymentAdavanceDayPopWindow = new AdvanceDayPopWindow(
					activity, new listItemClickListener(
							activity),activity.branchTypes,  ScreenUtil
							.getScreenWidth(activity)*2/9);
			activity.paymentAdavanceDayPopWindow
			.show(activity,activity.createView.tv_payment_reminder_advance);
			activity.paymentAdavanceDayPopWindow
			.setOnDismissListener(new popuOnDismissListener(activity));
			
			break;
		case R.id.tv_payment_reminder_time:
			// In modify mode the current label text is passed as "time" so the time screen can
			// start from it; amFlag is passed in both modes.
			if(activity.flag == 69){
				if(!StringUtil.isEmpty(activity.createView.tv_payment_reminder_time.getText().toString())){
					intent.putExtra("time", activity.createView.tv_payment_reminder_time
							.getText().toString());
				}else{
					intent.putExtra("time", "");
				}
			}
			intent.putExtra("amFlag",
					activity.flag);
			intent.setClass(activity,
					ReminderAlarmActivity.class);
			activity
					.startActivityForResult(
							intent,
							73);
			break;
		case R.id.tv_payment_reminder_phone:
			//用户输入手机号
			
			intent.setClass(activity,
					InputPhoneNumberActivity.class);
			activity
					.startActivityForResult(
							intent,
							67);
			break;
		case R.id.tgbtn_payment_reminder_sms:
			//号码选择
			if (activity.isSms) {
				activity.isSms = false;
				activity.createView.tgbtn_sms_reminder
						.setBackgroundResource(R.drawable.seavice_choose_normal);
				activity.createView.tv_phone.setVisibility(View.INVISIBLE);
				activity.smsReminder = "0";
			} else {
				activity.isSms = true;
				activity.createView.tgbtn_sms_reminder
						.setBackgroundResource(R.drawable.seavice_choose_select);
				activity.createView.tv_phone.setVisibility(View.VISIBLE);
				//选择手机号
				intent.setClass(activity,
						InputPhoneNumberActivity.class);
				activity
						.startActivityForResult(
								intent,
								67);
				activity.smsReminder = "1";
			}
			break;
		case R.id.tgbtn_payment_reminder_alarm:
			if (activity.isAlarm) {
				activity.isAlarm = false;
				activity.createView.tgbtn_alarm_reminder
						.setBackgroundResource(R.drawable.seavice_choose_normal);
				activity.alarmReminder = "0";
			} else {
				activity.isAlarm = true;
				activity.createView.tgbtn_alarm_reminder
						.setBackgroundResource(R.drawable.seavice_choose_select);
				activity.alarmReminder = "1";
			}
			break;
		case R.id.btn_payment_reminder_cancel:
			activity.finish();
			break;
		case R.id.btn_payment_reminder_save:
			Log.i("smsReminder", activity.smsReminder);
			// The placeholder name counts as no bank chosen.
			if(activity.select_bank_name.equals("请选择银行")){
				activity.select_bank_name = "";
			}
			// 还款日为空或非数字时视为无效
			int reminderDay;
			try {
				reminderDay = Integer.valueOf(activity.createView.edit_reminder_date
						.getText().toString());
			} catch (NumberFormatException e) {
				// Empty or non-numeric input becomes 0, which fails the 1 to 31 range check below.
				reminderDay = 0;
			}
			// Checks run in order: bank, content, SMS switched on, then day 1 to 31, and only the
			// first failure is reported; e.g. day "32" with everything else filled in gives the
			// repayment-day message.
			if (StringUtil.isEmpty(activity.select_bank_name)) {
				Toast.makeText(activity, "请选择银行！",
						Toast.LENGTH_SHORT).show();
			} else if (!StringUtil
					.isEmpty(activity.select_bank_name)
					&& StringUtil
							.isEmpty(activity.createView.edit_reminder_content
									.getText().toString())) {
				Toast.makeText(activity, "请填写提醒内容！",
						Toast.LENGTH_SHORT).show();
			} else if (!StringUtil
					.isEmpty(activity.select_bank_name)
					&& !StringUtil
							.isEmpty(activity.createView.edit_reminder_content
									.getText().toString())
					&& !activity.isSms) {
				Toast.makeText(activity, "请开启短信提醒！",
						Toast.LENGTH_SHORT).show();
			} else if (0 < reminderDay
					&& reminderDay <= 31) {
				// 68 adds and 69 modifies; both need a network type other than -1, or the network
				// dialog is shown instead; any other flag does nothing.
				if (activity.flag == 68) {
					//添加
					if (NetworkUtil
						.getNetworkType(activity) != -1) {
					new Thread(activity.addPaymentReminderRunnable).start();
					} else {
						if (!activity.netWorkDialog.isShowing()) {
							activity.netWorkDialog.show();
						}
					}
				} else if (activity.flag == 69) {
					//修改
					if (NetworkUtil
							.getNetworkType(activity) != -1) {
							new Thread(activity.reminderUpdateRunnable).start();
						} else {
							if (!activity.netWorkDialog.isShowing()) {
								activity.netWorkDialog.show();
							}
						}
				}
			} else {
				Toast.makeText(activity, "请输入正确的每月还款日！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
