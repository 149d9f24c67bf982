package com.valleza.cardbabyclient.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Holds this screen's views, filled in by PaymentReminderActivity.findView. The fields are
 * package-private so the listener classes can reach them.
 */
class CreateView {
	 ImageView imgView_return;// 返回
	 ImageView imgView_home_page;// 主页
	 TextView tv_top_title;// 标题
	 ImageView imgView_personal_center;// 个人中心
	 
	 LinearLayout layout_add;
	 Spinner sp_bank_list;//银行选择
	 EditText edit_reminder_content;//提醒内容
	 EditText edit_reminder_date;//每月还款日
	 TextView tv_phone;// 手机号
	 TextView tv_payment_reminder_time;//提醒时间
	 TextView tv_payment_reminder_advance;//提前天数
	 Button tgbtn_sms_reminder;//短信提醒
	 Button tgbtn_alarm_reminder;//闹钟提醒
	 Button btn_cancel;//取消
	 Button btn_save;//保存
	 final PaymentReminderActivity activity;
	 CreateView(PaymentReminderActivity activity){
		this.activity = activity;
	 }
}
