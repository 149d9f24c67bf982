/*
 * Shows discount offers as markers on a Baidu map around a center point, and reloads them when the
 * user pans or changes a filter. The center comes from the city in AppConfig or from location
 * fixes, and is kept in the static mLatitude and mLongtitude. discountRunnable fetches one page
 * within range on scheduledExecutorService. The handler merges that page into preferenceList on
 * comparePreferenceService, then draws it on the UI thread. An empty 5 km page starts a 2 s
 * TimeCount whose onFinish fetches again at 30 km. onCreate must call findViewById first, since it
 * builds the views, map, lists and executors the rest reads.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.config.ApiConfig;
import com.valleza.cardbabyclient.config.AppConfig;
import com.valleza.cardbabyclient.widget.BankFilterPopWindow2;
import com.valleza.cardbabyclient.widget.DiscountDialog;
import com.valleza.cardbabyclient.widget.LoadingDialog2;
import com.valleza.cardbabyclient.widget.NetWorkDialog;
import com.valleza.cardbabyclient.widget.PreferencePopWindow;
import com.valleza.cardbabyclient.widget.VoiceDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.Preferences;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.Types;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.MapOverlayUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DiscountMapActivity extends Activity {

	private static final String TAG = "DiscountMapActivity";
	/* 屏幕中心坐标点 */
	static double mLatitude;
	static double mLongtitude;

	/* 界面控件 */
	CreateView createView;

	/* 百度地图 */
	BaiduMap mBaiduMap;
	/* 是否首次进入定位 */
	boolean isFirstIn = true;
	/* 定位监听器 */
	private BDLocationListener mLocationListener;
	/* 定位模式 */
	LocationMode mLocationMode;
	/* 我的位置图标 */
	BitmapDescriptor mIconLocation;
	/* 定位客户端 */
	private LocationClient mLocationClient;

	/* 覆盖物图标 */
	private BitmapDescriptor mMarker;

	/* 优惠对象 */
	Preferences preferences;

	/**
	 * Every preference shown since the last filter change, each kept once as judged by
	 * Preference.equals. It is filled from the intent for selectType 1 and by the merge task off
	 * the UI thread, and cleared by listItemClickListener.
	 */
	List<Preference> preferenceList;
	/** 优惠数据请求范围 */
	String range = "5000";
	/* 当前城市 */
	String currentCity;

	/**
	 * 优惠分类筛选popwindow
	 */
	PreferencePopWindow preferencePopWindow;
	/* 银行筛选popwindow */
	BankFilterPopWindow2 discountMapBankFilterPopWindow;

	/**
	 * Replaced as a whole by bankRunnable on its own thread before BANK_MSG is sent. The handler
	 * reads only its first element.
	 */
	List<BankAndProvince> bankAndProvinceList;

	/**
	 * Set true on each bank pick. Nothing in this class sets it back to false.
	 */
	public static boolean bankIdChange = false;
	/**
	 * List position of the last bank pick. onStop resets it to 0 and pushes it to the bank popup's
	 * adapter.
	 */
	public static int bankIdPosition = 0;
	public static boolean typeIdChange = false;
	/**
	 * List position of the last type pick. onStop resets it to 0 in the same way.
	 */
	public static int typeIdPosition = 0;
	/* 是否有可用的活动 */
	Result result;
	/* 选择的银行id */
	String bankSelectId = "";
	/* 选择的优惠分类id */
	String typeSelectId = "";
	/* 定位成功后是否自动加载优惠 */
	boolean isFirstPage = false;
	/* 上个页面的selectType */
	int selectType;
	/* 筛选条件 */
	private String conditions;
	/* 计时器(5、30公里筛选) */
	TimeCount timeCount;
	/* 线程池 */
	ScheduledExecutorService scheduledExecutorService;
	/**
	 * Runs getDistance for each finished map touch. Being single-threaded, the checks run one at a
	 * time in touch order.
	 */
	ExecutorService compareExecutorService;
	/**
	 * Runs the merge of each fetched page into preferenceList. onDestroy shuts it down, and the
	 * handler checks that state first.
	 */
	ExecutorService comparePreferenceService;
	private ExecutorService executorService;
	private ExecutorService loadPreferenceService;

	/* 网络弹出框 */
	NetWorkDialog netWorkDialog;
	Dialog discountDialog;
	VoiceDialog voiceDialog;
	/**
	 * Map centers whose area has already been loaded. The first location fix seeds it, getDistance
	 * appends each far-off center, and a filter pick shrinks it to its last entry.
	 */
	List<LatLng> latLngs;
	private LoadingDialog2 loadingDialog;
	/* 提示动画线程码 */
	private static final int SHOW_TIP_MSG = 2;
	/**
	 * Message codes for the handler: a fetched page, the loading tip, the bank list and the
	 * activity status.
	 */
	private static final int DISCOUNT_MSG = 1;
	private static final int BANK_MSG = 3;
	private static final int ACTIVITY_MSG = 4;

	/** UI界面主要元素 */
	static class CreateView {
		/**
		 * Owner whose views are filled in by findViewById after this object is built.
		 */
		final DiscountMapActivity activity;

		/** 顶部返回键 */
		ImageView imgView_top_return;
		/** 3个按钮下面的分割线 */
		View view_discount_map_line_left, view_discount_map_line_right;
		/** 优惠分类按钮 */
		LinearLayout layout_top_type;
		TextView tv_top_type;
		ImageView imgView_top_type_icon;

		/** 银行筛选 */
		LinearLayout layout_top_bank;
		TextView tv_top_bank;
		ImageView imgView_top_bank_icon;

		MapView mapView_discount;
		Button btn_find, btn_location;

		LinearLayout layout_discount_filter;
		LinearLayout layout_dot_filter;
		TextView tv_dot_filter;
		LinearLayout layout_ask;
		/* 加载提示语 */
		TextView tv_discount_map_load;

		CreateView(DiscountMapActivity activity) {
			this.activity = activity;
		}

	}

	/***
	 * 定时器筛选
	 * 
	 */
	static class TimeCount extends CountDownTimer {

		/**
		 * Built with 2000 and 1000 by every caller, so onTick fires once and onFinish runs after 2
		 * s, widening the search.
		 */
		final DiscountMapActivity activity;

		public TimeCount(DiscountMapActivity activity, long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.activity = activity;
		}

		@Override
		public void onFinish() {
			// Set before scheduling, so the fetch that follows reads "30000" and the handler shows
			// the 30 km tip if that page is empty too.
			activity.range = "30000";
			activity.createView.tv_discount_map_load.setText("正为您加载30公里的优惠");
			// A getNetworkType result of -1 is handled as no connection everywhere in this class:
			// the network dialog is shown instead of fetching.
			if (NetworkUtil.getNetworkType(activity) != -1) {
				activity.scheduledExecutorService.schedule(activity.discountRunnable, 0,
						TimeUnit.SECONDS);
			} else {
				//重复判断是否正在显示对话框
				if(!activity.netWorkDialog.isShowing())
					activity.netWorkDialog.show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * Created on the thread that creates the activity, so every case runs there and may touch
	 * views. The runnables only send messages or post here and never change views themselves.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/* 获取优惠 */
			case DISCOUNT_MSG:
				// A page that comes back after onDestroy shut the executors down is dropped.
				if (comparePreferenceService.isShutdown()) {
					break;
				}
				// The page comes from the message rather than the field, since the field may be
				// cleared or replaced in the meantime.
				final Preferences preferences = (Preferences) msg.obj;
				// Empty data triggers the 5 km to 30 km fallback. Non-empty data is merged off the
				// UI thread, then drawn on it.
				if (preferences.getData().size() > 0) {
					createView.tv_discount_map_load.setVisibility(View.INVISIBLE);
					// Holds the whole page for drawing, while preferenceList takes only the items
					// it lacks.
					final List<Preference> list = new ArrayList<Preference>();
					comparePreferenceService.execute(new Runnable() {

						@Override
						public void run() {
							for (Preference preference : preferences.getData()) {
								// A count below 1 means the item is not yet in the list. The merge
								// runs on comparePreferenceService's single thread, so pages merge
								// one at a time.
								if (Collections.frequency(preferenceList,
										preference) < 1) {
									preferenceList.add(preference);

								}
								list.add(preference);
							}
							// The map is centered on the page's first item once its markers are
							// added.
							final Preference first = preferences.getData().get(0);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									addDiscountOverlays(list);
									centerToMyLocation(first.getLat(), first.getLng());
								}
							});

						}
					});

				} else {
					createView.tv_discount_map_load.setVisibility(View.VISIBLE);
					// The current range picks the follow-up. For example, an empty page at 5000
					// shows the 5 km tip and starts the 2 s timer. When it ends, the fetch repeats
					// at 30000, and a second empty page leaves the 30 km tip showing.
					if (range.equals("30000")) {
						createView.tv_discount_map_load.setText("30公里内无优惠，缩小地图找找");
					} else if (range.equals("5000")) {
						Log.i("range", "5公里内无优惠");
						createView.tv_discount_map_load.setText("5公里内无优惠");
						// Either branch starts a new 2 s timer and stores it in timeCount, so
						// onStop can cancel it.
						if(timeCount==null){
							timeCount = new TimeCount(DiscountMapActivity.this, 2000,
									1000);
							timeCount.start();
						}else{
							timeCount = null;
							timeCount = new TimeCount(DiscountMapActivity.this, 2000,
									1000);
							timeCount.start();
						}
					}
				}
				break;
			/* 正在努力加载中提示 */
			case SHOW_TIP_MSG:
				createView.tv_discount_map_load.setText("努力加载中…");
				createView.tv_discount_map_load.setVisibility(View.VISIBLE);
				break;
			case BANK_MSG:
				// Puts an "all banks" entry with id 0 in front of the first province's banks and
				// stores that list in BanksInfo. An empty bank list stores nothing.
				if (bankAndProvinceList.get(0).getBankList().size() > 0) {
					bankAndProvinceList.get(0).getBankList()
							.add(0, new Banks("", "全部银行", 0));
					BanksInfo.setBankses(bankAndProvinceList.get(0)
							.getBankList());
				}
				break;
			case ACTIVITY_MSG:
				// Stored for the dot filter click. Status "1" labels the button for branch search,
				// and "0" labels it for the sample activities screen.
				result = (Result) msg.obj;
				if (result != null) {
					if (result.getStatus().equals("1")) {
						createView.tv_dot_filter.setText("网点筛选");
						createView.layout_dot_filter
								.setBackgroundResource(R.drawable.map_disount_and_dots_selector);
					} else if (result.getStatus().equals("0")) {
						createView.tv_dot_filter.setText("示例优惠");
						createView.layout_dot_filter
								.setBackgroundResource(R.drawable.preference_map_activities_bg);
					}
				}
				break;
			}
		}
	};

	/** 优惠活动请求线程 */
	Runnable activityRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				String url = "http://api.example/quan/isHaveYouhui.do";
				String returnMsg = HttpUtil.request(url, null);
				// No message is sent when parsing gives null, so result stays null and the dot
				// filter click does nothing.
				Result result = JsonUtil.fromJson(returnMsg, Result.class);
				if (result != null) {
					Message msg = Message.obtain();
					msg.obj = result;
					msg.what = ACTIVITY_MSG;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** 优惠请求线程 */
	Runnable discountRunnable = new Runnable() {

		@Override
		public void run() {

			// Asks for page 1 with up to 200 items, sorted ascending by order 0.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("pagenum", "1"));
			params.add(new BasicNameValuePair("pagesize", "200"));
			params.add(new BasicNameValuePair("range", range));
			params.add(new BasicNameValuePair("newstype1", "1"));
			params.add(new BasicNameValuePair("orderby", "0"));
			params.add(new BasicNameValuePair("ordersort", "asc"));

			// A selected city always wins, so with one set, every request uses the city's
			// coordinates whatever center getDistance stored.
			if (AppConfig.isCitySelected) {
				params.add(new BasicNameValuePair("lng", "" + AppConfig.longitude));
				params.add(new BasicNameValuePair("lat", "" + AppConfig.latitude));
			} else {
				params.add(new BasicNameValuePair("lng", "" + mLongtitude));
				params.add(new BasicNameValuePair("lat", "" + mLatitude));
			}

			// Empty ids send no filter: a bank pick with id 0 and the "all types" entry both give
			// "".
			params.add(new BasicNameValuePair("bankid", bankSelectId));
			params.add(new BasicNameValuePair("typeid", typeSelectId));
			try {
				String url = "http://api.example/youhui/getYouHuiList.do";
				String returnMsg = HttpUtil.request(url, params);
				// The page goes with its message, as onStop clears the preferences field.
				Preferences preferences = JsonUtil.fromJson(returnMsg, Preferences.class);
				Log.i("preferences", preferences.toString());
				if (preferences != null) {
					Message msg = Message.obtain();
					msg.what = DISCOUNT_MSG;
					msg.obj = preferences;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A failed load hides the tip, so back and return work again, and says so.
				handler.post(new Runnable() {

					@Override
					public void run() {
						createView.tv_discount_map_load.setVisibility(View.INVISIBLE);
						Toast.makeText(getApplicationContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/* 银行请求线程 */
	Runnable bankRunnable = new Runnable() {

		@Override
		public void run() {
			// The bank list request carries no parameters.
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			try {
				String url = "http://api.example/city/bankcity.do";
				String json = HttpUtil.request(url, list);
				// Only a non-empty reply replaces bankAndProvinceList and triggers BANK_MSG.
				if (!StringUtil.isEmpty(json)) {
					Type type = new TypeToken<ArrayList<BankAndProvince>>() {
					}.getType();
					bankAndProvinceList = JsonUtil.fromJson(json, type);
					Message msg = Message.obtain();
					msg.what = BANK_MSG;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/***
	 * 添加优惠覆盖物方法
	 * 
	 * @param list
	 */
	final void addDiscountOverlays(List<Preference> list) {

		Log.i("firstPage", "firstPage");

		// Passing a null list skips adding markers.
		if (list != null) {
			// Markers use mMarker as their icon. The marker click listener expects each marker's
			// extra info to hold its Preference under the key "preference".
			MapOverlayUtil.addOverlays(list, mMarker, null, null,
					mBaiduMap, null);
		}

	}

	/***
	 * 设置百度地图中心
	 * 
	 * @param latitude
	 * @param longtitude
	 */
	final void centerToMyLocation(double latitude, double longtitude) {
		// Moves the center with an animation and keeps the zoom level.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
				latitude, longtitude));
		mBaiduMap.animateMapStatus(msu);

	}

	/**
	 * 视图相关的实例化
	 */
	private void findViewById() {
		// Calls the inherited findViewById(int), so it must run after setContentView. It also
		// builds the dialogs, lists, executors and map that the runnables and listeners use.
		createView = new CreateView(this);
		createView.imgView_top_return = (ImageView) findViewById(R.id.imgView_location_return);
		createView.view_discount_map_line_left = findViewById(R.id.view_discount_map_line_left);
		createView.view_discount_map_line_right = findViewById(R.id.view_discount_map_line_right);
		createView.layout_top_type = (LinearLayout) findViewById(R.id.layout_discount_map_type);
		createView.tv_top_type = (TextView) findViewById(R.id.tv_discount_map_type);
		createView.imgView_top_type_icon = (ImageView) findViewById(R.id.imgView_discount_map_type_dropdown_icon);
		createView.layout_top_bank = (LinearLayout) findViewById(R.id.layout_discount_map_bank);
		createView.tv_top_bank = (TextView) findViewById(R.id.tv_discount_map_bank);
		createView.imgView_top_bank_icon = (ImageView) findViewById(R.id.imgView_discount_map_bank_dropdown_icon);
		createView.mapView_discount = (MapView) findViewById(R.id.baidu_discount_map_mapview);
		createView.btn_find = (Button) findViewById(R.id.btn_discount_map_find);
		createView.btn_location = (Button) findViewById(R.id.btn_discount_map_mylocation);
		// 筛選部分
		createView.layout_discount_filter = (LinearLayout) findViewById(R.id.layout_discount_map_filter_discount);
		createView.layout_dot_filter = (LinearLayout) findViewById(R.id.layout_discount_map_filter_dot);
		createView.tv_dot_filter = (TextView) findViewById(R.id.tv_discount_map_filter_dot);
		createView.layout_ask = (LinearLayout) findViewById(R.id.layout_discount_map_ask);
		createView.tv_discount_map_load = (TextView) findViewById(R.id.tv_discount_map_load);

		// Every clickable view gets its own clcikListener, and each one dispatches on the view id.
		createView.imgView_top_return.setOnClickListener(new clcikListener(this));
		createView.layout_top_type.setOnClickListener(new clcikListener(this));
		createView.layout_top_bank.setOnClickListener(new clcikListener(this));
		createView.btn_find.setOnClickListener(new clcikListener(this));
		createView.btn_location
				.setOnClickListener(new clcikListener(this));
		createView.layout_discount_filter
				.setOnClickListener(new clcikListener(this));
		createView.layout_dot_filter.setOnClickListener(new clcikListener(this));
		createView.layout_ask.setOnClickListener(new clcikListener(this));

		this.netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		this.netWorkDialog.setCanceledOnTouchOutside(true);
		this.loadingDialog = LoadingDialog2.createDialog(this);
		this.loadingDialog.setCanceledOnTouchOutside(false);

		this.bankAndProvinceList = new ArrayList<BankAndProvince>();
		this.latLngs = new ArrayList<LatLng>();
		// One thread, so the fetches from the timer, panning and filter picks run in the order
		// they are scheduled.
		this.scheduledExecutorService = Executors.newScheduledThreadPool(1);
		this.compareExecutorService = Executors.newSingleThreadExecutor();
		this.comparePreferenceService = Executors.newSingleThreadExecutor();
		this.executorService = Executors.newSingleThreadExecutor();
		this.loadPreferenceService = Executors.newSingleThreadExecutor();

		mBaiduMap = createView.mapView_discount.getMap();
		// Only ACTION_UP matters: when a drag or tap ends, the map's center is checked against the
		// centers already loaded.
		mBaiduMap.setOnMapTouchListener(new OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {

				int x = (int) event.getX();
				int y = (int) event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.i("x,y-down", "x:"+x+",y=" + y);
					break;
				case MotionEvent.ACTION_UP:
					Projection projection = createView.mapView_discount.getMap()
							.getProjection();
					// targetScreen is the screen point of the map's center, which the projection
					// turns back into a LatLng.
					Point centerPoint = mBaiduMap.getMapStatus().targetScreen;
					Log.i("centerPoint", centerPoint.toString());
					final LatLng centerLatlng = projection
							.fromScreenLocation(centerPoint);
					Log.i("centerLatlng", centerLatlng.toString());
					if (NetworkUtil.getNetworkType(DiscountMapActivity.this) != -1) {
						// The distance check runs off the UI thread, and it reports back through
						// the handler.
						compareExecutorService.execute(new Runnable() {

							@Override
							public void run() {
								getDistance(centerLatlng);

							}
						});

					} else {
						if(!netWorkDialog.isShowing())
							netWorkDialog.show();
					}

					break;
				}
			}
		});

		// Hides the built-in zoom buttons and opens at zoom level 15.
		createView.mapView_discount.showZoomControls(false);
		/** 设置地图初始缩放级别 */
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		mBaiduMap.setMapStatus(msu);
		// Gives the fields a non-null start. receiveDataFromIntent may replace preferences.
		preferences = new Preferences();
		preferenceList = new ArrayList<Preference>();

	}

	/***
	 * 滑动地图比較兩點距離
	 * @param latLng
	 */
	final void getDistance(LatLng latLng) {
		// Counts loaded centers within 5000 m of the new one. For example, with latLngs [A], a
		// center 3 km from A gives total 1 and nothing happens, while one 6 km away gives 0. That
		// center is then appended, becomes the stored center and is fetched at 5000.
		int total = 0;
		for (int i = 0; i < latLngs.size(); i++) {
			double distance = DistanceUtil.getDistance(latLngs.get(i), latLng);
			if (distance <= 5000) {
				Log.i("distance-小 ", distance + "");
				total++;
			}
		}
		// 5公里内没有已加载过的坐标点时重新加载优惠
		if (total < 1) {
			Log.i("total", total + "");
			latLngs.add(latLng);
			mLatitude = latLng.latitude;
			mLongtitude = latLng.longitude;
			Log.i("mLatitude,mLongtitude", "mLatitude:" + mLatitude
					+ ",mLongtitude:" + mLongtitude);

			// Runs off the UI thread, so the loading tip is shown through the handler.
			Message msg = Message.obtain();
			msg.what = SHOW_TIP_MSG;
			handler.sendMessage(msg);
			if (NetworkUtil.getNetworkType(this) != -1) {
				// A new area always starts from the 5 km radius, even after an earlier page
				// widened to 30 km.
				range = "5000";
				scheduledExecutorService.schedule(discountRunnable, 0,
						TimeUnit.SECONDS);
			} else {
				if (!netWorkDialog.isShowing()) {
					netWorkDialog.show();
				}
			}
			Log.i("Latlngs", latLngs.toString());

		}
	}

	/** 百度地图定位 */
	private void initLocation() {

		// Builds a fresh client and listener on each call, including from onRestart. Fixes arrive
		// only after onStart calls start.
		mLocationMode = LocationMode.NORMAL;
		mLocationClient = new LocationClient(this);
		mLocationListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Feeds each fix's radius, latitude and longitude to the map's my-location layer.
				MyLocationData data = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(data);
				// mIconLocation is assigned at the end of initLocation, before any fix can arrive.
				MyLocationConfiguration config = new MyLocationConfiguration(
						mLocationMode, true, mIconLocation);
				mBaiduMap.setMyLocationConfigeration(config);

				// Each fix, one every 5 s, overwrites the stored center, including one that
				// getDistance moved.
				mLatitude = location.getLatitude();
				mLongtitude = location.getLongitude();

				// Needs setIsNeedAddress(true) below. The value is passed to the list screens as
				// currentCity.
				currentCity = location.getCity();

				// isFirstIn is never set back to true, so only the first fix of the instance
				// recenters the map, seeds latLngs and may trigger a fetch.
				if (isFirstIn) {
					Log.i("MapActivity-isFirstIn->", "mLongtitude:"
							+ mLongtitude + ",mLatitude:" + mLatitude);
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newLatLng(new LatLng(location.getLatitude(),
									location.getLongitude()));

					mBaiduMap.animateMapStatus(msu);

					isFirstIn = false;

					/* 默认生成第一个坐标 */
					latLngs.add(new LatLng(mLatitude, mLongtitude));

					/* 首次进入DiscountMapActivity将自动加载较小优惠 */
					if (isFirstPage) {
						if (NetworkUtil.getNetworkType(DiscountMapActivity.this) != -1) {
							/* 默认加载5公里内优惠，若无则增加至30公里 */
							scheduledExecutorService.schedule(discountRunnable,
									0, TimeUnit.SECONDS);
						} else {
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					}

				}
			}

		};
		mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		// Asks for bd09ll coordinates with address data and GPS, at one fix every 5000 ms.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);

		// The my-location icon is scaled to 25 by 40 pixels.
		mIconLocation = BitmapDescriptorFactory
				.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.network_position_icon), 25, 40, true));

	}

	/*** 获取传递过来的优惠 */
	private void receiveDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// selectType 1 brings a page to show, and 4 asks for a fetch on the first fix. Any
			// other value leaves the map empty until a pan or filter pick.
			selectType = intent.getIntExtra("selectType", 0);
			if (selectType == 1) {
				preferences = (Preferences) intent
						.getSerializableExtra("preferences");
				conditions = intent.getStringExtra("conditions");
				// A non-empty page is drawn, centered on its first item, and copied into
				// preferenceList so later pages skip duplicates.
				if (preferences.getData().size() > 0) {
					addDiscountOverlays(preferences.getData());
					centerToMyLocation(preferences.getData().get(0).getLat(),
							preferences.getData().get(0).getLng());
					for (int i = 0; i < preferences.getData().size(); i++) {
						preferenceList.add(preferences.getData().get(i));
					}

				} else {
					// An empty page goes straight to the 30 km wait: the tip shows now and the
					// timer fetches after 2 s.
					createView.tv_discount_map_load.setText("5公里内无优惠");
					createView.tv_discount_map_load.setVisibility(View.VISIBLE);
					range = "30000";
					timeCount = new TimeCount(this, 2000, 1000);
					timeCount.start();

				}
			} else if (selectType == 4) {
				if (NetworkUtil.getNetworkType(this) != -1) {
					isFirstPage = true;
				}

			}
			/** 对地图覆盖物添加监听事件 */
			mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					Bundle extraInfo = marker.getExtraInfo();
					Preference preference = (Preference) extraInfo
							.getSerializable("preference");
					centerToMyLocation(preference.getLat(),
							preference.getLng());

					Log.i("MapActivity--->",
							mBaiduMap
									.getProjection()
									.toScreenLocation(
											new LatLng(preference.getLat(),
													preference.getLng()))
									.toString());
					discountDialog = new DiscountDialog(
							DiscountMapActivity.this, R.style.MapDialogStyle,
							preference);
					Window dialogWindow = discountDialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();

					int widthPix = ScreenUtil.getScreenWidth(DiscountMapActivity.this);
					// The dialog is 90% of the screen width. For example, a 1080 px screen gives
					// width 972, and below API 19 a padding of 54 px on each side.
					lp.width = widthPix * 9 / 10;
					if (Build.VERSION.SDK_INT < 19) {
						dialogWindow.getDecorView().setPadding(
								ScreenUtil.getScreenWidth(DiscountMapActivity.this) / 20,
								0,
								ScreenUtil.getScreenWidth(DiscountMapActivity.this) / 20, 0);
					}
					dialogWindow.setAttributes(lp);
					discountDialog.show();
					discountDialog.setCanceledOnTouchOutside(true);
					// Returning true consumes the marker click.
					return true;
				}
			});

		}

	}

	/** 按钮监听器 */
	static class clcikListener implements OnClickListener {
		final DiscountMapActivity activity;

		clcikListener(DiscountMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			// The popups are given a clcikListener too, so a tap on their bottom area closes them.
			case R.id.view_bank_filter_bottom:
				activity.discountMapBankFilterPopWindow.dismiss();
				break;
			case R.id.layout_discount_map_type:
				activity.createView.imgView_top_type_icon
						.setImageResource(R.drawable.youhui_list_below_select);
				activity.createView.tv_top_type.setTextColor(activity
						.getResources().getColor(R.color.color_txt_red));

				// The type list is parsed again from ApiConfig.typesJson on every open, with an
				// "all types" entry whose id is "" placed first.
				Type type = new TypeToken<ArrayList<Types>>() {
				}.getType();
				List<Types> typesList = JsonUtil.fromJson(ApiConfig.typesJson,
						type);
				typesList.add(0, new Types("", "全部类型", null));
				// Both branches build a new popup, so each open starts from fresh data.
				if (activity.preferencePopWindow != null) {
					activity.preferencePopWindow = null;
					activity.preferencePopWindow = new PreferencePopWindow(
							activity, new listItemClickListener(activity),
							typesList, ApiConfig.getTypeIcons(), new clcikListener(
									activity), ScreenUtil.getScreenWidth(activity) / 2);
				} else {

					activity.preferencePopWindow = new PreferencePopWindow(
							activity, new listItemClickListener(activity),
							typesList, ApiConfig.getTypeIcons(), new clcikListener(
									activity), ScreenUtil.getScreenWidth(activity) / 2);
				}
				activity.preferencePopWindow.showPopWindow(activity,
						activity.createView.view_discount_map_line_right);
				activity.preferencePopWindow
						.setOnDismissListener(new popuOndismissListener(
								activity));
				break;
			case R.id.layout_discount_map_bank:
				activity.createView.imgView_top_bank_icon
						.setImageResource(R.drawable.youhui_list_below_select);
				activity.createView.tv_top_bank.setTextColor(activity
						.getResources().getColor(R.color.color_txt_red));
				Log.i("bankselect", "银行筛选");
				// A new bank popup is built on every open, from the shared BanksInfo list, at two
				// thirds of the screen width.
				activity.discountMapBankFilterPopWindow = new BankFilterPopWindow2(
						activity, new listItemClickListener(activity),
						BanksInfo.getBankses(), new clcikListener(activity),
						ScreenUtil.getScreenWidth(activity) * 2 / 3);
				// 调整popwidow在view的位置
				activity.discountMapBankFilterPopWindow.showPopWindow(activity,
						activity.createView.view_discount_map_line_right);
				activity.discountMapBankFilterPopWindow
						.setOnDismissListener(new popuOndismissListener(
								activity));
				break;

			case R.id.imgView_location_return:
				// The visible tip means a load is running or no result was found. Unlike onKeyUp,
				// this check does not exempt the 30 km tip.
				if (activity.createView.tv_discount_map_load.getVisibility() != View.VISIBLE) {
					activity.finish();
				}
				break;
			case R.id.btn_discount_map_find:
				intent.setClass(activity, DiscoverActivity.class);
				// 传递控制为页面搜索标识
				intent.putExtra("selectType", activity.selectType);
				activity.startActivity(intent);
				break;
			case R.id.btn_discount_map_mylocation:
				activity.centerToMyLocation(mLatitude, mLongtitude);
				break;

			case R.id.layout_discount_map_filter_discount:
				intent.setClass(activity, DiscountListActivity.class);

				if (AppConfig.isCitySelected) {

					intent.putExtra("currentCity", AppConfig.city);
					intent.putExtra("lng", AppConfig.longitude);
					intent.putExtra("lat", AppConfig.latitude);
				} else {
					intent.putExtra("currentCity", activity.currentCity);
					intent.putExtra("lng", mLongtitude);
					intent.putExtra("lat", mLatitude);
				}
				// The list screens get the selected city's coordinates if there is one, otherwise
				// the stored center. 35 and 36 are the request codes.
				activity.startActivityForResult(intent, 35);
				break;
			case R.id.layout_discount_map_filter_dot:
				// 活动状态尚未返回
				if (activity.result == null) {
					break;
				}
				if (activity.result.getStatus().equals("1")) {
					intent.setClass(activity, DotListActivity.class);
					if (AppConfig.isCitySelected) {
						intent.putExtra("currentCity", AppConfig.city);
						intent.putExtra("lng", AppConfig.longitude);
						intent.putExtra("lat", AppConfig.latitude);
					} else {
						intent.putExtra("currentCity", activity.currentCity);
						intent.putExtra("lng", mLongtitude);
						intent.putExtra("lat", mLatitude);
					}
					activity.startActivityForResult(intent, 36);

				} else if (activity.result.getStatus().equals("0")) {

					// Status "0" opens the sample activities screen with no extras.
					intent.setClass(activity, PreferenceActivitiesActivity.class);
					activity.startActivity(intent);
				}

				break;
			case R.id.layout_discount_map_ask:
				if (NetworkUtil.getNetworkType(activity) != -1) {
					activity.voiceDialog = new VoiceDialog(activity, null, 85, R.style.MapDialogStyle);
					activity.voiceDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									
									// The dialog's keyword is read when it closes. An empty
									// keyword opens nothing, and a non-empty one opens the
									// discount list filtered by it.
									if (!StringUtil.isEmpty(activity.voiceDialog
											.getKeyword())) {
										Log.i("keyword",
												activity.voiceDialog
														.getKeyword());
										Intent intent = new Intent();
										intent.setClass(activity,
												DiscountListActivity.class);

										intent.putExtra("keyword",
												activity.voiceDialog
														.getKeyword());
										if (AppConfig.isCitySelected) {
											intent.putExtra("currentCity",
													AppConfig.city);
											intent.putExtra("lng",
													AppConfig.longitude);
											intent.putExtra("lat",
													AppConfig.latitude);
										} else {
											intent.putExtra(
													"currentCity",
													activity.currentCity);
											intent.putExtra("lng",
													mLongtitude);
											intent.putExtra("lat",
													mLatitude);
										}
										activity.startActivity(intent);
									}
								}
							});
					activity.voiceDialog.setCanceledOnTouchOutside(true);
					activity.voiceDialog.show();
				} else {
					if (!activity.netWorkDialog.isShowing()) {
						activity.netWorkDialog.show();
					}
				}
				break;
			case R.id.view_type_filter_bottom:
				activity.preferencePopWindow.dismiss();
				break;
			}
		}
	}

	/***
	 * listitem点击监听器
	 * 
	 */
	static class listItemClickListener implements OnItemClickListener {
		final DiscountMapActivity activity;

		listItemClickListener(DiscountMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView,
				int position, long id) {
			// Dispatches on the list's id, so one listener serves both the bank popup and the type
			// popup.
			switch (adapterView.getId()) {
			case R.id.lv_discount_bank_filter:
				bankIdChange = true;
				bankIdPosition = position;
				Banks banks = (Banks) adapterView.getItemAtPosition(position);
				// The "all banks" entry has id 0, which becomes "" so the request carries no bank
				// filter.
				activity.bankSelectId = "" + banks.getZtTypeid();
				if (activity.bankSelectId.equals("0")) {
					activity.bankSelectId = "";
				}
				Log.i("bankid", activity.bankSelectId);
				activity.discountMapBankFilterPopWindow.dismiss();
				String temp = banks.getZtTypename();
				// Picking "all banks" puts the plain label back on the top button.
				if (temp.equals("全部银行")) {
					temp = "银行";
				}
				activity.createView.tv_top_bank.setText(temp);
				break;
			case R.id.lv_type_filter:
				typeIdChange = true;
				typeIdPosition = position;
				Types types = (Types) adapterView.getItemAtPosition(position);

				activity.typeSelectId = types.getId();
				activity.preferencePopWindow.dismiss();
				activity.createView.tv_top_type.setText(types.getMenu());
				break;
			}
			// 尚无坐标点时沿用当前坐标
			if (!activity.latLngs.isEmpty()) {
				mLatitude = activity.latLngs.get(activity.latLngs.size() - 1).latitude;
				mLongtitude = activity.latLngs.get(activity.latLngs.size() - 1).longitude;
			}
			// Shrinks the loaded centers to the last one. For example, [A, B, C] becomes [C], so
			// the filtered page for C is the only loaded area and later pans are measured against
			// it.
			if (activity.latLngs.size() > 1) {
				LatLng temp = new LatLng(
						activity.latLngs.get(activity.latLngs.size() - 1).latitude,
						activity.latLngs.get(activity.latLngs.size() - 1).longitude);
				activity.latLngs.clear();
				activity.latLngs.add(temp);
			}
			Log.i("latlngs", activity.latLngs.toString());
			Log.i("mLatitude,mLongtitude", "mLatitude:" + mLatitude
					+ ",mLongtitude:" + mLongtitude);
			// Removes all markers and forgets the shown items, so the merge starts over for the
			// new filter.
			activity.mBaiduMap.clear();
			activity.preferenceList.clear();
			if (NetworkUtil.getNetworkType(activity) != -1) {
				// Each pick starts again at 5 km and shows the tip until the page or a failure
				// hides it.
				activity.range = "5000";
				activity.createView.tv_discount_map_load.setVisibility(View.VISIBLE);
				activity.scheduledExecutorService.schedule(activity.discountRunnable, 0,
						TimeUnit.SECONDS);
			} else {
				if (!activity.netWorkDialog.isShowing()) {
					activity.netWorkDialog.show();
				}
			}
		}
	}

	/** Popupwindow消失监听器 */
	static class popuOndismissListener implements PopupWindow.OnDismissListener {
		final DiscountMapActivity activity;

		popuOndismissListener(DiscountMapActivity activity) {
			this.activity = activity;
		}

		@Override
		/**popwindow dismiss事件*/
		public void onDismiss() {
			// Resets both top buttons, whichever popup was closed.
			activity.createView.imgView_top_bank_icon
					.setImageResource(R.drawable.youhui_list_top_normal);
			activity.createView.tv_top_bank.setTextColor(activity
					.getResources().getColor(R.color.color_txt_t7));
			activity.createView.imgView_top_type_icon
					.setImageResource(R.drawable.youhui_list_top_normal);
			activity.createView.tv_top_type.setTextColor(activity
					.getResources().getColor(R.color.color_txt_t5));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, which Android requires for window features. The map SDK is
		// initialized before the layout with its MapView is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 在使用定位SDK前初始化
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.activity_discount_map);
		findViewById();
		// With a city selected, or without a connection, initLocation is not called and
		// mLocationClient stays null. This is why onStart, onStop and onDestroy check it.
		if (AppConfig.isCitySelected) {
			centerToMyLocation(AppConfig.latitude, AppConfig.longitude);
		} else {

			if (NetworkUtil.getNetworkType(this) != -1) {
				initLocation();
			} else {
				netWorkDialog.show();
			}
		}

		// BanksInfo is a shared cache. If empty, it is fetched. Otherwise it gets exactly one "all
		// banks" entry in front: [all(0), X] becomes [all, X] and [X] becomes [all, X].
		if (BanksInfo.getBankses().size() < 1) {
			if (NetworkUtil.getNetworkType(DiscountMapActivity.this) != -1) {
				new Thread(bankRunnable).start();
			} else {
				if (!netWorkDialog.isShowing()) {
					netWorkDialog.show();
				}
			}
		} else {
			if (BanksInfo.getBankses().get(0).getZtTypeid() == 0) {
				BanksInfo.getBankses().remove(0);
				BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
			} else {
				BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
			}
		}

		// 加载优惠活动数据
		if (NetworkUtil.getNetworkType(DiscountMapActivity.this) != -1) {
			new Thread(activityRunnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}

		// Runs last, since it needs createView, mBaiduMap and preferenceList from findViewById.
		receiveDataFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView's lifecycle calls here and in onPause and onResume follow the activity's own
		// lifecycle.
		createView.mapView_discount.onDestroy();
		// The location listener and the executors' threads go with the screen. executorService
		// and loadPreferenceService are never given a task, so they hold no thread.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
		}
		scheduledExecutorService.shutdown();
		compareExecutorService.shutdown();
		comparePreferenceService.shutdown();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a load or the 5 km tip is showing, back is swallowed. The 30 km tip lets it
			// through.
			if (createView.tv_discount_map_load.getVisibility() == View.VISIBLE
					&& !createView.tv_discount_map_load.getText().equals(
							"30公里内无优惠，缩小地图找找")) {
				return true;
			} else {
				Intent intent = new Intent();
				// When this is the task's only screen, back opens MainActivity instead of
				// finishing. super.onKeyUp still runs afterwards.
				if (isTaskRoot()) {
					intent.setClass(this, MainActivity.class);
					this.startActivity(intent);
				} else {
					finish();
				}
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page and session timing, paired with the calls in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		createView.mapView_discount.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen recenters on the city or builds a new location client. That one
		// starts in onStart, which follows onRestart.
		if (AppConfig.isCitySelected) {
			centerToMyLocation(AppConfig.latitude, AppConfig.longitude);
		} else {
			initLocation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
		createView.mapView_discount.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!AppConfig.isCitySelected) {
			// The my-location layer and the client run only between onStart and onStop, and only
			// without a selected city.
			mBaiduMap.setMyLocationEnabled(true);
			// 无网络时定位客户端未初始化
			if (mLocationClient != null && !mLocationClient.isStarted())
				mLocationClient.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!AppConfig.isCitySelected) {
			mBaiduMap.setMyLocationEnabled(false);
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
		}

		// Cancelling stops a pending onFinish from fetching after the screen is hidden.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		if (preferences != null) {
			preferences = null;
		}

		// Both positions go back to 0 and are pushed into the popups' static adapters, so a
		// reopened popup marks the first entry.
		DiscountMapActivity.typeIdPosition = 0;
		if (preferencePopWindow != null) {
			PreferencePopWindow.adapter.setSelectedPosition(DiscountMapActivity.typeIdPosition);
		}

		DiscountMapActivity.bankIdPosition = 0;
		if (discountMapBankFilterPopWindow != null) {
			BankFilterPopWindow2.adapter.setSelectedPosition(DiscountMapActivity.bankIdPosition);
		}

	}
}
