/*
 * Shows the coupons sent to the logged-in user as a paged list. onCreate inflates the layout,
 * wires the views and listeners, and reads the coupon count from the Intent. If the count is
 * non-zero and a network is present, it shows a loading dialog and starts the loader on a new
 * thread. The loader, the handler and the listeners share this activity's fields: pages holds the
 * next page request, type tells which kind of load is running, and infoAdapter is created by the
 * first load and reused afterwards.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.UserPreferenceInfoAdapter;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Pages;
import com.valleza.cardbabyclient.entity.UserPreferences;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户优惠信息
 * 
 */
public class UserPreferenceInfoActivity extends Activity {
	private static final String TAG = "PreferenceActivitiesActivity";
	
	/**
	 * These match the msg.what codes the loader sends: 1 is a first load, 2 is load more and 3 is
	 * refresh.
	 */
	private static final int LOAD_DATA_DEFAULT = 1;
	private static final int LOAD_DATA_FINISH = 2;
	private static final int REFRESH_DATA_FINISH = 3;
	UserPreferenceInfoAdapter infoAdapter;
	UserPreferences userPreferences = new UserPreferences();
	LoadingDialog loadDialog;
	/**
	 * Holds the loader's request parameters. findViewById starts them at page "1" with "5" rows
	 * per page, and the handler advances the page.
	 */
	Pages pages = new Pages();
	/**
	 * 类型 0.加载 1 刷新 2加载更多
	 */
	int type = 0;
	UserPreferenceViews createView;
	private NetWorkDialog netWorkDialog;
	/**
	 * Created with the activity, so it is bound to the main looper and handleMessage runs on the
	 * UI thread even though the loader posts from a worker thread.
	 */
	Handler handler = new UserPreferenceHandler(this);
	/**
	 * A single loader instance is shared, and each load starts a new Thread on it, so loads that
	 * overlap read the same pages and type.
	 */
	Runnable runnable = new UserPreferenceLoader(this);
	private int count;
	
	/**
	 * 初始化控件
	 */
	private void findViewById(){
		// Holds the widget references that the listeners and the handler use.
		createView = new UserPreferenceViews(this);
		
		createView.imgView_user_preference_return = (ImageView) this.findViewById(R.id.imgView_user_preference_return);
		createView.imgView_user_preference_return.setOnClickListener(new UserPreferenceClickListener(this));
		
		createView.imgView_user_preference_navigation_logo = (ImageView) this.findViewById(R.id.imgView_user_preference_navigation_logo);
		createView.imgView_user_preference_navigation_logo.setOnClickListener(new UserPreferenceClickListener(this));
		
		createView.imgView_user_preference_into_preference = (ImageView) this.findViewById(R.id.imgView_user_preference_into_preference);
		createView.imgView_user_preference_into_preference.setOnClickListener(new UserPreferenceClickListener(this));
		
		createView.listview_user_preference = (RefreshListView) this.findViewById(R.id.listview_user_preference_activities);
		createView.layout_user_preference_info_none = (LinearLayout) this.findViewById(R.id.layout_user_preference_info_none);
		
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);	//设置点击外部可以取消
		
		loadDialog = LoadingDialog.create(this);
		loadDialog.setMessage("努力加载中…");
		pages.setPage("1");
		pages.setPagenum("5");
		createView.listview_user_preference.setOnRefreshListener(new UserPreferenceRefreshListener(this));

		createView.listview_user_preference.setOnLoadListener(new UserPreferenceLoadMoreListener(this));

		createView.listview_user_preference.setOnItemClickListener(new UserPreferenceItemClickListener(this));
		createView.listview_user_preference.setCanLoadMore(true);
		createView.listview_user_preference.setCanRefresh(false);
		createView.listview_user_preference.setAutoLoadMore(true);
		createView.listview_user_preference
				.setMoveToFirstItemAfterRefresh(false);
		createView.listview_user_preference.setDoRefreshOnUIChanged(false);
	}
	/**
	 * 从Intent中获取信息
	 */
	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		// A missing extra reads as 0, which shows the empty layout and skips loading.
		count =intent.getIntExtra("coupon_number", 0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_user_preference_info);
		// This must follow setContentView, because every lookup in findViewById reads the inflated
		// layout.
		findViewById();
		getDataFromIntent();
		if(count == 0){
			createView.listview_user_preference.setVisibility(View.GONE);
			createView.layout_user_preference_info_none.setVisibility(View.VISIBLE);
		}else{
			// A value of -1 is treated as no connection, which shows the network dialog instead of
			// loading.
			if (NetworkUtil.getNetworkType(this)!= -1) {
				// The handler dismisses this dialog when the first result arrives.
				loadDialog.show();
				new Thread(runnable).start();
			} else {
				if(!netWorkDialog.isShowing()){
					netWorkDialog.show();
				}
			}
		}
	}
	//按下返回键是触发
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back finishes the screen, and the key is still passed on to the default
				// handling.
				this.finish();
			}

			return super.onKeyUp(keyCode, event);
		}
		@Override
		protected void onPause() {
			super.onPause();
			// Analytics session and page tracking are paired between onPause and onResume and
			// keyed by the class's simple name.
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
