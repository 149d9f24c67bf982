/*
 * Shows the details of one coupon record that arrives as a serializable Intent extra under the key
 * "userPreference". onCreate removes the title bar, inflates the layout, binds every widget into a
 * CreateView holder and scales the sections through LayoutAdapter. It then reads the extra and
 * fills the widgets in showDetailsInfo, skipping each field whose value is empty. Three navigation
 * images share one listener type that dispatches on view id, and the resume and pause hooks report
 * page sessions to MobclickAgent.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.UserPreference;
import com.valleza.cardbabyclient.util.DrawableUtils;
import com.valleza.cardbabyclient.util.ImageLoadCallback;
import com.valleza.cardbabyclient.util.ImageLoader;
import com.valleza.cardbabyclient.util.LayoutAdapter;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.DropTextView;
import com.umeng.analytics.MobclickAgent;

public class UserPreferenceInfoDetailsActivity extends Activity {
	/**
	 * Filled only by findViewById(), so showDetailsInfo depends on findViewById() having run
	 * first; onCreate keeps that order.
	 */
	private CreateView createView;
	private UserPreference userPreference;
	/**
	 * One loader per activity instance; loadImage reuses it for every image request on this
	 * screen.
	 */
	private ImageLoader loader = new ImageLoader();

	/**
	 * A no-argument overload, separate from Activity.findViewById(int). It must run after
	 * setContentView, or every lookup has no view to find. Each section is passed to
	 * LayoutAdapter.adjust with its own fraction; the header, code and introduction rows share the
	 * same value.
	 */
	private void findViewById() {
		createView = new CreateView();
		createView.layout_navigation = (LinearLayout) findViewById(R.id.layout_user_preference_info_navigation);
		LayoutAdapter.adjust(this, createView.layout_navigation,
				R.id.layout_user_preference_info_navigation, 0.083333336f);

		createView.imgView_user_preference_return = (ImageView) findViewById(R.id.imgView_user_preference_return);
		// Each button gets its own clickListener instance, but the listener branches only on the
		// clicked view's id, so the instances behave identically.
		createView.imgView_user_preference_return
				.setOnClickListener(new clickListener());
		createView.imgView_user_preference_navigation_logo = (ImageView) findViewById(R.id.imgView_user_preference_navigation_logo);
		createView.imgView_user_preference_navigation_logo
				.setOnClickListener(new clickListener());
		createView.tv_user_preference_navigation_title = (TextView) findViewById(R.id.tv_user_preference_navigation_title);
		createView.tv_user_preference_navigation_title.setText("优惠详情");
		createView.imgView_user_preference_into_preference = (ImageView) findViewById(R.id.imgView_user_preference_into_preference);
		createView.imgView_user_preference_into_preference
				.setOnClickListener(new clickListener());

		createView.layout_user_preference_info = (LinearLayout) findViewById(R.id.layout_user_preference_info);
		LayoutAdapter.adjust(this, createView.layout_user_preference_info,
				R.id.layout_user_preference_info, 0.25f);
		createView.imgView_user_preference_img = (ImageView) findViewById(R.id.imgView_user_preference_info_img);
		createView.tv_user_preference_company = (TextView) findViewById(R.id.tv_user_preference_info_company);
		createView.tv_user_preference_title = (TextView) findViewById(R.id.tv_user_preference_info_title);
		createView.tv_user_preference_validity = (TextView) findViewById(R.id.tv_user_preference_info_validity);

		createView.layout_user_preference_code = (LinearLayout) findViewById(R.id.layout_user_preference_info_code);
		LayoutAdapter.adjust(this, createView.layout_user_preference_code,
				R.id.layout_user_preference_info_code, 0.083333336f);
		createView.tv_user_preference_code = (TextView) findViewById(R.id.tv_user_preference_info_code_details);
		createView.tv_user_preference_receive_time = (TextView) findViewById(R.id.tv_user_preference_info_receive_time);

		createView.layout_user_preference_indroduction = (LinearLayout) findViewById(R.id.layout_user_preference_info_indroduce);
		LayoutAdapter.adjust(this,
				createView.layout_user_preference_indroduction,
				R.id.layout_user_preference_info_indroduce, 0.083333336f);
		createView.tv_user_preference_indroduction = (TextView) findViewById(R.id.tv_user_preference_info_indroduce_detail);

		createView.layout_company_indroduction = (LinearLayout) findViewById(R.id.layout_user_preference_info_company_indroduction);
		LayoutAdapter.adjust(this, createView.layout_company_indroduction,
				R.id.layout_user_preference_info_company_indroduction,
				0.083333336f);
		createView.tv_user_preference_company_name = (TextView) findViewById(R.id.tv_user_preference_info_company_name);
		// The cast requires the layout to declare this view as a DropTextView; its text is later
		// set through setDesc rather than setText.
		createView.tv_company_indroduction = (DropTextView) findViewById(R.id.tv_user_preference_info_company_detail);

		// blank spacers
		createView.layout_blank_navigation_bottom = (LinearLayout) findViewById(R.id.layout_user_preference_info_blank_one);
		LayoutAdapter.adjust(this,
				createView.layout_blank_navigation_bottom,
				R.id.layout_user_preference_info_blank_one, 0.016666668f);
		createView.layout_blank_code_top = (LinearLayout) findViewById(R.id.layout_user_preference_info_blank_two);
		LayoutAdapter
				.adjust(this, createView.layout_blank_code_top,
						R.id.layout_user_preference_info_blank_two, 0.033333335f);
		createView.layout_blank_indroduction_top = (LinearLayout) findViewById(R.id.layout_user_preference_info_blank_three);
		LayoutAdapter.adjust(this,
				createView.layout_blank_indroduction_top,
				R.id.layout_user_preference_info_blank_three, 0.016666668f);
		createView.layout_blank_company_top = (LinearLayout) findViewById(R.id.layout_user_preference_info_blank_four);
		LayoutAdapter.adjust(this, createView.layout_blank_company_top,
				R.id.layout_user_preference_info_blank_four, 0.025f);
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		// The fresh object is replaced at once by the extra. If the extra is missing the field
		// becomes null, no widget is filled, and the views keep their layout defaults.
		userPreference = new UserPreference();
		userPreference = (UserPreference) intent
				.getSerializableExtra("userPreference");
		if(userPreference != null){
			showDetailsInfo(userPreference);
		}
	}

	/**
	 * The image is set on two paths, both converted with DrawableUtils.toBitmap: from a non-null
	 * drawable that load returns directly, and from the callback when the loader later delivers
	 * one.
	 */
	private void loadImage(String url, final ImageView imageView) {
		Drawable cacheImage = loader.load(url, new ImageLoadCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				imageView.setImageBitmap(DrawableUtils
						.toBitmap(imageDrawable));
			}
		});
		if (cacheImage != null) {
			imageView.setImageBitmap(DrawableUtils.toBitmap(cacheImage));
		}
	}

	private void showDetailsInfo(UserPreference userPreference) {
		// img
		if (!StringUtil.isEmpty(userPreference.getShowimg())) {
			// The record holds only a relative image path, which is appended to a fixed host
			// prefix; an empty path skips loading, so the layout's image stays.
			loadImage("http://money.couponhub.example/" + userPreference.getShowimg(),
					createView.imgView_user_preference_img);
		}
		if (!StringUtil.isEmpty(userPreference.getTitle())) {
			createView.tv_user_preference_company.setText(userPreference.getTitle());
		}
		if (!StringUtil.isEmpty(userPreference.getSpecial())) {
			createView.tv_user_preference_title.setText(userPreference.getSpecial());
		}

		// validity
		// usetype:1代表领取，2代表起始
		if (!StringUtil.isEmpty(userPreference.getUsetype())
				&& userPreference.getUsetype().equals("1")) {
			createView.tv_user_preference_validity.setText("有效期：" + "剩余"
					+ userPreference.getLeaveDate() + "天" + "（" + "领取后"
					+ userPreference.getUsevalue() + "个月" + "内有效" + "）");
		} else if (!StringUtil.isEmpty(userPreference.getUsetype())
				&& userPreference.getUsetype().equals("2")) {
			createView.tv_user_preference_validity.setText("有效期：" + "剩余"
					+ userPreference.getLeaveDate() + "天" + "（"
					+ userPreference.getUsestarttime() + "至"
					+ userPreference.getUseendtime() + "）");
		}

		// code
		if (userPreference.getCouponname().size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int index = 0; index < userPreference.getCouponname().size(); index++) {
				// An entry that StringUtil.isEmpty reports as empty falls back to the default
				// label instead of a blank prefix.
				if (StringUtil.isEmpty(userPreference.getCouponname().get(index))) {
					buffer.append("优惠码:"
							+ userPreference.getCouponno().get(index) + "\n");
				} else {
					buffer.append(userPreference.getCouponname().get(index)
							+ ":" + userPreference.getCouponno().get(index)
							+ "\n");
				}
			}

			// Set once after the loop, so with no names the code view keeps whatever text the
			// layout gave it.
			createView.tv_user_preference_code.setText(buffer);
		}
		
		if (!StringUtil.isEmpty(userPreference.getSendTime())) {
			createView.tv_user_preference_receive_time.setText("领取时间："
					+ userPreference.getSendTime());
		}
		
		if (!StringUtil.isEmpty(userPreference.getOrgName())) {
			createView.tv_user_preference_company_name.setText(userPreference
					.getOrgName());
		}
		if (!StringUtil.isEmpty(userPreference.getJuanIntroduce())) {
			createView.tv_user_preference_indroduction
					.setText(userPreference.getJuanIntroduce());
		}

		if (!StringUtil.isEmpty(userPreference.getOrgIntroduce())) {
			// DropTextView receives the company introduction through setDesc with
			// BufferType.NORMAL rather than through setText.
			createView.tv_company_indroduction.setDesc(userPreference.getOrgIntroduce(),
					BufferType.NORMAL);
		}		
	}

	class CreateView {
		LinearLayout layout_navigation;
		ImageView imgView_user_preference_return, imgView_user_preference_into_preference, imgView_user_preference_navigation_logo, imgView_user_preference_img;
		TextView tv_user_preference_navigation_title
				, tv_user_preference_company, tv_user_preference_title, tv_user_preference_validity
				, tv_user_preference_code, tv_user_preference_receive_time, tv_user_preference_indroduction
				, tv_user_preference_company_name;
		DropTextView tv_company_indroduction;

		LinearLayout layout_blank_navigation_bottom, layout_user_preference_info
		, layout_user_preference_code, layout_user_preference_indroduction
		, layout_blank_code_top, layout_blank_indroduction_top, layout_blank_company_top
		, layout_company_indroduction;
	}

	class clickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// One Intent is created per click, but only the two navigation branches give it a
			// target class.
			Intent intent = new Intent();
			switch (v.getId()) {
			// Return only closes this screen. The logo and preference branches start their target
			// and then finish, so this detail screen does not stay on the back stack; clicks on
			// other ids do nothing.
			case R.id.imgView_user_preference_return:
				finish();
				break;
			case R.id.imgView_user_preference_navigation_logo:
				intent.setClass(UserPreferenceInfoDetailsActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.imgView_user_preference_into_preference:
				intent.setClass(UserPreferenceInfoDetailsActivity.this,
						PreferenceActivitiesActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects a window feature request once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_preference_info_details);
		// Widgets must be bound before getDataFromIntent, because showDetailsInfo writes straight
		// into the CreateView fields.
		findViewById();
		getDataFromIntent();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Finishes on back key release yet still hands the event to the superclass, which also
		// runs its default key-up handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: the same simple class name ends the page that onResume started,
		// keeping the analytics page durations matched.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
}
