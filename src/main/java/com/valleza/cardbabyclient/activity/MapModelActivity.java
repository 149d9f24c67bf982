/*
 * Shows a Baidu map whose content depends on the integer "type" extra: 1 plots discount entries, 2
 * plots branch stores, and 0 or any other value plots nothing. onCreate binds the views and map
 * first, sets up location tracking only when a network is reported, and then reads the intent
 * data. For types 1 and 2 it sets the zoom, centres on the first item, adds markers through
 * MapOverlayUtil and installs the matching marker click listener. The location client is started
 * in onStart and stopped in onStop. A tapped marker recentres the map and opens a detail dialog
 * sized to 90% of the screen width.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BranchDetailDialog;
import com.valleza.cardbabyclient.dialog.DiscountDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.Preferences;
import com.valleza.cardbabyclient.util.MapOverlayUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MapModelActivity extends Activity {
    /**
     * Holder for the bound views; the lifecycle methods dereference createView.mapView_mode, so
     * findViewById() must run in onCreate before them.
     */
    private CreateView createView;
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    private RelativeLayout mMarkerLy;
    private BitmapDescriptor mMarker;
    BaiduMap mBaiduMap;
    /**
     * Cleared after the first location fix, so the coordinate log line is written only once.
     */
    boolean isFirstIn = true;
    /**
     * Overwritten on every location fix; being static, the last fix is shared by all instances and
     * outlives this activity.
     */
    static   double mLatitude;   // 纬度
    static  double mLongtitude; // 经度
    String currentCity; // 显示当前城市
    private NetWorkDialog netWorkDialog;
    /**地图标点定义*/
    BitmapDescriptor mIconLocation;
    LocationMode mLocationMode;
    /**折扣信息集合*/
    private Preferences preferences;
    /**分支店信息集合  */
    private List<Branch> branchList;
    /**
     * Defaults to 0 when the intent has no "type" extra.
     */
    private int type;
    /**弹出框*/
    Dialog discountDialog;
    Dialog dotsDialog;
    /**
     * 初始化视图 findviewById
     */
    private void findViewById() {
		createView =new CreateView();
		createView.imgView_top_return = (ImageView) findViewById(R.id.imgView_location_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_nav_one_logo);
		createView.tv_top_title = (TextView)findViewById(R.id.tv_top_nav_one_title);
		createView.imgView_member_center = (ImageView) findViewById(R.id.imgView_nav_one_personal_center);
		createView.mapView_mode = (MapView) findViewById(R.id.baidu_mode_map_mapview);
		createView.tv_top_title.setText("地图模式");
		// Each button gets its own listener instance; the listener picks its action by view id, so
		// one class serves all three.
		createView.imgView_top_return.setOnClickListener(new clickListener());
		createView.imgView_home_page.setOnClickListener(new clickListener());
		createView.imgView_member_center.setOnClickListener(new clickListener());
		
		// Created whether or not a network exists, so onCreate can show it when location setup is
		// skipped.
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);//设置点击空白处可以消除 
		// mBaiduMap must be set here because receiveDataFromIntent and onStart use it directly.
		mBaiduMap = createView.mapView_mode.getMap();
		createView.mapView_mode.showZoomControls(false);
	}
    /** 初始化位置 */
	private void initLocation() {
		mLocationMode = LocationMode.NORMAL;
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// bd09ll is Baidu's own latitude/longitude system, so fixes line up with the map without
		// conversion.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 打开gps
		// Requests a new fix every 5000 ms while the client is started.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
    	/** 
         * 我的位置标点图标
         */
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.network_position_icon);
		// The scaled icon becomes the custom "my location" marker applied in MyLocationListener.
		Bitmap bitmap_location = Bitmap.createScaledBitmap(bitmap, 25, 40, true);// 将bitmap缩放为25x40
		 mIconLocation = BitmapDescriptorFactory.fromBitmap(bitmap_location);
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**隐藏标题栏 */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The Baidu SDK is initialised, and the title bar removed, before setContentView inflates
        // the layout that contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map_mode);
        findViewById();
        /* 地图开始定位*/
        if(NetworkUtil.getNetworkType(this)!=-1){
        	// Runs only when NetworkUtil does not return -1; otherwise mLocationClient stays null,
        	// which onStart and onStop check for.
        	initLocation();
        	
        }else{
        	if(!netWorkDialog.isShowing()){
        		netWorkDialog.show();
        	}
        	
        }
        // Runs even without a network, since markers only need the passed data and the map bound
        // in findViewById().
        receiveDataFromIntent();
    }

    /** 接收从上一个界面传递过来的数据 */
    private void receiveDataFromIntent() {
	Intent intent = getIntent();
	type = intent.getIntExtra("type", 0);
	// Type 0 adds nothing, so the map shows only the user's position when location is available.
	if(type==0){
		
	}else if(type==1){
		//传递过来的数据为 折扣信息集合  图标显示大小根据 店铺数合理显示 
		preferences = new Preferences();
		List<Preference> data = new ArrayList<>();
		// Replaces the list created above; the extra must be present because getData().size() is
		// called next.
		data = (List<Preference>) intent.getSerializableExtra("preferences");
		preferences.setData(data);
		
		// One discount zooms to level 17 to show the single shop closely; zero or several use 15,
		// e.g. three entries give 15.
		if(preferences.getData().size()==1){
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
    	    mBaiduMap.setMapStatus(mapStatusUpdate);
		}else{
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
	        mBaiduMap.setMapStatus(mapStatusUpdate);
		}
		// Both centring and addDiscountOverlays read element 0, so they run only for a non-empty
		// list.
		if(preferences.getData().size()>0){
			centerToMyLocation(preferences.getData().get(0).getLat(),preferences.getData().get(0).getLng());//地图移动到第一个坐标点为中心坐标点
		    addDiscountOverlays(preferences);//添加坐标点	
	
		}
		
		mBaiduMap.setOnMarkerClickListener(new discountMarkerClickListener());
	}else if(type==2){
		//传递过来的数据为 分支店信息集合
		branchList = (List<Branch>) intent.getSerializableExtra("branchLists");
		
		// Same rule as the discounts: one branch gives zoom 17, any other count gives 15.
		if(branchList.size()==1){
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
    	    mBaiduMap.setMapStatus(mapStatusUpdate);
		}else{
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
	        mBaiduMap.setMapStatus(mapStatusUpdate);
		}

		if(branchList.size()>0){
			// Branch coordinates are strings, so a non-numeric value makes Double.parseDouble
			// throw NumberFormatException.
			centerToMyLocation(Double.parseDouble(branchList.get(0).getLat()),Double.parseDouble(branchList.get(0).getLng()));//地图移动到第一个坐标点为中心坐标点
		    addDotsOverlays(branchList, 16);
		}
		
		mBaiduMap.setOnMarkerClickListener(new dotsMarkerClickListener());
	}
    	
    	
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
	// Forwards destruction to the MapView, which needs each lifecycle event passed on explicitly.
	createView.mapView_mode.onDestroy();
    }
    @Override  
    protected void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this);
        // Page tracking uses the simple class name; onPageEnd here pairs with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        createView.mapView_mode.onPause();  
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName()); 
        createView.mapView_mode.onResume();  
    }  
  
    @Override  
    protected void onStart() {  
        super.onStart();  
        // 开启定位  
        mBaiduMap.setMyLocationEnabled(true);  
        // 无网络时未初始化定位客户端
        if (mLocationClient != null && !mLocationClient.isStarted()) {  
            // The isStarted check avoids a second start when the activity returns from the
            // background.
            mLocationClient.start();  
        }  
    }  
    @Override  
    protected void onStop() {  
        super.onStop();  
        // 关闭定位  
        mBaiduMap.setMyLocationEnabled(false);  
        if (mLocationClient != null) {
            // Stops periodic fixes while the activity is not visible, matching the start in
            // onStart.
            mLocationClient.stop();  
        }
    }  
  
    /** 
     * 定位SDK监听函数 
     */  
     class MyLocationListener implements BDLocationListener {  
  
        @Override  
        public void onReceiveLocation(BDLocation location) {  
            // Each fix becomes the map's location dot, with the reported radius drawn as its
            // accuracy circle.
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())  
             .latitude(location.getLatitude()).longitude(location.getLongitude()).build();  
            mBaiduMap.setMyLocationData(data);  
            // The configuration is re-applied on every fix, in NORMAL mode with direction shown
            // and the scaled custom icon.
            MyLocationConfiguration configuration = new MyLocationConfiguration(mLocationMode,  
                    true, mIconLocation);  
            mBaiduMap.setMyLocationConfigeration(configuration);  
            // 更新经纬度  
            mLatitude = location.getLatitude();  
            mLongtitude = location.getLongitude();  
            // 显示当前城市  
            currentCity = location.getCity();  
            if (isFirstIn) {  
            	Log.i("MapActivity-isFirstIn->","mLongtitude:"+mLongtitude+",mLatitude:"+mLatitude);
                isFirstIn = false;  
            }  
        }  
  
    } 	
	/** 
     * 地图移动到指定坐标 
     *  
     * @param latitude 纬度
     * @param longtitude 经度
     */  
      final void centerToMyLocation(double latitude,double longtitude) {  
        // Only the centre changes and the zoom stays as it is; any coordinate can be passed, not
        // just the user's own.
        LatLng latLng = new LatLng(latitude, longtitude);  
         MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);//设置地图的中心点  
           mBaiduMap.animateMapStatus(msu);  
        }  
 
      /** 
       * 在地图上添加显示折扣点
       * @param preferences 折扣信息集合
       */  
       private void addDiscountOverlays(final Preferences preferences) {  
    	    // Removes every existing overlay first, so repeated calls do not stack duplicate
    	    // markers.
    	    mBaiduMap.clear();  
    	    MapOverlayUtil.addPreferenceMarkers(preferences.getData(), mMarker, null, null, mBaiduMap,null);
      	    // Jumps straight to the first entry, which must exist; this overrides the animation
      	    // that centerToMyLocation started.
      	    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(preferences.getData().get(0).getLat(), preferences.getData().get(0).getLng()));
      	    mBaiduMap.setMapStatus(msu);
      }  
       
       /** 
        * 在地图上添加显示商户点 
        * @param branchList 分支店信息集合
        */  
        private void addDotsOverlays(final List<Branch> branchList,int mapZoom) {  
	         // Unlike the discount path, the map is not cleared first, so earlier overlays remain.
	         MapOverlayUtil.addBranchMarkers(branchList, mMarker, null, null, mBaiduMap,null);
	          /**移动到地图中心*/
	          MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(branchList.get(0).getLat()), Double.parseDouble(branchList.get(0).getLng())));
	          // Pans to the first branch over 300 ms instead of jumping.
	          mBaiduMap.animateMapStatus(msu, 300);  
	       }  
   
       
    /**
	 * 监听类
	 */
     class clickListener implements OnClickListener {

	@Override
	public void onClick(View v) {
	    Intent intent = new Intent();
	    switch (v.getId()) {
	    case R.id.imgView_location_return: {
		// Only closes this screen, returning to whatever started it.
		finish();
		break;
	    }
	    case R.id.imgView_nav_one_logo: {
		// Opens the home screen and closes this one, so back does not return to the map.
		intent.setClass(MapModelActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
		break;
	    }
	    case R.id.imgView_nav_one_personal_center: {
		// Status "1" opens the member centre; an empty or any other status sends the user to
		// login, and this activity stays open.
		if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())&&LoginUserInfo.getUserInfo().getStatus().equals("1")){
			intent.setClass(MapModelActivity.this, MemberCenterActivity.class);
		}else{
			intent.setClass(MapModelActivity.this, LoginActivity.class);
		}
		startActivity(intent);
		break;
	    }
	    default:
		break;
	    }
	}
    }
     /**    * 折扣标志 点击时间监听
      * 在MapView中设置的点击事件监听器  
      */  
     class discountMarkerClickListener implements BaiduMap.OnMarkerClickListener{ 
         @Override 
         public boolean onMarkerClick(Marker marker) { 
          // Expects the marker's extra Bundle to hold a Preference under "preference"; the tap
          // first recentres on that point.
          Preference preference = (Preference) marker.getExtraInfo().getSerializable("preference");   
          centerToMyLocation(preference.getLat(),preference.getLng());
          Log.i("MapActivity--->", mBaiduMap.getProjection().toScreenLocation(new LatLng(preference.getLat(),preference.getLng())).toString());
		
          // A new dialog is built for each tap, and the field keeps only the most recent one.
          discountDialog = new DiscountDialog(MapModelActivity.this, R.style.MapDialogStyle,preference);
		
			Window dialogWindow = discountDialog.getWindow();
			// 获取对话框当前的参数值
			/* 此处可以设置dialog显示的位置 */
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// For a 1080-pixel-wide screen, 1080 * 9 / 10 gives a 972-pixel dialog.
			lp.width = ScreenUtil.getScreenWidth(MapModelActivity.this) * 9 / 10;// 设置宽度
			/* 低于4.4时设置左右内边距 */
			if (android.os.Build.VERSION.SDK_INT < 19) {
				// Below API 19 the decor view gets side padding of width/20, e.g. 1080 / 20 = 54
				// pixels on each side.
				dialogWindow.getDecorView().setPadding(ScreenUtil.getScreenWidth(MapModelActivity.this)/20, 0, ScreenUtil.getScreenWidth(MapModelActivity.this)/20, 0);
			}
			// The changed width takes effect only once the parameters are written back to the
			// window.
			dialogWindow.setAttributes(lp);
			discountDialog.show();
			discountDialog.setCanceledOnTouchOutside(true);
          
         // Returning true marks the tap as handled by this listener.
         return true; 
         } 
      }
     /**    * 商户标志 点击时间监听
      * 在MapView中设置的点击事件监听器  
      */  
     class dotsMarkerClickListener implements BaiduMap.OnMarkerClickListener{ 
         @Override 
         public boolean onMarkerClick(Marker marker) { 
          Log.i("window","弹窗");
          // Expects a Branch under "branch" in the marker's extras; its string coordinates are
          // parsed as in receiveDataFromIntent.
          Branch branch = (Branch)marker.getExtraInfo().getSerializable("branch");
          centerToMyLocation(Double.parseDouble(branch.getLat()),Double.parseDouble(branch.getLng()));
          Log.i("MapActivity--->", mBaiduMap.getProjection().toScreenLocation(new LatLng(Double.parseDouble(branch.getLat()),Double.parseDouble(branch.getLng()))).toString());
          dotsDialog = new BranchDetailDialog(MapModelActivity.this, R.style.MapDialogStyle,branch);
			
  		Window dialogWindow = dotsDialog.getWindow();
  		// 获取对话框当前的参数值
  		/* 此处可以设置dialog显示的位置 */
  		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Same 90% width as the discount dialog, e.g. 720 pixels wide gives 648.
		lp.width = ScreenUtil.getScreenWidth(MapModelActivity.this) * 9 / 10;// 设置宽度
		/* 低于4.4时设置左右内边距 */
		if (android.os.Build.VERSION.SDK_INT < 19) {
			dialogWindow.getDecorView().setPadding(ScreenUtil.getScreenWidth(MapModelActivity.this)/20, 0, ScreenUtil.getScreenWidth(MapModelActivity.this)/20, 0);
		}
		dialogWindow.setAttributes(lp);
		dotsDialog.show();
		dotsDialog.setCanceledOnTouchOutside(true);  
         // Returning true marks the tap as handled, just as the discount listener does.
         return true; 
         } 
      }

    /**
     * Static, so the holder keeps no hidden reference to the activity and only holds the views
     * assigned in findViewById().
     */
    static class CreateView {
		/**顶部模块*/
        /**   左上角返回按钮 */
        ImageView imgView_top_return;
        /** 首页标题logo*/
        ImageView imgView_home_page;
        /**顶部标题 */
        TextView tv_top_title;
        /**右上角 个人中心 */
        ImageView imgView_member_center;
        /**百度地图的布局 */
        MapView mapView_mode;
    }
}
