/*
 * Lets the user report either a new discount merchant or a new bank branch, with the form chosen
 * by the "selectType" intent extra (1 for merchant, 2 for branch). findViewId gathers the views
 * into a CreateView holder, then getIntentData shows one layout and, for merchants, fills the bank
 * spinner from the shared BanksInfo list or loads that list on a worker thread. Each submit button
 * checks its fields, disables itself and starts a Runnable that posts the form over HTTP. The
 * result returns to the UI thread through the handler, which toasts and finishes the activity,
 * while a posted task re-enables the button. The location icons start a location client whose
 * first fix fills the address field, and the listeners keep the chosen bank, reason and branch
 * type in fields that the Runnables read.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.RecommendReasonAdapter;
import com.valleza.cardbabyclient.adapter.BankSpinnerAdapter;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.CorrectionResult;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.service.NetWorkReceiver;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.Md5Util;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.TimeFormatUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发现商户（优惠）、发现网点
 */
public class DiscoverActivity extends Activity{

	/**
	 * Holder for every view; it stays null until findViewId runs in onCreate, so all listeners,
	 * the handler and both submit Runnables rely on that call coming first.
	 */
	DiscoverActivity.CreateView createView;
	BaiduMap mBaiduMap;
	/**
	 * Created in code by findViewId rather than looked up from the layout; onPause, onResume and
	 * onDestroy forward to it, and its map receives each location fix.
	 */
	MapView mMapView;
	
	NetWorkDialog netWorkDialog;
	
	/**
	 * Static, so the last fix outlives this activity instance; every fix overwrites both values.
	 */
	static double mLongtitude,mLatitude;//地图的经纬度
	LocationMode mLocationMode;
	float mCurrentX;
	BitmapDescriptor mIconLocation;
	/**
	 * Static full address text from the latest fix; it can be null or empty when the fix has no
	 * address.
	 */
	static String detailAddress;
	/**
	 * Only the first fix after creation fills the address field and moves the map; nothing resets
	 * it, so a later tap on a location icon restarts the client but does not refill the field.
	 */
	boolean isFirstIn=true;
	private LocationClient mLocationClient;
	private MyLocationListener mLocationListener;
	private List<CorrectionResult> results;

	/**
	 * 1 shows the merchant form, 2 the branch form, and 0 (extra absent) changes neither layout;
	 * the value also picks which address field the first fix fills.
	 */
	int selectType;                         //选择发现类型：商户 网点
	/**
	 * message.what codes shared by the worker Runnables and the handler.
	 */
	private static final int NEW_MERCHANT_SUBMIT_FLAG=1;
	private static final int NEW_DOT_SUBMIT_FLAG=2;
	private static final int BANK_MSG_FLAG=3;//获取银行信息

    /**
     * Replaced as a whole by bankRunnable on a worker thread, then read by the handler on the UI
     * thread only after the BANK_MSG_FLAG message arrives.
     */
    List<BankAndProvince> bankAndProvinceList;
	Banks bank;
	/**
	 * Set by the bank spinner listener and null until an item is selected; the placeholder entry
	 * yields an empty id, and the merchant commit needs both values to be non-empty.
	 */
	String select_bank_name,select_bank_id;
	
	/**
	 * "1" means business hall and "2" means ATM; the value is sent as wdtype, and the hall is the
	 * default.
	 */
	String dotType="1";
	/**
	 * The default equals the first spinner entry, so a user who never picks a reason sends that
	 * entry's text as tjly.
	 */
	String recommendReason="推荐理由";

	/**
	 * Built when the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread and may touch views and finish the activity.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Result result;
			switch (msg.what) {
				// Whatever text the server returns is toasted and the activity closes, with no
				// check of the content; if the response was null, no message is sent and the form
				// stays open.
				case NEW_MERCHANT_SUBMIT_FLAG://发现新商户提交信息
					result=(Result)msg.obj;
					if(result!=null){
						Toast.makeText(DiscoverActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
						DiscoverActivity.this.finish();
					}
					break;
				case NEW_DOT_SUBMIT_FLAG://发现新网点提交信息
					result=(Result)msg.obj;
					if(result!=null){
						Toast.makeText(DiscoverActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
						DiscoverActivity.this.finish();
					}
					break;
				case BANK_MSG_FLAG:
					// The first BankAndProvince entry must hold at least one bank. A placeholder
					// Banks with id 0 goes in at index 0 so that the spinner opens on the prompt.
					if(!bankAndProvinceList.isEmpty()&&bankAndProvinceList.get(0).getBankList().size()>0){
						bankAndProvinceList.get(0).getBankList().add(0, new Banks("","优惠银行",0));
						// The list is stored in the shared BanksInfo, so the next time the
						// merchant form opens, getIntentData takes the cached branch and makes no
						// request.
						BanksInfo.setBankses(bankAndProvinceList.get(0).getBankList());
						BankSpinnerAdapter adapter = new BankSpinnerAdapter(DiscoverActivity.this, BanksInfo.getBankses());
						createView.sp_discount_bank.setAdapter(adapter);
					}
					break;
			}
		}
	};
	
	/**
	 * Runs on a worker thread started by the merchant commit click and reads the EditText contents
	 * from that thread.
	 */
	Runnable merchantDiscoverRunnable=new Runnable() {
		@Override
		public void run() {
			List<NameValuePair> pairs=new ArrayList<NameValuePair>();
			//根据用户登陆状态来判断当前userid是否要传过去
			if("1".equals(LoginUserInfo.getUserInfo().getStatus())){
				pairs.add(new BasicNameValuePair("userid",LoginUserInfo.getUserInfo().getId()+""));//userId
				pairs.add(new BasicNameValuePair("username", LoginUserInfo.getUserInfo().getUser()));//userName
			}else{
				pairs.add(new BasicNameValuePair("userid", ""));//userId
			}
			pairs.add(new BasicNameValuePair("shname", createView.edit_new_merchant.getText().toString()));
			// The commit check has already ensured this id is non-empty, so the placeholder bank
			// is never submitted.
			pairs.add(new BasicNameValuePair("bankid", select_bank_id));
			pairs.add(new BasicNameValuePair("newstype", createView.edit_discount_type.getText().toString()));
			pairs.add(new BasicNameValuePair("shaddress", createView.edit_merchant_address.getText().toString()));
			pairs.add(new BasicNameValuePair("tjly", recommendReason));
			try {
				String url = "http://api.example/youhui/saveNewslistFind.do";
				// A null response sends no message. An exception is only printed. In both cases
				// the activity stays open and the finally block still re-enables the button.
				String str=HttpUtil.post(url, pairs);
				if(str!=null){
					Result result=JsonUtil.fromJson(str, Result.class);
					Message msg=new Message();
					msg.what=NEW_MERCHANT_SUBMIT_FLAG;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posted to the handler because views may only change on the UI thread. It is
				// queued after any result message, so it runs after the toast, and it runs whether
				// the request succeeded or not.
				handler.post(new Runnable() {
					@Override
					public void run() {
						createView.btn_merchant_commit.setEnabled(true);
					}
				});
			}
		}
	};
	
	Runnable dotDiscoverRunnable=new Runnable() {
		@Override
		public void run() {
			// The same timestamp goes out as t and, hashed, as md, so the two values always
			// describe one moment.
			String timestamp = TimeFormatUtils.currentTime();
			List<NameValuePair> pairs=new ArrayList<NameValuePair>();
			//根据用户登陆状态来判断当前userid是否要传过去
			if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())&&LoginUserInfo.getUserInfo().getStatus().equals("1")){
				pairs.add(new BasicNameValuePair("userid", LoginUserInfo.getUserInfo().getId()+""));//userId
				pairs.add(new BasicNameValuePair("username", LoginUserInfo.getUserInfo().getUser()));//userName
			}else{
				pairs.add(new BasicNameValuePair("userid",""));
			}
			pairs.add(new BasicNameValuePair("bankname", createView.edit_new_dot.getText().toString()));
			pairs.add(new BasicNameValuePair("bankaddress", createView.edit_dot_address.getText().toString()));
			pairs.add(new BasicNameValuePair("wdtype", dotType));
			pairs.add(new BasicNameValuePair("key", "CLIENT_KEY_PLACEHOLDER"));
			pairs.add(new BasicNameValuePair("md", Md5Util.md5(timestamp)));
			pairs.add(new BasicNameValuePair("t", timestamp));
			try {
				String str=HttpUtil.post("http://api.example/bankwd/findBankWd.do", pairs);
				if(str!=null){
					Result result=JsonUtil.fromJson(str, Result.class);
					Message msg=new Message();
					msg.what=NEW_DOT_SUBMIT_FLAG;
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				handler.post(new Runnable() {
					@Override
					public void run() {
						createView.btn_dot_commit.setEnabled(true);
					}
				});
			}
		}
	};
	/**
	 * Fetches banks grouped by province with an empty parameter list; the handler uses only the
	 * first group.
	 */
	Runnable bankRunnable=new Runnable() {
		@Override
		public void run() {
			final ArrayList<NameValuePair> pairs=new ArrayList<NameValuePair>();
			String url = "http://api.example/city/bankcity.do";
			try {
				String response=HttpUtil.post(url, pairs);
				// A null or empty response leaves the list as it was and sends no message, so the
				// spinner keeps no adapter.
				if(!StringUtil.isEmpty(response)){
					Type type = new TypeToken<ArrayList<BankAndProvince>>(){}.getType();
					// Assigned before the message is sent, so the handler sees the new list when
					// it runs.
					bankAndProvinceList = JsonUtil.fromJson(response, type);
					Message msg = Message.obtain();
					msg.what = BANK_MSG_FLAG;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Must run after setContentView, because every findViewById here depends on that layout.
	 */
	private void findViewId() {
		// Shown whenever an action needs the network but NetworkUtil reports type -1.
		netWorkDialog=new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		//顶部
		createView=new CreateView();
		createView.imgView_return=(ImageView)findViewById(R.id.imgView_discount_detail_return);
		createView.imgView_logo=(ImageView)findViewById(R.id.imgView_discount_detail_navigation_logo);
		createView.tv_top_title=(TextView)findViewById(R.id.tv_detail_top_navigation_title);
		createView.imgView_personal_center=(ImageView)findViewById(R.id.imgView_discount_detail_personal_center);
		
		// Each view gets its own listener instance, but the listener keeps no state and dispatches
		// on the view id, so sharing one instance would behave the same.
		createView.imgView_return.setOnClickListener(new clickListener());
		createView.imgView_logo.setOnClickListener(new clickListener());
		createView.imgView_personal_center.setOnClickListener(new clickListener());
		//登陆按钮
		createView.btn_login=(Button)findViewById(R.id.btn_discover_login);
		
		//发现商户布局
		createView.layout_discover_merchant=(LinearLayout)findViewById(R.id.layout_discover_merchant);
		//参数
		createView.edit_new_merchant=(EditText)findViewById(R.id.edit_new_merchant);
		createView.sp_discount_bank=(Spinner)findViewById(R.id.sp_discover_discount_bank);
		createView.edit_merchant_address=(EditText)findViewById(R.id.edit_merchant_address);
		createView.imgView_merchant_location=(ImageView)findViewById(R.id.imgView_discover_merchant_location);
		createView.edit_discount_type=(EditText)findViewById(R.id.edit_discover_discout_type);
		createView.sp_recommended_reason=(Spinner)findViewById(R.id.sp_discover_recommended_reason);
		//底部
		createView.btn_merchant_cancel=(Button)findViewById(R.id.btn_discover_merchant_cancel);
		createView.btn_merchant_commit=(Button)findViewById(R.id.btn_discover_merchant_commit);
		
		createView.sp_discount_bank.setOnItemSelectedListener(new spinnerSelectListener());
		createView.sp_recommended_reason.setOnItemSelectedListener(new spinnerSelectListener());
		createView.btn_login.setOnClickListener(new clickListener());
		createView.imgView_merchant_location.setOnClickListener(new clickListener());
		createView.btn_merchant_cancel.setOnClickListener(new clickListener());
		createView.btn_merchant_commit.setOnClickListener(new clickListener());
		
		//发现网点布局
		createView.layout_discover_dot=(LinearLayout)findViewById(R.id.layout_discover_dot);
		//参数
		createView.edit_new_dot=(EditText)findViewById(R.id.edit_new_dot);
		createView.edit_dot_address=(EditText)findViewById(R.id.edit_discover_dot_address);
		createView.imgView_dot_location=(ImageView)findViewById(R.id.imgView_discover_dot_location);
		//网点类型
		createView.rdg_dot_type=(RadioGroup)findViewById(R.id.rdogrp_discovert_dot_type);
		createView.rdobtn_business_hall=(RadioButton)findViewById(R.id.rdo_discovert_business_hall);
		createView.rdobtn_business_atm=(RadioButton)findViewById(R.id.rdo_discovert_business_atm);
		createView.ckb_business_hall=(CheckBox)findViewById(R.id.ckb_discovert_business_hall);
		createView.ckb_business_atm=(CheckBox)findViewById(R.id.ckb_discovert_business_atm);
		//底部按钮
		createView.btn_dot_cancel=(Button)findViewById(R.id.btn_discover_dot_cancel);
		createView.btn_dot_commit=(Button)findViewById(R.id.btn_discover_dot_commit);
		
		createView.rdobtn_business_hall.setOnCheckedChangeListener(new onCheckChangeListener());
		createView.rdobtn_business_atm.setOnCheckedChangeListener(new onCheckChangeListener());
		createView.ckb_business_hall.setOnCheckedChangeListener(new ckbChangeListener());
		createView.ckb_business_atm.setOnCheckedChangeListener(new ckbChangeListener());
		createView.imgView_dot_location.setOnClickListener(new clickListener());
		createView.btn_dot_cancel.setOnClickListener(new clickListener());
		createView.btn_dot_commit.setOnClickListener(new clickListener());
		
		// The login button is hidden only for status "1"; an empty or other status leaves it
		// visible.
		if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())){
			if (LoginUserInfo.getUserInfo().getStatus().equals("1")) {
				createView.btn_login.setVisibility(View.INVISIBLE);
			}
		}
		// Starts empty so the field is never null before the first load.
		bankAndProvinceList = new ArrayList<BankAndProvince>();
		// The map exists from onCreate on, which onStart relies on when it enables the my-location
		// layer.
		mMapView=new MapView(this);
		mBaiduMap=mMapView.getMap();
		results=new ArrayList<CorrectionResult>();
	}
	
	private void getIntentData(){
		// The default 0 skips both branches, leaving the title and the layout visibility as the
		// XML defines them.
		selectType=getIntent().getIntExtra("selectType", 0);
		if (selectType!=0) {
			if (selectType==1) {//发现商户
				createView.tv_top_title.setText("发现商户");
				createView.layout_discover_dot.setVisibility(View.GONE);
				createView.layout_discover_merchant.setVisibility(View.VISIBLE);
				setRecommendReasonSpinner();
				//优惠银行
				if (BanksInfo.getBankses().size()<1) {
					if (NetworkUtil.getNetworkType(this)!=-1) {//网络正常
						new Thread(bankRunnable).start();
					}else {
						if (!netWorkDialog.isShowing()) {
							netWorkDialog.show();
						}
					}
				}else {
					// A reused list may already start with a placeholder. An id-0 first item is
					// replaced, so the size stays the same: [placeholder, A, B] stays three items.
					// Any other first item gets a placeholder before it: [A, B] becomes
					// [placeholder, A, B].
					if(BanksInfo.getBankses().get(0).getZtTypeid() == 0){
						BanksInfo.getBankses().remove(0);
						BanksInfo.getBankses().add(0, new Banks("","优惠银行",0));
					}else {
						BanksInfo.getBankses().add(0, new Banks("","优惠银行",0));
					}
					BankSpinnerAdapter adapter = new BankSpinnerAdapter(this, BanksInfo.getBankses());
					createView.sp_discount_bank.setAdapter(adapter);
				}
			}else if (selectType==2) {//发现网点
				createView.tv_top_title.setText("发现网点");
				createView.layout_discover_dot.setVisibility(View.VISIBLE);
				createView.layout_discover_merchant.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 初始化定位SDK
	 */
	final void initLocation() {
		//默认为Normal普通模式.
		mLocationMode=LocationMode.NORMAL;
		//停止上一次点击开启的定位
		if (mLocationClient != null) {
			// Stops the client from an earlier tap before a new one replaces it, so only the
			// newest client keeps delivering fixes.
			mLocationClient.stop();
		}
		//声明LocationClient类
		mLocationClient = new LocationClient(this);
		//注册监听函数
		mLocationListener=new MyLocationListener();
		mLocationClient.registerLocationListener(mLocationListener);
		//地图相关设置
		LocationClientOption option = new LocationClientOption();
		// The returned coordinates use the same system as the map, so they can be passed to it
		// unchanged.
		option.setCoorType("bd09ll");//设置坐标类型.返回结果坐标系
		option.setIsNeedAddress(true);//设置是否需要地址信息.
		option.setOpenGps(true);//设置是否打开gps.
		// A 5000 ms interval makes the listener fire again and again while the client runs; onStop
		// is what stops it.
		option.setScanSpan(5000);//设置扫描间隔
		mLocationClient.setLocOption(option);
		//初始化图标,BitmapDescriptorFactory是bitmap描述信息工厂类.
		mIconLocation = BitmapDescriptorFactory
				.fromResource(R.drawable.network_position_icon);
		// start is called only when the new client is not already running.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	/**
	 * Called for each fix. It updates the map's my-location layer and the static fields every
	 * time, but does the form work only once.
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
			.direction(mCurrentX)
			.accuracy(location.getRadius())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			//设置定位数据
			mBaiduMap.setMyLocationData(locData);
			//设置自定义图标,并把其显示在最上面,拥有可控性.
			MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode,true, mIconLocation);
			mBaiduMap.setMyLocationConfigeration(config);
			// Overwritten on every fix, including those after the first.
			mLatitude = location.getLatitude();
			mLongtitude = location.getLongitude();
			detailAddress = location.getAddrStr();//取得完整的地址;

			new NetWorkReceiver();
			NetWorkReceiver.isNetworkAvailable(DiscoverActivity.this.getApplicationContext());
			//首次定位时填写地址并移动地图
			if (isFirstIn) {
				Log.i("地址",String.valueOf(location.getAddrStr()));
				if(!StringUtil.isEmpty(location.getAddrStr())){
					// Splits once at the first "市" (limit 2) and keeps the last piece. "X省Y市Z路1号"
					// gives ["X省Y", "Z路1号"], so the field gets "Z路1号"; an address without "市" is
					// used whole.
					String[] strings = location.getAddrStr().split("市", 2);
					if (selectType == 1) {
						createView.edit_merchant_address.setText(strings[strings.length - 1]);
					} else if (selectType == 2) {
						createView.edit_dot_address.setText(strings[strings.length - 1]);
					}
				}else{
					// isFirstIn is still cleared below after this toast, so a failed first fix
					// never fills the field later.
					Toast.makeText(DiscoverActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
				}
				Log.i("--isFirstIn-->", "mLongtitude:"+mLongtitude+",mLatitude:"+mLatitude+",city:"+location.getCity());
				// The map is centered on the first fix only; later fixes move the location marker
				// but not the view.
				LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(mapStatusUpdate);
				isFirstIn = false;
			}
		}
	}
	
	/**
	 * The first entry equals the default of recommendReason, so "no choice" and "first entry" send
	 * the same text.
	 */
	private void setRecommendReasonSpinner(){
		List<String> reasonList=new ArrayList<String>();
		reasonList.add("推荐理由");
		reasonList.add("价格低");
		reasonList.add("服务好");
		reasonList.add("有特色");
		RecommendReasonAdapter adapter = new RecommendReasonAdapter(this, reasonList);
		createView.sp_recommended_reason.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the title feature request would fail.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_discover);

		// findViewId must run before getIntentData, which uses createView and netWorkDialog.
		findViewId();
		getIntentData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("--CitySelectActivity-->","onDestroy()");
		//在activity执行onDestroy时执行mMapView.onDestroy(),实现地图生命周期管理
		mMapView.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session timing and page tracking, paired with the calls in onResume.
		MobclickAgent.onPause(this);//统计时长
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		Log.i("--CitySelectActivity-->","onPause()");
		//在activity执行onPause时执行mMapView.onPause(),实现地图生命周期管理
		mMapView.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("--CitySelectActivity-->","onRestart()");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		Log.i("--CitySelectActivity-->","onResume()");
		//在activity执行onResume时执行mMapView.onResume(),实现地图生命周期管理
		mMapView.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("--CitySelectActivity-->","onStart()");
		//开启定位
		mBaiduMap.setMyLocationEnabled(true);
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("--CitySelectActivity-->","onStop()");
		//关闭定位
		mBaiduMap.setMyLocationEnabled(false);
		//退出的时候记得停止定位.
		if(mLocationClient != null){
			// Stops the periodic fixes when the activity is hidden; the client is null if no
			// location icon was tapped.
			mLocationClient.stop();
		}
	}
	
	/**
	 * Plain view holder; every field is set in findViewId, and those left unassigned stay null.
	 */
	class CreateView{
		//导航
		public ImageView imgView_return,imgView_logo,imgView_personal_center;
		public TextView tv_top_title;
		/**登陆**/
		public Button btn_login;
		/**发现新商户布局**/
		public LinearLayout layout_discover_merchant;
			/**发现新商户布局参数**/
			public EditText edit_new_merchant,edit_merchant_address,edit_discount_type;
			public Spinner sp_discount_bank,sp_recommended_reason;
			public ImageView imgView_merchant_location;
		/**发现新商户布局底部按钮**/
		public Button btn_merchant_cancel,btn_merchant_commit;
		
		/**发现新网点布局**/
		public LinearLayout layout_discover_dot;
			/**发现新网点布局参数**/
			public EditText edit_new_dot,edit_dot_address;
			public ImageView imgView_dot_location;
			public RadioGroup rdg_dot_type;
			public RadioButton rdobtn_business_hall,rdobtn_business_atm;
			public CheckBox ckb_business_hall,ckb_business_atm;
		public Button btn_dot_cancel,btn_dot_commit;
	}
	/**
	 * Spinner的item被选中的监听器
	 */
	class spinnerSelectListener implements OnItemSelectedListener{

		/**
		 * One listener class serves both spinners, so the work is chosen by the parent's id.
		 */
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			switch (parent.getId()) {
				case R.id.sp_discover_discount_bank:
					// The items are Banks because this spinner's adapter is built from the
					// BanksInfo list.
					bank=(Banks)parent.getItemAtPosition(position);
					//占位项"优惠银行"的id为0，视为未选择银行
					select_bank_id = bank.getZtTypeid() == 0 ? "" : bank.getZtTypeid() + "";
					select_bank_name = bank.getZtTypename();
					break;
				case R.id.sp_discover_recommended_reason:
					// The items are Strings from the list built in setRecommendReasonSpinner.
					recommendReason=(String)parent.getItemAtPosition(position);
					Log.i("recommendReason", recommendReason);
					break;
			}
		}
		
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Radio-button variant: checking one option swaps the selected and normal drawables on both
	 * buttons and records the type.
	 */
	class onCheckChangeListener implements OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
				case R.id.rdo_discovert_business_hall:
					if (isChecked) {
						createView.rdobtn_business_hall.setButtonDrawable(R.drawable.sex_select);
						createView.rdobtn_business_atm.setButtonDrawable(R.drawable.sex_normal);
						dotType="1";
					}
					break;
				case R.id.rdo_discovert_business_atm:
					if (isChecked) {
						createView.rdobtn_business_hall.setButtonDrawable(R.drawable.sex_normal);
						createView.rdobtn_business_atm.setButtonDrawable(R.drawable.sex_select);
						dotType="2";
					}
					break;
			}
			
		}
	}
	/**
	 * 网点类型要么业务大厅 要么atm  所以应该是二选一的关系
	 * 所以用checkbox来代替
	 */
	class ckbChangeListener implements OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
				case R.id.ckb_discovert_business_hall:
					if(isChecked){
						dotType="1";
						// Unchecking the other box calls this listener again with isChecked false,
						// which changes nothing, so the calls do not loop.
						createView.ckb_business_atm.setChecked(false);
					}
					break;
				case R.id.ckb_discovert_business_atm:
					if(isChecked){
						dotType="2";
						createView.ckb_business_hall.setChecked(false);
					}
					break;
			}
		}
	}
	
	class clickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Shared by the navigation cases; the other cases never use it.
			Intent intent=new Intent();
			switch (v.getId()) {
			
				/**顶部导航**/
				case R.id.imgView_discount_detail_return://返回
					DiscoverActivity.this.finish();
					break;
				case R.id.imgView_discount_detail_navigation_logo://导航logo
					intent.setClass(DiscoverActivity.this, MainActivity.class);
					startActivity(intent);
					break;
				case R.id.imgView_discount_detail_personal_center://个人中心
					if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())&&LoginUserInfo.getUserInfo().getStatus().equals("1")) {
						intent.setClass(DiscoverActivity.this, MemberCenterActivity.class);
					}else {
						intent.setClass(DiscoverActivity.this, LoginActivity.class);
						intent.putExtra("loginBack", 81);
					}
					startActivity(intent);
					break;
				case R.id.btn_discover_login://登陆
					if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())&&LoginUserInfo.getUserInfo().getStatus().equals("1")) {//个人中心
						intent.setClass(DiscoverActivity.this, MemberCenterActivity.class);
					}else {//登陆
						intent.setClass(DiscoverActivity.this, LoginActivity.class);
						intent.putExtra("loginBack", 81);
					}
					startActivity(intent);
					break;
				case R.id.imgView_discover_merchant_location://定位
					// Location is started only with a network; otherwise the network dialog is
					// shown once.
					if (NetworkUtil.getNetworkType(DiscoverActivity.this)!=-1) {
						initLocation();
					}else {
						if (!netWorkDialog.isShowing()) {
							netWorkDialog.show();
						}
					}
					break;
				case R.id.imgView_discover_dot_location://定位
					if (NetworkUtil.getNetworkType(DiscoverActivity.this)!=-1) {
						initLocation();
					}else {
						if (!netWorkDialog.isShowing()) {
							netWorkDialog.show();
						}
					}
					break;
			
				/**发现商户底部按钮**/
				case R.id.btn_discover_merchant_cancel:
					DiscoverActivity.this.finish();
					break;
				case R.id.btn_discover_merchant_commit:
					String shName=createView.edit_new_merchant.getText().toString();
					String shAddress=createView.edit_merchant_address.getText().toString();
					// Checks run in order: name, then bank, then address. Only the first failing
					// check shows its toast.
					if(StringUtil.isEmpty(createView.edit_new_merchant.getText().toString())){
						Toast.makeText(DiscoverActivity.this, "请填写新商户名！", Toast.LENGTH_SHORT).show();
					}else if(!StringUtil.isEmpty(shName)&&(StringUtil.isEmpty(select_bank_id)||StringUtil.isEmpty(select_bank_name))){
						Toast.makeText(DiscoverActivity.this, "请选择银行！", Toast.LENGTH_SHORT).show();
					}else if(!StringUtil.isEmpty(shName)&&!StringUtil.isEmpty(select_bank_id)&&!StringUtil.isEmpty(select_bank_name)&&StringUtil.isEmpty(shAddress)){
						Toast.makeText(DiscoverActivity.this, "请填写地址！", Toast.LENGTH_SHORT).show();
					}else {
						if (NetworkUtil.getNetworkType(DiscoverActivity.this)!=-1) {//有网络
							// The button stays disabled until the Runnable's posted task
							// re-enables it, so a second tap cannot start a second request.
							createView.btn_merchant_commit.setEnabled(false);
							new Thread(merchantDiscoverRunnable).start();
						}else {
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					}
					break;

				/**发现网点底部按钮**/
				case R.id.btn_discover_dot_cancel:
					DiscoverActivity.this.finish();
					break;
				case R.id.btn_discover_dot_commit:
					// Each empty field shows its own toast; the request starts only when both
					// fields have text.
					if (createView.edit_new_dot.getText().toString().isEmpty()) {
						Toast.makeText(DiscoverActivity.this, "请输入网点!", Toast.LENGTH_SHORT).show();
					}
					if (createView.edit_dot_address.getText().toString().isEmpty()) {
						Toast.makeText(DiscoverActivity.this, "请输入网点地址!", Toast.LENGTH_SHORT).show();
					}
					if (!createView.edit_new_dot.getText().toString().isEmpty()&&!createView.edit_dot_address.getText().toString().isEmpty()) {
						if (NetworkUtil.getNetworkType(DiscoverActivity.this)!=-1) {
							createView.btn_dot_commit.setEnabled(false);
							new Thread(dotDiscoverRunnable).start();
						}else {
							if (!netWorkDialog.isShowing()) {
								netWorkDialog.show();
							}
						}
					}
					break;
			}
		}
	}
}
