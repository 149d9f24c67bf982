/*
 * Shows one coupon offer passed in through the launching Intent and lets a logged-in user claim
 * it. onCreate binds and scales the views into the CreateView holder, then reads the offer and
 * fills the screen; its status and remaining count decide how the claim button, title colour and
 * badges look. A claim tap starts a background thread that posts the request, and the reply
 * reaches the main-thread Handler as a Message. The Handler updates the button and count and
 * writes the changed offer back into PreferenceActivitiesActivity's static list at slot position -
 * 1. findViewById must run before getDataFromIntent, because the latter writes into the views.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.PreferenceActivity;
import com.valleza.cardbabyclient.entity.PreferenceResults;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.ImageLoadCallback;
import com.valleza.cardbabyclient.util.ImageLoader;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.LayoutAdapter;
import com.valleza.cardbabyclient.util.LocationApplication;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.DropTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * <p>
 * Title: PreferenceActivitiesDetailsActivity.java
 * </p>
 * 
 * <p>
 * Description: 优惠券详情界面
 * </p>
 */
public class PreferenceActivitiesDetailsActivity extends Activity {
	/**
	 * Holds every view reference this screen uses; all of them are assigned in findViewById, so
	 * nothing may touch them before that call.
	 */
	PreferenceActivitiesDetailsActivity.CreateView createView;
	/**
	 * Message.what value that the claim Runnable sends and the Handler matches; any other value is
	 * ignored.
	 */
	private static final int PREFERENCE_CODE_FLAG = 1;
	/**
	 * Starts as an empty object and is then replaced by the Intent extra, or by null if the extra
	 * is absent; the claim code and Handler read and change this same instance.
	 */
	PreferenceActivity preferenceActivity;
	/**
	 * Taken from the "index" extra, default 0; the Handler writes back to slot position - 1, so an
	 * index of 3 updates list slot 2.
	 */
	int position;
	/**
	 * Shown instead of sending the claim request when no network is detected.
	 */
	NetWorkDialog netWorkDialog;
	private ImageLoader loader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preference_activities_details);
		// Views must be bound first, because getDataFromIntent fills them straight away.
		findViewById();
		getDataFromIntent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and page-end calls pair with the start calls in onResume, keyed by the
		// simple class name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass()
				.getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass()
				.getSimpleName());
	}

	/**
	 * findViewById: 获取视图<br>
	 */
	private void findViewById() {
		// Placeholder only; getDataFromIntent overwrites it with the object from the Intent.
		preferenceActivity = new PreferenceActivity();
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		// Lets the user dismiss the no-network dialog by tapping outside it.
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView = new CreateView();
		createView.layout_navigation = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_navigation);
		// Passes the layout, its id and a fixed ratio to LayoutAdapter; the other scaleLayout
		// calls below follow the same pattern with their own ratios.
		LayoutAdapter.scaleLayout(this, createView.layout_navigation,
				R.id.layout_preference_activities_details_navigation, (60f / 720f));
		createView.imgView_discount_detail_return = (ImageView) this
				.findViewById(R.id.imgView_discount_detail_return);
		// One clickListener class serves all four clickable views; its onClick tells them apart by
		// view id.
		createView.imgView_discount_detail_return
				.setOnClickListener(new clickListener());
		createView.imgView_discount_detail_navigation_logo = (ImageView) this
				.findViewById(R.id.imgView_discount_detail_navigation_logo);
		createView.imgView_discount_detail_navigation_logo
				.setOnClickListener(new clickListener());
		createView.tv_detail_top_navigation_title = (TextView) this
				.findViewById(R.id.tv_detail_top_navigation_title);
		createView.tv_detail_top_navigation_title.setText("优惠详情");
		createView.imgView_discount_detail_personal_center = (ImageView) this
				.findViewById(R.id.imgView_discount_detail_personal_center);
		createView.imgView_discount_detail_personal_center
				.setOnClickListener(new clickListener());

		createView.layout_preference_activities_info = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_info);
		LayoutAdapter.scaleLayout(this,
				createView.layout_preference_activities_info,
				R.id.layout_preference_activities_details_info, (140f / 700f));
		createView.layout_preference_img = (LinearLayout) this
				.findViewById(R.id.layout_preference_activity_item_img);
		createView.imgView_preference_img = (ImageView) this
				.findViewById(R.id.imgView_preference_activity_item_img);
		createView.tv_preference_company = (TextView) this
				.findViewById(R.id.tv_preference_activities_item_company);
		createView.tv_preference_title = (TextView) this
				.findViewById(R.id.tv_preference_activities_item_title);
		createView.layout_preference_type_icon = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_item_coupon);
		createView.tv_preference_activities_item_coupon = (TextView) this
				.findViewById(R.id.tv_preference_activities_item_coupon);
		createView.tv_preference_surplus = (TextView) this
				.findViewById(R.id.tv_preference_activities_item_surplus);
		createView.tv_preference_validity = (TextView) this
				.findViewById(R.id.tv_preference_activities_item_validity);
		createView.layout_receive_coupon = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_receive);
		LayoutAdapter.scaleLayout(this,
				createView.layout_receive_coupon,
				R.id.layout_preference_activities_details_receive, (60f / 420f));
		createView.btn_preference_receive = (Button) this
				.findViewById(R.id.btn_preference_activities_details_receive);
		createView.btn_preference_receive.setOnClickListener(new clickListener());
		createView.layout_preference_indroduction = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_indroduce);
		LayoutAdapter.scaleLayout(this,
				createView.layout_preference_indroduction,
				R.id.layout_preference_activities_details_indroduce,
				(60f / 720f));
		createView.tv_preference_indroduction = (TextView) this
				.findViewById(R.id.tv_preference_activities_details_indroduce_detail);
		createView.layout_company_indroduction = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_company_indroduction);
		LayoutAdapter.scaleLayout(
				this,
				createView.layout_company_indroduction,
				R.id.layout_preference_activities_details_company_indroduction,
				(60f / 720f));
		createView.tv_preference_company_name = (TextView) this
				.findViewById(R.id.tv_preference_activities_details_company_name);
		createView.tv_company_indroduction = (DropTextView) this
				.findViewById(R.id.tv_preference_activities_details_company_detail);
		createView.layout_blank_navigation_bottom = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_blank_one);
		LayoutAdapter.scaleLayout(this,
				createView.layout_blank_navigation_bottom,
				R.id.layout_preference_activities_details_blank_one,
				(12f / 720f));
		createView.layout_blank_indroduction_top = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_blank_two);
		LayoutAdapter.scaleLayout(this,
				createView.layout_blank_indroduction_top,
				R.id.layout_preference_activities_details_blank_two,
				(24f / 720f));
		createView.layout_blank_company_top = (LinearLayout) this
				.findViewById(R.id.layout_preference_activities_details_blank_three);
		LayoutAdapter.scaleLayout(this,
				createView.layout_blank_company_top,
				R.id.layout_preference_activities_details_blank_three,
				(18f / 720f));

	}

	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		position = intent.getIntExtra("index", 0);
		Log.i("position--", position + "");
		// If the extra is missing this is null, and the screen keeps its layout defaults.
		preferenceActivity = (PreferenceActivity) intent
				.getSerializableExtra("preferenceActivity");
		if (preferenceActivity != null) {
			// Claimable means leavenum is non-empty and parses to more than 0, and status is 2.
			// For example, leavenum "3" with status 2 gets the active button and a red title.
			// Leavenum "0" with status 2 falls to the grey branch.
			if (!StringUtil.isEmpty(preferenceActivity.getLeavenum())
					&& Integer.valueOf(preferenceActivity.getLeavenum()) > 0
					&& preferenceActivity.getStatus() == 2) {
				createView.btn_preference_receive.setBackgroundResource(R.drawable.receive_coupon_can_bg);
				createView.tv_preference_title
						.setTextColor(getResources().getColor(R.color.color_txt_red));
			} else if(preferenceActivity.getStatus() == 5) {
				createView.btn_preference_receive.setBackgroundResource(R.drawable.receive_coupon_cannot_bg);
				createView.btn_preference_receive.setText("您已领取");
			} else {
				createView.btn_preference_receive.setBackgroundResource(R.drawable.receive_coupon_cannot_bg);
				createView.tv_preference_title
						.setTextColor(getResources().getColor(R.color.color_txt_t8));
			}
			showDetailsInfo(preferenceActivity);
		}
	}

	private void showDetailsInfo(PreferenceActivity preferenceActivity) {
		// The image and its badge are handled only when an image name is present. The image
		// becomes the background of the layout, while the badge goes on the ImageView above it.
		if (!StringUtil.isEmpty(preferenceActivity.getShowimg())) {
			loadImage("http://money.coupon-host.example/"
					+ preferenceActivity.getShowimg(),
					createView.layout_preference_img);
			// With stock left, status 1 gets the shut-down badge, status 3 gets the ended badge,
			// and any other status gets none. With an empty or non-positive count, the sold-out
			// badge is used whatever the status.
			if (!StringUtil.isEmpty(preferenceActivity.getLeavenum())
					&& Integer.valueOf(preferenceActivity.getLeavenum()) > 0) {
				switch (preferenceActivity.getStatus()) {
				case 1:
					createView.imgView_preference_img
							.setBackgroundResource(R.drawable.activity_shut_down_bg);
					break;
				case 3:
					createView.imgView_preference_img
							.setBackgroundResource(R.drawable.activity_end_bg);
					break;
				default:
					break;
				}
			} else {
				createView.imgView_preference_img
						.setBackgroundResource(R.drawable.activity_rot_out_bg);
			}

		}

		// The type label starts on the ongoing background and switches to the closed one for
		// status 1 or 3 with stock, or for any status when no stock is left.
		if (!StringUtil.isEmpty(preferenceActivity.getTypeName())) {
			createView.layout_preference_type_icon
					.setBackgroundResource(R.drawable.activity_ongoing_bg);
			createView.tv_preference_activities_item_coupon
					.setText(preferenceActivity.getTypeName());
			if (!StringUtil.isEmpty(preferenceActivity.getLeavenum())
					&& Integer.valueOf(preferenceActivity.getLeavenum()) > 0) {
				switch (preferenceActivity.getStatus()) {
				case 1:
					createView.layout_preference_type_icon.setBackgroundResource(R.drawable.activity_closed_bg);
					break;
				case 3:
					createView.layout_preference_type_icon
							.setBackgroundResource(R.drawable.activity_closed_bg);
					break;
				default:
					break;
				}
			} else {
				createView.layout_preference_type_icon
						.setBackgroundResource(R.drawable.activity_closed_bg);
				createView.tv_preference_activities_item_coupon
						.setText(preferenceActivity.getTypeName());
			}
		}
		if (!StringUtil.isEmpty(preferenceActivity.getTitle())) {
			createView.tv_preference_company.setText(preferenceActivity
					.getTitle());
		}
		if (!StringUtil.isEmpty(preferenceActivity.getSpecial())) {
			createView.tv_preference_title.setText(preferenceActivity
					.getSpecial());
		}
		// An empty count is shown as zero remaining rather than leaving the view blank.
		if (!StringUtil.isEmpty(preferenceActivity.getLeavenum())) {
			createView.tv_preference_surplus.setText("剩余"
					+ preferenceActivity.getLeavenum() + "个");
		} else {
			createView.tv_preference_surplus.setText("剩余0个");
		}
		// Usetype "1" means valid for usevalue months after claiming; for example, usevalue "6"
		// gives a six-month text. Usetype "2" shows the fixed start and end dates. Any other value
		// leaves the validity view untouched.
		if (!StringUtil.isEmpty(preferenceActivity.getUsetype())
				&& preferenceActivity.getUsetype().equals("1")) {
			createView.tv_preference_validity.setText("有效期：领取后"
					+ preferenceActivity.getUsevalue() + "个月内有效");
		} else if (!StringUtil.isEmpty(preferenceActivity.getUsetype())
				&& preferenceActivity.getUsetype().equals("2")) {
			createView.tv_preference_validity.setText("有效期："
					+ preferenceActivity.getUsestarttime() + "至"
					+ preferenceActivity.getUseendtime());
		}
		if (!StringUtil.isEmpty(preferenceActivity.getJuanIntroduce())) {
			createView.tv_preference_indroduction.setText(preferenceActivity
					.getJuanIntroduce());
		}
		if (!StringUtil.isEmpty(preferenceActivity.getOrgName())) {
			createView.tv_preference_company_name.setText(preferenceActivity
					.getOrgName() + "介绍");
		}
		if (!StringUtil.isEmpty(preferenceActivity.getOrgIntroduce())) {
			// The organisation text goes to the custom DropTextView through setDesc rather than
			// setText.
			createView.tv_company_indroduction.setDesc(
					preferenceActivity.getOrgIntroduce(),
					BufferType.NORMAL);
		}
	}

	/**
	 * Sets a fetched image as a layout's background. A non-null return from loadDrawable is
	 * applied at once, and the callback applies the drawable whenever the loader invokes it.
	 */
	private void loadImage(String url, final LinearLayout layout) {
		Drawable d = loader.loadDrawable(url, new ImageLoadCallback() {
			@Override
			public void imageLoaded(Drawable drawable) {
				layout.setBackgroundDrawable(drawable);
			}
		});

		if (d != null) {
			layout.setBackgroundDrawable(d);
		}
	}

	/**
	 * Routes the clicks for return, logo, personal centre and claim by view id; the shared Intent
	 * is only used by the branches that start another screen.
	 */
	class clickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_discount_detail_return:
				finish();
				break;
			// The logo goes to MainActivity and also finishes this screen, unlike the
			// personal-centre button, which keeps it on the back stack.
			case R.id.imgView_discount_detail_navigation_logo:
				intent.setClass(PreferenceActivitiesDetailsActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imgView_discount_detail_personal_center:
				// User status "1" counts as logged in and opens the member centre; anything else,
				// including empty, opens the login screen.
				if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
						&& LoginUserInfo.getUserInfo().getStatus()
								.equals("1")) {
					intent.setClass(PreferenceActivitiesDetailsActivity.this,
							MemberCenterActivity.class);
				} else {
					intent.setClass(PreferenceActivitiesDetailsActivity.this,
							LoginActivity.class);
				}
				startActivity(intent);
				break;
			case R.id.btn_preference_activities_details_receive:
				// Repeats the claimable test from getDataFromIntent. When it fails, the tap does
				// nothing, so a greyed button stays inert.
				if (!StringUtil.isEmpty(preferenceActivity.getLeavenum())
						&& Integer.valueOf(preferenceActivity.getLeavenum()) > 0
						&& preferenceActivity.getStatus() == 2) {
					if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
							&& LoginUserInfo.getUserInfo().getStatus()
									.equals("1")) {
						// A network type of -1 is treated as no connection. Each tap that passes
						// all the checks starts a new thread.
						if (NetworkUtil.getNetworkType(PreferenceActivitiesDetailsActivity.this) != -1) {
							new Thread(runnable).start();
						} else {
							// The isShowing check keeps repeated taps from showing the dialog
							// twice.
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					} else {
						intent.setClass(PreferenceActivitiesDetailsActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/* 领取 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Runs off the main thread. It builds the claim form from the coupon id, the user id
			// and the registration id held by LocationApplication.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("fkquanid",
					preferenceActivity.getJuanId()));// 优惠券Id
			nameValuePairs.add(new BasicNameValuePair("uid",
					LoginUserInfo.getUserInfo().getId() + ""));// 用户Id
			nameValuePairs.add(new BasicNameValuePair("mobilecode",
					LocationApplication.getRegistrationId()));
			// The mobile parameter is always sent, as an empty string when the user has none.
			if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getMobile()))
				nameValuePairs.add(new BasicNameValuePair("mobile",
						LoginUserInfo.getUserInfo().getMobile()));
			else
				nameValuePairs.add(new BasicNameValuePair("mobile",
						""));

			try {
				// Blocking network call made on this worker thread; its result is handed to the
				// Handler, because views may only be changed on the main thread.
				String json = HttpUtil.request(
						"http://newjk.coupon-host.example/quan/getQuan.do",
						nameValuePairs);
				Log.i("json", json);
				PreferenceResults results = JsonUtil.fromJson(
						json, PreferenceResults.class);
				// A message goes out only for a non-empty reply. Exceptions are printed and no
				// message is sent, so the screen stays as it was.
				if (!StringUtil.isEmpty(json)) {
					Message message = Message.obtain();
					message.obj = results;
					message.what = PREFERENCE_CODE_FLAG;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created during field initialisation on the main thread, so it handles messages there and may
	 * update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PREFERENCE_CODE_FLAG:
				PreferenceResults results = (PreferenceResults) msg.obj;
				// Reply status "2" means already claimed. The offer is marked with status 5,
				// written back to the list, and the button is greyed with the claimed text.
				if (results.getStatus().equals("2")) {
					Toast.makeText(PreferenceActivitiesDetailsActivity.this,
							"您已领取", Toast.LENGTH_SHORT).show();
					preferenceActivity
							.setStatus(5);
					// Writes into the list screen's static data so the item shows its new state
					// when the user goes back.
					PreferenceActivitiesActivity.preferenceActivities.getData()
							.set(position - 1, preferenceActivity);
					createView.btn_preference_receive
							.setBackgroundResource(R.drawable.receive_coupon_cannot_bg);
					createView.btn_preference_receive
							.setText("您已领取");
				} else if (results.getStatus().equals("0")) {
					preferenceActivity
							.setLeavenum((Integer
									.valueOf(preferenceActivity.getLeavenum()) - 1)
									+ "");
					createView.tv_preference_surplus
							.setText("剩余" + preferenceActivity.getLeavenum() + "个");
					PreferenceActivitiesActivity.preferenceActivities.getData()
							.set(position - 1, preferenceActivity);
					createView.btn_preference_receive
							.setBackgroundResource(R.drawable.receive_coupon_cannot_bg);
					createView.btn_preference_receive
							.setText("您已领取");
					Toast.makeText(PreferenceActivitiesDetailsActivity.this,
							"领取成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PreferenceActivitiesDetailsActivity.this,
							ReceiveSuccessActiivty.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("preferenceResults", results);
					intent.putExtras(bundle);
					startActivity(intent);
					
				} else {
					// Any other reply status only shows the server's result text; no state
					// changes.
					Toast.makeText(PreferenceActivitiesDetailsActivity.this,
							results.getResult(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key finishes this screen, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Plain holder for this screen's views, grouped as navigation bar, offer card, claim area,
	 * introductions and spacer layouts.
	 */
	class CreateView {
		/* 返回按钮，标题，个人中心 */
		ImageView imgView_discount_detail_return,
				imgView_discount_detail_navigation_logo,
				imgView_discount_detail_personal_center;
		TextView tv_detail_top_navigation_title;
		LinearLayout layout_navigation,
				layout_preference_img, layout_preference_activities_info,
				layout_preference_type_icon, layout_receive_coupon,
				layout_preference_indroduction, layout_company_indroduction,
				layout_blank_navigation_bottom, layout_blank_indroduction_top,
				layout_blank_company_top;
		ImageView imgView_preference_img;
		TextView tv_preference_company, tv_preference_title,
				tv_preference_surplus, tv_preference_validity,
				tv_preference_activities_item_coupon, tv_preference_indroduction,
				tv_preference_company_name;
		Button btn_preference_receive;
		DropTextView tv_company_indroduction;
	}
}
