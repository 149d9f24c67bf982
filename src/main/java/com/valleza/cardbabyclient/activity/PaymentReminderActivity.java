/*
 * Screen for adding or editing a credit-card payment reminder. onCreate binds the views into
 * CreateView, seeds the day and time from the current clock and builds the seven advance-day
 * choices. It then reads the "amFlag" extra: 68 means add, and 69 means modify, which also fills
 * the form from the passed PaymentReminder. The bank spinner is filled from the static BanksInfo
 * cache, or, when that cache is empty, from a background HTTP fetch whose parsed result is posted
 * to the handler. Listener classes in the same package change this activity's fields directly, and
 * on save they start the add or modify runnable on a new thread, which posts its parsed ResultInfo
 * back to the handler so the UI thread can show it and navigate.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.BankSpinnerAdapter;
import com.valleza.cardbabyclient.widget.AdvanceDayPopWindow;
import com.valleza.cardbabyclient.widget.NetWorkDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.BranchType;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.PaymentReminder;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaymentReminderActivity extends Activity {
	CreateView createView;
	private ResultInfo resultInfo;
	/**
	 * Handler message code posted once the bank list has been parsed; the add and modify results
	 * use 2 and 3.
	 */
	private static final int BANK_MSG = 1;

	/**
	 * Sent to the server as txsms ("0" or "1"); the click handler and onActivityResult keep it in
	 * step with isSms.
	 */
	String smsReminder = "0";
	/**
	 * Set by the alarm toggle, and by showSetContent from the stored txnz value.
	 */
	String alarmReminder = "0";
	private String vibration = "0";
	private String repeat = "0";

	private List<PaymentReminder> paymentReminders = new ArrayList<PaymentReminder>();

	NetWorkDialog netWorkDialog;// 网络设置对话框
	private int hour;
	private int minute;
	private boolean isModyfy = false;
	boolean isSms = false, isAlarm = false;
	int select_bank_id;
	String select_bank_name;
	String bankUrl;
	/**
	 * Hour and minute strings, zero-padded by setTime; when the time screen returns, remindTime is
	 * rebuilt from them.
	 */
	private String hourText, minText;
	/**
	 * Written by the background fetch before BANK_MSG is sent, then read on the UI thread; only
	 * element 0's bank list is used.
	 */
	List<BankAndProvince> bankAndProvinceList;
	String branchSelectId = "";
	/**
	 * Zero-based index of the chosen advance-day entry, e.g. bdays "3" gives 2; static, so every
	 * instance shares it.
	 */
	public static int branchIdPosition;
	public static boolean branchIdChange = false;
	/**
	 * Only set when flag is 69; the modify runnable reads its txid and txopenclose from it, and
	 * its txtime as a fallback.
	 */
	PaymentReminder paymentReminder;// 要更新的item
	private static final int PAYMENT_REMINDER_ADD_FLAG = 2;
	private static final int PAYMENT_REMINDER_MODIFY_FLAG = 3;
	List<BranchType> branchTypes;
	AdvanceDayPopWindow paymentAdavanceDayPopWindow;
	/**
	 * Null until the time screen returns; the add request sends it as it is, while the modify
	 * request falls back to the stored txtime.
	 */
	String remindTime;// 提醒时间
	Banks bank;
	/**
	 * 68 for add, 69 for modify, 0 when the extra is absent; read by the save and time clicks.
	 */
	int flag;
	/**
	 * Display text such as "3天"; the requests send the part before 天, so "3天" splits to ["3"] and
	 * bdays becomes "3".
	 */
	String advanceDay = "3天";

	/**
	 * Created with the default constructor during activity construction, so it runs on the main
	 * thread; the worker runnables hand results here before views are touched or screens started.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Add result: status "1" shows the server's result text, opens the reminder list and
			// closes this screen; status "0" shows the info text instead.
			case PAYMENT_REMINDER_ADD_FLAG:
				ResultInfo result = (ResultInfo) msg.obj;
				if (result.getStatus().equals("1")) {
					Toast.makeText(PaymentReminderActivity.this,
							result.getResult(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PaymentReminderActivity.this,
							PaymentReminderListActivity.class);
					startActivity(intent);
					finish();
				} else if (result.getStatus().equals("0")) {
					Toast.makeText(PaymentReminderActivity.this,
							result.getInfo(), Toast.LENGTH_SHORT).show();
				}
				break;
			case PAYMENT_REMINDER_MODIFY_FLAG:
				// Status "1" shows a fixed success message and opens the list; otherwise the info
				// text is shown when getZt is "0".
				ResultInfo modyfyProfit = (ResultInfo) msg.obj;
				if (modyfyProfit.getStatus().equals("1")) {
					Toast.makeText(PaymentReminderActivity.this, "信用卡还款提醒修改成功！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PaymentReminderActivity.this,
							PaymentReminderListActivity.class);
					startActivity(intent);
					finish();
				} else if (modyfyProfit.getZt().equals("0")) {
					Toast.makeText(PaymentReminderActivity.this,
							modyfyProfit.getInfo(), Toast.LENGTH_SHORT).show();
				}
				break;
			case BANK_MSG:
				// A placeholder "select a bank" entry with id 0 goes to index 0, the list is
				// stored in the static BanksInfo cache, and the spinner gets an adapter over it.
				Log.i("bankAndProvinceList", bankAndProvinceList.toString());
				if (bankAndProvinceList.get(0).getBankList().size() > 0) {
					bankAndProvinceList.get(0).getBankList().add(0, new Banks("", "请选择银行", 0));
					BanksInfo.setBankses(bankAndProvinceList.get(0)
							.getBankList());
					BankSpinnerAdapter adapter = new BankSpinnerAdapter(
							PaymentReminderActivity.this, BanksInfo.getBankses());
					createView.sp_bank_list.setAdapter(adapter);
					// 69 表示修改提醒
					if (flag == 69) {
						// Selects the row whose bank name matches the reminder's; the loop does
						// not stop on a match, so with duplicate names the last match wins.
						for (int i = 0; i < BanksInfo.getBankses().size(); i++) {
							if (paymentReminder.getBank().equals(
									BanksInfo.getBankses().get(i)
											.getZtTypename())) {
								createView.sp_bank_list.setSelection(i, true);
							}
						}
					}
				}
				break;
			}
		}
	};

	Runnable bankRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on a worker thread with no parameters; an empty response or any exception posts
			// nothing, so the spinner stays unfilled.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				String jsonString = HttpUtil.post("http://service.example/city/bankcity.do",
						params);
				if (!StringUtil.isEmpty(jsonString)) {
					Type type = new TypeToken<ArrayList<BankAndProvince>>() {
					}.getType();
					bankAndProvinceList = JsonUtil
							.fromJson(jsonString, type);
					Message msg = Message.obtain();
					msg.what = BANK_MSG;
					handler.sendMessage(msg);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 添加
	Runnable addPaymentReminderRunnable = new Runnable() {
		// Builds the add request from the form and the activity's fields; txopenclose is sent as
		// "1" and txnz as "0".
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", LoginUserInfo.getUserInfo()
					.getId() + ""));
			params.add(new BasicNameValuePair("txmobile", createView.tv_phone
					.getText().toString()));
			// For "3天" the split gives ["3"], so str[0] is the day count.
			String[] str = advanceDay.split("天");
			params.add(new BasicNameValuePair("bdays", str[0]));
			params.add(new BasicNameValuePair("bankname", select_bank_name));
			params.add(new BasicNameValuePair("txcontent",
					createView.edit_reminder_content.getText().toString()
							.trim()));
			params.add(new BasicNameValuePair("txday", createView.edit_reminder_date
					.getText().toString()));
			params.add(new BasicNameValuePair("txsms", smsReminder));
			params.add(new BasicNameValuePair("txnz", "0"));
			params.add(new BasicNameValuePair("txtime", remindTime));
			params.add(new BasicNameValuePair("txopenclose", "1"));

			try {
				String value = HttpUtil.post(
						"http://service.example/xinfuwu/addTx.do", params);
				if (!StringUtil.isEmpty(value)) {
					ResultInfo result = JsonUtil.fromJson(value,
							ResultInfo.class);
					Message msg = Message.obtain();
					msg.what = PAYMENT_REMINDER_ADD_FLAG;
					msg.obj = result;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 更新
	Runnable reminderUpdateRunnable = new Runnable() {
		// Same fields as the add request, plus txid and the stored txopenclose; txmobile is sent
		// empty while SMS is off.
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// 短信
			if (isSms) {
				params.add(new BasicNameValuePair("txmobile",
						createView.tv_phone.getText().toString()));
			} else {
				params.add(new BasicNameValuePair("txmobile", ""));
			}
			params.add(new BasicNameValuePair("id", LoginUserInfo.getUserInfo()
					.getId() + ""));
			String[] str = advanceDay.split("天");
			params.add(new BasicNameValuePair("bdays", str[0]));
			params.add(new BasicNameValuePair("bankname", select_bank_name));
			params.add(new BasicNameValuePair("txcontent",
					createView.edit_reminder_content.getText().toString()
							.trim()));
			params.add(new BasicNameValuePair("txday", createView.edit_reminder_date
					.getText().toString().trim()));
			params.add(new BasicNameValuePair("txsms", smsReminder));
			params.add(new BasicNameValuePair("txnz", "0"));
			// A time picked on this visit takes priority; otherwise the reminder's stored time is
			// resent.
			params.add(new BasicNameValuePair("txtime", remindTime != null ? remindTime
					: paymentReminder.getTxtime()));
			params.add(new BasicNameValuePair("txopenclose", paymentReminder
					.getTxopenclose()));
			params.add(new BasicNameValuePair("txid", paymentReminder.getTxid()));

			try {
				String value = HttpUtil.post(
						"http://service.example/xinfuwu/modifyTx.do", params);
				if (!StringUtil.isEmpty(value)) {
					ResultInfo result = JsonUtil.fromJson(value,
							ResultInfo.class);
					Message msg = Message.obtain();
					msg.what = PAYMENT_REMINDER_MODIFY_FLAG;
					msg.obj = result;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 判断service是否运行
	public static boolean isServiceRunning(Context mContext, String className) {
		// Looks through at most 30 running services and returns true at the first whose class name
		// equals className; an empty list returns false.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	// 获取id和内容
	private void addOrModify() {
		// Must run after findView because it writes to createView's views. Any flag other than 68
		// or 69 leaves the title as the layout set it.
		Intent intent = getIntent();
		// 获取修改标识：68 添加，69 修改
		flag = intent.getIntExtra("amFlag", 0);
		switch (flag) {
		case 68:
			createView.tv_top_title.setText("添加还款提醒");
			break;
		case 69:
			createView.tv_top_title.setText("修改还款提醒");
			paymentReminder = (PaymentReminder) intent
					.getSerializableExtra("paymentReminder");
			showSetContent(paymentReminder);
			break;
		}
	}

	private void findView() {
		// Runs first after setContentView: it creates createView and fills in its views, which
		// every other method and listener dereferences.
		createView = new CreateView(this);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		createView.imgView_return.setOnClickListener(new clcikListener(this));
		createView.imgView_home_page.setOnClickListener(new clcikListener(this));
		createView.imgView_personal_center
				.setOnClickListener(new clcikListener(this));
		// Shown instead of a request when getNetworkType reports -1.
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView.layout_add = (LinearLayout) findViewById(R.id.layout_payment_reminder_add);
		createView.sp_bank_list = (Spinner) findViewById(R.id.sp_payment_reminder_bank);
		createView.edit_reminder_content = (EditText) findViewById(R.id.edit_payment_reminder_content);
		createView.tv_payment_reminder_advance = (TextView) findViewById(R.id.tv_payment_reminder_advance);
		createView.tv_payment_reminder_advance
				.setOnClickListener(new clcikListener(this));
		createView.tv_payment_reminder_advance.setText(advanceDay);
		createView.edit_reminder_date = (EditText) findViewById(R.id.edit_payment_reminder_day);
		createView.tv_payment_reminder_time = (TextView) findViewById(R.id.tv_payment_reminder_time);
		createView.tgbtn_sms_reminder = (Button) findViewById(R.id.tgbtn_payment_reminder_sms);
		createView.tv_phone = (TextView) findViewById(R.id.tv_payment_reminder_phone);
		createView.tgbtn_alarm_reminder = (Button) findViewById(R.id.tgbtn_payment_reminder_alarm);
		createView.btn_cancel = (Button) findViewById(R.id.btn_payment_reminder_cancel);
		createView.btn_save = (Button) findViewById(R.id.btn_payment_reminder_save);
		createView.edit_reminder_content
				.setOnFocusChangeListener(new editFocusChangeListener(this));
		createView.tgbtn_sms_reminder.setOnClickListener(new clcikListener(this));
		createView.tgbtn_alarm_reminder.setOnClickListener(new clcikListener(
				this));
		createView.tv_payment_reminder_time.setOnClickListener(new clcikListener(
				this));
		createView.sp_bank_list.setOnItemSelectedListener(new spinnerSelectListener(
				this));
		createView.tgbtn_sms_reminder.setOnClickListener(new clcikListener(this));
		createView.tgbtn_sms_reminder.setOnClickListener(new clcikListener(this));
		createView.btn_cancel.setOnClickListener(new clcikListener(this));
		createView.btn_save.setOnClickListener(new clcikListener(this));
		createView.tv_phone.setOnClickListener(new clcikListener(this));
		// Starts empty so the field is non-null before any fetch completes.
		bankAndProvinceList = new ArrayList<BankAndProvince>();
		// The add panel is made visible only for a user whose status is "1".
		if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
				&& LoginUserInfo.getUserInfo().getStatus()
						.equals("1")) {
			createView.layout_add.setVisibility(View.VISIBLE);
		}

		branchTypes = new ArrayList<BranchType>();

		// The hint is spanned from 0 to its full length at size 15; the true flag makes the size
		// device-independent.
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.txt_payment_reminder_prompt));// 定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		ss.setSpan(ass, 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		createView.edit_reminder_content.setHint(new SpannedString(ss));
	}

	private void setBranchTypeData() {
		// Seven choices with ids "1" to "7" and names "1天" to "7天"; showSetContent indexes this
		// list with bdays minus one, so "7" maps to position 6.
		for (int i = 1; i < 8; i++) {
			branchTypes.add(new BranchType(i + "", i + "天"));
		}
	}

	private void setTime() {
		// Puts today's day of month in the repayment-day field and the current time in the time
		// label, zero-padded, so 9:05 shows as "09:05".
		Calendar c = Calendar.getInstance();
		Log.i("day", c.get(Calendar.DAY_OF_MONTH)+"");
		createView.edit_reminder_date.setText(c.get(Calendar.DAY_OF_MONTH) + "");
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		hourText = c.get(Calendar.HOUR_OF_DAY) + "";
		minText = c.get(Calendar.MINUTE) + "";
		if (c.get(Calendar.HOUR_OF_DAY) < 10) {
			hourText = "0" + hourText;
		}
		if (c.get(Calendar.MINUTE) < 10) {
			minText = "0" + minText;
		}
		createView.tv_payment_reminder_time.setText(hourText + ":" + minText);
	};

	private void showSetContent(PaymentReminder paymentReminder) {
		// Copies a stored reminder into the form; the SMS and alarm toggles are switched on only
		// when their stored flag is "1", and the phone and time views are filled only when
		// non-empty.
		createView.edit_reminder_content.setText(paymentReminder.getTxcontent());
		createView.edit_reminder_date.setText(paymentReminder.getTxday());
		branchIdChange = true;
		// Integer.valueOf throws NumberFormatException if bdays is not a number; bdays "3" gives
		// position 2.
		branchIdPosition = Integer.valueOf(paymentReminder.getBdays()) - 1;
		createView.tv_payment_reminder_advance.setText(paymentReminder.getBdays() + "天");
		advanceDay = paymentReminder.getBdays() + "天";
		if (!StringUtil.isEmpty(paymentReminder.getTxsms())
				&& paymentReminder.getTxsms().equals("1")) {
			isSms = true;
			smsReminder = "1";
			createView.tgbtn_sms_reminder
					.setBackgroundResource(R.drawable.seavice_choose_select);
			if (!StringUtil.isEmpty(paymentReminder.getTxmobile())) {
				createView.tv_phone.setVisibility(View.VISIBLE);
				createView.tv_phone.setText(paymentReminder.getTxmobile());
			}

		}

		if (!StringUtil.isEmpty(paymentReminder.getTxnz())
				&& paymentReminder.getTxnz().equals("1")) {
			isAlarm = true;
			alarmReminder = "1";
			createView.tgbtn_alarm_reminder
					.setBackgroundResource(R.drawable.seavice_choose_select);
			if (!StringUtil.isEmpty(paymentReminder.getTxtime())) {
				createView.tv_payment_reminder_time
						.setText(paymentReminder.getTxtime());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles request 67 (phone entry) and request 73 (time screen); when the returned intent
		// is null, both are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			// 手机号输入返回
			case 67:
				// A non-empty tel with RESULT_OK turns SMS on and shows the number; an empty or
				// missing tel turns SMS off, whatever the result code.
				if (!StringUtil
						.isEmpty(data.getStringExtra("tel"))) {
					if (resultCode == RESULT_OK) {
						isSms = true;
						smsReminder = "1";
						createView.tv_phone.setVisibility(View.VISIBLE);
						createView.tv_phone.setText(data
								.getStringExtra("tel"));
						createView.tgbtn_sms_reminder
								.setBackgroundResource(R.drawable.seavice_choose_select);
						Log.i("tel",
								data.getStringExtra("tel"));
					}
				} else {
					isSms = false;
					smsReminder = "0";
					createView.tgbtn_sms_reminder
					.setBackgroundResource(R.drawable.seavice_choose_normal);
					Log.i("tel---",
							data.getStringExtra("tel"));
				}
				break;

			// 提醒时间选择返回
			case 73:
				if (data != null) {
					// A returned "time" string is taken first; without one, setTime restores the
					// current clock time.
					if (!StringUtil.isEmpty(data
							.getStringExtra("time"))) {

						remindTime = data
								.getStringExtra("time");
						createView.tv_payment_reminder_time.setText(remindTime);
						Log.i("remindTime", remindTime);
						isModyfy = false;
					} else {
						setTime();

					}

					// Non-empty "hour" and "min" extras overwrite the parts, and remindTime is
					// rebuilt from them without padding, e.g. "7" and "30" give "7:30".
					if (!StringUtil
							.isEmpty(data.getStringExtra("hour"))) {
						Log.i("hour--", data.getStringExtra("hour") + "");
						hourText = data
								.getStringExtra("hour");
					}
					if (!StringUtil
							.isEmpty(data.getStringExtra("min"))) {
						minText = data
								.getStringExtra("min");
					}
					remindTime = hourText + ":" + minText;
					createView.tv_payment_reminder_time.setText(hourText + ":"
							+ minText);

					// When isTime is false or absent, setTime resets the displayed time and its
					// parts to the current clock.
					if (!data.getBooleanExtra("isTime", false)) {
						setTime();
					}
				}
				Log.i("isAlarm---", isAlarm + "");
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views first, then the default day and time, then the advance-day list,
		// then add or modify, which can overwrite those defaults with the stored reminder.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_reminder);
		findView();
		setTime();
		setBranchTypeData();
		addOrModify();
		// An empty cache starts a network fetch, or shows the network dialog when getNetworkType
		// reports -1.
		if (BanksInfo.getBankses().size() < 1) {// 获取银行信息
			if (NetworkUtil.getNetworkType(PaymentReminderActivity.this) != -1) {
				new Thread(bankRunnable).start();
			} else {
				if (!netWorkDialog.isShowing()) {
					netWorkDialog.show();
				}
			}
		} else {
			Log.i("BanksInfo.getBankses()", BanksInfo.getBankses().get(0).toString());
			// A placeholder already at index 0 (id 0) is replaced rather than stacked, so
			// reopening the screen keeps a single placeholder; otherwise one is inserted.
			if (BanksInfo.getBankses().get(0)
					.getZtTypeid() == 0) {
				BanksInfo.getBankses().remove(0);
				BanksInfo.getBankses().add(0,new Banks("", "请选择银行", 0));
			} else {
				BanksInfo.getBankses().add(0,new Banks("", "请选择银行", 0));
			}
			

			BankSpinnerAdapter bankAdapter = new BankSpinnerAdapter(this,
					BanksInfo.getBankses());
			createView.sp_bank_list.setAdapter(bankAdapter);
			if (flag == 69) {// 修改
				for (int i = 0; i < BanksInfo.getBankses().size(); i++) {
					if (paymentReminder.getBank().equals(
							BanksInfo.getBankses().get(i).getZtTypename())) {
						createView.sp_bank_list.setSelection(i, true);
					}
				}
			}
		}
		
		Calendar calendar = Calendar.getInstance();
		int year= calendar.get(Calendar.YEAR);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)+1);
		int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		Log.i("dateOfMonth", "dateOfMonth:"+dateOfMonth);
		Log.i("year,day", "year:"+calendar.get(Calendar.YEAR)+",month:"+calendar.get(Calendar.MONTH));
		
	}

	@Override
	protected void onPause() {
		// Reports the session pause and page end to the analytics agent under the class's simple
		// name; paired with onResume.
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}


	/**
	 * Holds the screen's views once findView has filled them in; the listener classes reach the
	 * views through activity.createView.
	 */
	static class CreateView {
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
}
