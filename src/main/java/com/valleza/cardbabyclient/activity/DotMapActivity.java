/*
 * Shows bank branches on a Baidu map and lets the user filter them by bank and by branch type.
 * onCreate binds the views and dialogs, then does one of two things: it centres on AppConfig's
 * fixed location and fetches at once, or it prepares a location client whose first fix triggers
 * the first fetch. Each fetch runs BranchListRunnable on executorService, which stores the reply
 * in branches and sends message 1 to DotsHandler. The handler merges the page into branchList on a
 * single worker thread and draws the markers back on the UI thread. Dragging the map centre more
 * than 5 km from every earlier fetch point fetches again, and choosing a bank refetches. Choosing
 * a type only redraws through FilterRunnable. Both choices persist in preferences, which the fetch
 * and onCreate read back.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.config.AppConfig;
import com.valleza.cardbabyclient.widget.BankFilterPopWindow3;
import com.valleza.cardbabyclient.widget.BranchDetailDialog;
import com.valleza.cardbabyclient.widget.BranchTypePopWindow;
import com.valleza.cardbabyclient.widget.LoadingDialog;
import com.valleza.cardbabyclient.widget.NetworkDialog;
import com.valleza.cardbabyclient.widget.VoiceDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.BranchType;
import com.valleza.cardbabyclient.entity.Branches;
import com.valleza.cardbabyclient.util.MapMarkerUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.valleza.cardbabyclient.http.HttpHelper;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import org.apache.http.NameValuePair;
import java.util.Collections;

/*******************************
 *  Name:       网点地图
 */
public class DotMapActivity extends Activity
{

    /**
     * These are the message codes DotsHandler switches on; the worker runnables send the literal
     * values 1 and 3 rather than these constants.
     */
    private final static int SHOW_TIP_MSG = 2;

    private final static int DOTS_MSG = 1;
    private final static int BANK_MSG = 3;
    /**
     * Set when a row of either pop-up list is chosen, together with the row position. Being
     * static, these outlive the activity and are shared by every instance.
     */
    public static boolean bankIdChange = false;
    public static boolean branchIdChange = false;
    public static int bankIdPosition;
    public static int branchIdPosition;
    BitmapDescriptor mIconLocation;
    BaiduMap mBaiduMap;
    MyLocationConfiguration.LocationMode mLocationMode;
    private int dotFlag;
    private MyLocationListener mLocationListener;
    private LocationClient mLocationClient;
    private BitmapDescriptor mMarker;
    private RelativeLayout mMarkerLy;
    /**
     * Empty means all banks. It is sent as bankid only when no bank id is saved in preferences.
     */
    String bankSelectId = "";
    /**
     * Type id chosen in the type list: empty, "1" or "2", which listItemClickListener maps to
     * filter modes 16, 17 and 18.
     */
    String branchSelectId = "";
    List<BankAndProvince> bankAndProvinceList;
    List<BranchType> branchTypes;
    /**
     * Set by dotsFilter just before FilterRunnable reads it on the UI thread.
     */
    int filterFlag;
    private int selectType;
    /**
     * Holds the latest page of results and is replaced whole by BranchListRunnable. findViewById
     * starts it as an empty Branches object, so the handler and the filter never see the initial
     * null.
     */
    Branches branches;
    /**
     * Collects the distinct branches seen across fetches. It is cleared when the bank changes, but
     * not when the type changes.
     */
    List<Branch> branchList;
    /**
     * Map centres at which a fetch was made. A new centre within 5000 m of any of them fetches
     * nothing.
     */
    List<LatLng> latLngs;
    ExecutorService compareExecutorService, compareBranchService;
    /**
     * Only the first location fix animates the camera and starts a fetch; later fixes only move
     * the location dot and the stored coordinates.
     */
    boolean isFirstIn = true;
    String currentCity;
    CreateView createView;
    ScheduledExecutorService executorService;
    TimeCount timeCount;
    NetworkDialog netWorkDialog;
    Dialog dotsDialog;
    VoiceDialog voiceDialog;
    LoadingDialog loadDialog;
    BankFilterPopWindow3 dotMapBankFilterPopWindow;
    BranchTypePopWindow brancheFilterPopWindow;
    private boolean isDots = true;
    private boolean isAtm = true;
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. The Baidu SDK is initialised
        // before the layout inflates its MapView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_dot_map);
        // Everything the rest of onCreate and the location listener use is built here, including
        // the dialogs, lists and executors, so this call must run first.
        findViewById();
        // With a fixed location the location client is never created. Without one, initLocation
        // prepares it, onStart starts it and the first fix fetches. Network type -1 only shows the
        // network dialog and fetches nothing.
        if (AppConfig.locationSet)
        {
            centerToMyLocation(AppConfig.latitude, AppConfig.longitude);
            if (NetworkUtil.getNetworkType(this) == -1)
            {
                if (!netWorkDialog.isShowing())
                {
                    netWorkDialog.show();
                }
            } else
            {
                // A zero delay runs BranchListRunnable on a pool thread as soon as one is free.
                // The loading dialog is not shown on this path.
                executorService.schedule(dotRunnable, 0, TimeUnit.SECONDS);
            }
        } else if (NetworkUtil.getNetworkType(this) == -1)
        {
            if (!netWorkDialog.isShowing())
            {
                netWorkDialog.show();
            }
        } else
        {
            initLocation();
        }
        getDataFromIntent();
        // Saved names restore the filter labels. The type label was already set from the saved
        // index inside findViewById, and a saved name overrides it.
        if (!StringUtil.isEmpty(PreferenceUtil.get(this, "dot_map_type_name"))){
            createView.tv_dot_map_type.setText(PreferenceUtil.get(this, "dot_map_type_name"));
        }
        if(!StringUtil.isEmpty(PreferenceUtil.get(this, "dot_map_bankname"))) {
            createView.tv_dot_map_bank.setText(PreferenceUtil.get(this, "dot_map_bankname"));
        }
        // BanksInfo holds the bank list shared with other screens. When it is empty, it is fetched
        // on a new thread and message 3 fills it. When it is present, its head is made the
        // all-banks item with id 0: an existing id-0 head is replaced and any other head gets one
        // inserted before it, so repeated visits keep a single such item at the head.
        if (BanksInfo.getBankses().size() < 1)
        {
            if (NetworkUtil.getNetworkType(this) == -1)
            {
                if (!netWorkDialog.isShowing())
                {
                    netWorkDialog.show();
                }
            } else
            {
                //执行获取银行名称
                new Thread(bankRunnable).start();
            }
        } else
        {
            if (BanksInfo.getBankses().get(0).getZtTypeid() == 0)
            {
                BanksInfo.getBankses().remove(0);
                BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
            } else
            {
                BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
            }
        }
        setBranchTypeData();
    }

    /**
     * Both are built as the activity is constructed, before onCreate. They only hold the activity
     * reference, so the same instance is scheduled for every fetch.
     */
    Runnable bankRunnable = new BankListRunnable(this);
    Runnable dotRunnable = new BranchListRunnable(this);

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The MapView is told, as on the discount map, and the location listener and the
        // executors' threads go with the screen.
        createView.mapView_dot.onDestroy();
        // mLocationClient is null when AppConfig supplied a fixed location or when onCreate found
        // no network.
        if (mLocationClient != null)
        {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        executorService.shutdown();
        compareExecutorService.shutdown();
        compareBranchService.shutdown();
    }

    /**
     * Fills branchTypes, which findViewById created empty. The list order gives the row positions
     * 0, 1 and 2 that dot_map_typeindex stores and that findViewById maps back to labels.
     */
    private void setBranchTypeData()
    {

        branchTypes.add(new BranchType("", "全部网点"));
        branchTypes.add(new BranchType("1", "营业网点"));
        branchTypes.add(new BranchType("2", "ATM"));

    }

    /**
     * Created during construction on the main thread, so it runs on the main looper. The worker
     * runnables post to it to get back onto the UI thread.
     */
    Handler handler = new DotsHandler(this);


    /**
     * A no-argument overload of Activity.findViewById. It binds views into CreateView, attaches
     * the listeners and creates the dialogs, collections and executors that the rest of the class
     * uses.
     */
    private void findViewById()
    {
        createView = new CreateView(this);
        createView.imgView_top_return = (ImageView) findViewById(R.id.imgView_map_return);
        createView.mapView_dot = (MapView) findViewById(R.id.baidu_dot_map_mapview);
        createView.btn_find = (Button) findViewById(R.id.btn_dot_map_find);
        createView.btn_location = (Button) findViewById(R.id.btn_dot_map_mylocation);
        createView.layout_discount_filter = (LinearLayout) findViewById(R.id.layout_dot_map_filter_discount);
        createView.layout_dot_filter = (LinearLayout) findViewById(R.id.layout_dot_map_filter_dot);
        createView.layout_dot_map_bank = (LinearLayout) findViewById(R.id.layout_dot_map_bank);
        createView.layout_dot_map_type = (LinearLayout) findViewById(R.id.layout_dot_map_type);
        createView.tv_dot_map_bank = (TextView) findViewById(R.id.tv_dot_map_bank);
        createView.tv_dot_map_type = (TextView) findViewById(R.id.tv_dot_map_type);
        // The saved row index picks the type label. An index outside 0 to 2 leaves the text as the
        // layout set it.
        if (!StringUtil.isEmpty(PreferenceUtil.get(this, "dot_map_typeindex"))) {
            switch (Integer.valueOf(PreferenceUtil.get(this, "dot_map_typeindex"))){
                case 0:
                    createView.tv_dot_map_type.setText("全部网点");
                    break;
                case 1:
                    createView.tv_dot_map_type.setText("营业网点");
                    break;
                case 2:
                    createView.tv_dot_map_type.setText("ATM");
                    break;
            }
        }else{
            createView.tv_dot_map_type.setText("全部网点");
        }

        createView.imgView_dot_map_bank_dropdown_icon = (ImageView) findViewById(R.id.imgView_dot_map_bank_dropdown_icon);
        createView.imgView_dot_map_type_dropdown_icon = (ImageView) findViewById(R.id.imgView_dot_map_type_dropdown_icon);
        createView.layout_ask = (LinearLayout) findViewById(R.id.layout_dot_map_ask);
        createView.tv_dot_map_load = (TextView) findViewById(R.id.tv_dot_map_load);

        createView.view_navigation_bottom_center_line = findViewById(R.id.view_navigation_bottom_center_line);

        // Every clickable header goes through the one switch on view id in clickListener.
        createView.imgView_top_return.setOnClickListener(new clickListener());
        createView.btn_find.setOnClickListener(new clickListener());
        createView.btn_location.setOnClickListener(new clickListener());
        createView.layout_discount_filter.setOnClickListener(new clickListener());
        createView.layout_dot_filter.setOnClickListener(new clickListener());
        createView.layout_dot_map_bank.setOnClickListener(new clickListener());
        createView.layout_dot_map_type.setOnClickListener(new clickListener());
        createView.layout_ask.setOnClickListener(new clickListener());


        netWorkDialog = new NetworkDialog(this, R.style.MapDialogStyle);
        netWorkDialog.setCanceledOnTouchOutside(true);
        // The loading dialog is shown only before the fetch that follows the first location fix,
        // and message 1 dismisses it.
        loadDialog = LoadingDialog.createDialog(this);
        loadDialog.setLoadingText("努力加载中…");
        loadDialog.setCanceledOnTouchOutside(false);
        bankAndProvinceList = new ArrayList<BankAndProvince>();
        branchTypes = new ArrayList<BranchType>();
        branches = new Branches();
        branchList = new ArrayList<Branch>();
        latLngs = new ArrayList<LatLng>();
        // Fetches are scheduled with zero delay on this pool of two threads, so up to two fetches
        // can run at the same time.
        executorService = Executors.newScheduledThreadPool(2);
        // Single-thread executors run distance checks and result merging one at a time, in
        // submission order.
        compareExecutorService = Executors.newSingleThreadExecutor();
        compareBranchService = Executors.newSingleThreadExecutor();

        //获取Map实例
        mBaiduMap = createView.mapView_dot.getMap();
        // Marker taps open the branch detail dialog, and finger lifts drive the fetch-on-pan
        // check. The zoom starts at level 15.
        mBaiduMap.setOnMarkerClickListener(new dotsMarkerClickListener());
        mBaiduMap.setOnMapTouchListener(new mapTouchListener());
        //隐藏默认的缩放控件
        createView.mapView_dot.showZoomControls(false);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(mapStatusUpdate);

    }


    private void getDataFromIntent()
    {
        dotFlag = getIntent().getIntExtra("selectType", 0);
    }

    /**
     * Prepares the location client but does not start it; onStart starts it and onStop stops it.
     */
    private void initLocation()
    {

        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;

        //实例化定位客户端
        mLocationClient = new LocationClient(this);
        //实例化定位监听器
        mLocationListener = new MyLocationListener();
        //注册定位监听器
        mLocationClient.registerLocationListener(mLocationListener);

        LocationClientOption mOption = new LocationClientOption();

        // Fixes come in bd09ll, the coordinate system the Baidu map uses, every 5000 ms. Address
        // lookup is requested so that getCity can be filled, and GPS is allowed.
        mOption.setCoorType("bd09ll");
        //每5秒获取一次位置
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setScanSpan(5000);
        mLocationClient.setLocOption(mOption);

        // The location dot uses the drawable scaled to 25 by 40 pixels. On the fixed-location path
        // this icon is never built and the dot is never enabled.
        mIconLocation =
                BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.network_position_icon), 25, 40, true));
    }


    /**
     * Each fix moves the location dot and overwrites the static coordinates and currentCity that
     * requests, list screens and the my-location button use.
     */
    class MyLocationListener implements BDLocationListener
    {


        @Override
        public void onReceiveLocation(BDLocation location)
        {
            //Receive Location

            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            mBaiduMap.setMyLocationData(data);

            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    mLocationMode, true, mIconLocation);
            mBaiduMap.setMyLocationConfigeration(configuration);
            mLatitude = location.getLatitude();
            mLongtitude = location.getLongitude();
            currentCity = location.getCity();

            // Only the first fix recentres the map and records its point as the first fetch
            // centre. A fetch follows only if that fix had a city and non-zero coordinates.
            // Because isFirstIn is already false, later fixes do not try again.
            if (isFirstIn)
            {
                //位移动画
                Log.i("MapActivity-isFirstIn->", "mLongtitude:" + mLongtitude + ",mLatitude:" + mLatitude + ",currentCity:" + currentCity);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                mBaiduMap.animateMapStatus(msu);
                isFirstIn = false;
                latLngs.add(new LatLng(mLatitude, mLongtitude));
                if (currentCity != null && mLatitude != 0 && mLongtitude != 0)
                {
                    if (NetworkUtil.getNetworkType(DotMapActivity.this) == -1)
                    {
                        if (!netWorkDialog.isShowing())
                        {
                            netWorkDialog.show();
                        }
                    } else
                    {
                        // This is the only path that shows the loading dialog before a fetch;
                        // message 1 dismisses it.
                        loadDialog.show();
                        executorService.schedule(dotRunnable, 0, TimeUnit.SECONDS);
                    }


                }
            }


        }


    }

    /**
     * Does nothing for a null list. Runs on the UI thread.
     */
    final void addDotsOverlays(List<Branch> dots)
    {
        if (dots != null)
        {
            MapMarkerUtil.addBranchMarkers(dots, mMarker, null, null, mBaiduMap, null);
        }
    }

    /**
     * Animates the map centre to any point, including a branch, not only to the user's location;
     * the zoom level is kept.
     */
    final void centerToMyLocation(double latitude, double longitude)
    {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Static, so they outlive the activity. They hold whichever came last: a location fix, or a
     * new fetch centre recorded by getDistance.
     */
    static double mLatitude;
    static double mLongtitude;

    /**
     * Runs on compareExecutorService. It counts recorded fetch centres within 5000 m of latLng,
     * and only when there are none does it record the point, make it the request coordinates and
     * schedule a fetch. For example, with one centre recorded, dragging the map so the centre
     * moves 3 km fetches nothing, while moving it 6 km fetches.
     */
    final void getDistance(LatLng latLng)
    {
        int m = 0;
        for (int x = 0; x < latLngs.size(); x++)
        {
            double distance = DistanceUtil.getDistance(latLngs.get(x), latLng);
            if (distance <= 5000)
            {
                Log.i("distance-小 ", distance + "");
                m++;
            }

        }
        if (m < 1)
        {
            latLngs.add(latLng);
            mLatitude = latLng.latitude;
            mLongtitude = latLng.longitude;
            Log.i("mLatitude,mLongtitude", "mLatitude:" + mLatitude + ",mLongtitude:" + mLongtitude);
            // Message 2 only makes the banner visible; its text stays whatever was set last.
            Message msg = Message.obtain();
            msg.what = SHOW_TIP_MSG;
            handler.sendMessage(msg);

            executorService.schedule(dotRunnable, 0, TimeUnit.SECONDS);

            Log.i("Latlngs", latLngs.toString());
        }

    }

    Runnable filterRunnable = new FilterRunnable(this);

    /**
     * mode is 16, 17 or 18. FilterRunnable reads filterFlag and redraws the map on the UI thread.
     */
    final void dotsFilter(int mode)
    {
        filterFlag = mode;
        runOnUiThread(filterRunnable);


    }

    /**
     * On each finger lift, the map's centre screen point is turned into a coordinate and handed to
     * getDistance off the UI thread. ACTION_DOWN is only logged.
     */
    class mapTouchListener implements BaiduMap.OnMapTouchListener
    {

        @Override
        public void onTouch(MotionEvent event)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Projection projection = null;

            switch (event.getAction())
            {

                case MotionEvent.ACTION_DOWN:
                    Log.i("x,y-down", "x:" + x + ",y=" + y);
                    break;
                case MotionEvent.ACTION_UP:

                    projection = createView.mapView_dot.getMap().getProjection();
                    // targetScreen is the screen point the map status centres on, so
                    // fromScreenLocation gives the coordinate of the centre after the drag.
                    Point centerPoint = mBaiduMap.getMapStatus().targetScreen;
                    Log.i("centerPoint", centerPoint.toString());
                    final LatLng centerLatlng = projection.fromScreenLocation(centerPoint);
                    Log.i("centerLatlng", centerLatlng.toString());

                    if (NetworkUtil.getNetworkType(DotMapActivity.this) == -1)
                    {
                        if (!netWorkDialog.isShowing())
                        {
                            netWorkDialog.show();
                        }
                    } else
                    {
                        // Because this executor runs tasks one at a time, a second lift is checked
                        // against any centre the first lift recorded.
                        compareExecutorService.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DotMapActivity.this.getDistance(centerLatlng);
                            }
                        });
                    }

                    break;
            }
        }
    }


    /**
     * Expects each marker's extra info to hold a Serializable Branch under the key "branch". A tap
     * centres the map on that branch and opens its detail dialog.
     */
    class dotsMarkerClickListener implements BaiduMap.OnMarkerClickListener
    {

        @Override
        public boolean onMarkerClick(final Marker marker)
        {
            Log.i("window", "弹窗");
            final Branch branch = (Branch) marker.getExtraInfo().getSerializable("branch");
            // Lat and lng are strings; Double.parseDouble throws on an empty or non-numeric value.
            centerToMyLocation(Double.parseDouble(branch.getLat()), Double.parseDouble(branch.getLng()));
            Log.i("MapActivity--->", mBaiduMap.getProjection().toScreenLocation(new LatLng(Double.parseDouble(branch.getLat()), Double.parseDouble(branch.getLng()))).toString());
            dotsDialog = new BranchDetailDialog(DotMapActivity.this, R.style.MapDialogStyle, branch);

            Window dialogWindow = dotsDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The dialog is made 90% of the screen width, so a 1080-pixel screen gives 972. Below
            // API 19 the decor view also gets side padding of a twentieth of the width, which is
            // 54 pixels on each side in that example.
            lp.width = ((ScreenUtil.getScreenWidth(DotMapActivity.this)) * 9) / 10;
            if (android.os.Build.VERSION.SDK_INT < 19)
            {
                dialogWindow.getDecorView().setPadding(ScreenUtil.getScreenWidth(DotMapActivity.this) / 20, 0, ScreenUtil.getScreenWidth(DotMapActivity.this) / 20, 0);
            }
            dialogWindow.setAttributes(lp);

            dotsDialog.show();
            dotsDialog.setCanceledOnTouchOutside(true); //设置为点击弹窗外侧消失dialog

            return true;
        }
    }


    /**
     * Serves both pop-up lists, told apart by the id of the list that was clicked. A bank choice
     * saves the bank and refetches; a type choice saves the type and only refilters the page
     * already fetched.
     */
    class listItemClickListener implements AdapterView.OnItemClickListener
    {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            switch (parent.getId())
            {
                case R.id.lv_bank_filter:
                    bankIdChange=true;
                    bankIdPosition=position;
                    Banks bank = (Banks) parent.getItemAtPosition(position);
                    // Id 0 is the all-banks item, and it is sent as an empty bankid.
                    bankSelectId = bank.getZtTypeid() + "";
                    if (bank.getZtTypeid() == 0)
                    {
                        bankSelectId = "";
                    }
                    Log.i("bankid", bank.getZtTypeid() + "");
                    dotMapBankFilterPopWindow.dismiss();
                    createView.tv_dot_map_bank.setText(bank.getZtTypename());
                    // The name and id saved here are what onCreate restores and what later fetches
                    // send.
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_bankname", bank.getZtTypename());
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_bankid", bankSelectId + "");
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_bankindex", position + "");
                    //重新获取网点
                    if (latLngs.size() > 1)
                    {
                        LatLng tempLatLng = new LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude);
                        latLngs.clear();
                        latLngs.add(tempLatLng);
                    }
                    if (NetworkUtil.getNetworkType(DotMapActivity.this) == -1)
                    {
                        if (!netWorkDialog.isShowing())
                        {
                            netWorkDialog.show();
                        }
                    } else
                    {
                        // Old markers and the merged branchList go before the refetch. The banner,
                        // not the loading dialog, shows progress on this path.
                        mBaiduMap.clear();
                        branchList.clear();
                        createView.tv_dot_map_load.setVisibility(View.VISIBLE);
                        createView.tv_dot_map_load.setText("努力加载中…");
                        executorService.schedule(dotRunnable, 0, TimeUnit.SECONDS);
                    }

                    break;
                case R.id.lv_branch_filter:
                    branchIdChange=true;
                    branchIdPosition=position;
                    BranchType type = (BranchType) parent.getItemAtPosition(position);
                    branchSelectId = type.getId();
                    brancheFilterPopWindow.dismiss();
                    createView.tv_dot_map_type.setText(type.getName());
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_type_name", type.getName());
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_type", branchSelectId);
                    PreferenceUtil.put(DotMapActivity.this, "dot_map_typeindex", position+"");
                    // 16 全部网点，17 营业网点，18 ATM
                    if (branchSelectId.equals(""))
                    {
                        dotsFilter(16);
                    } else if (branchSelectId.equals("1"))
                    {
                        dotsFilter(17);
                    } else if (branchSelectId.equals("2"))
                    {
                        dotsFilter(18);
                    }
                    break;
            }
        }
    }

    /**
     * Resets both filter headers to their normal icon and text colour, whichever pop-up closed;
     * opening a pop-up had turned its header red.
     */
    class popuOnDismissListener implements PopupWindow.OnDismissListener
    {

        @Override
        public void onDismiss()
        {
            createView.imgView_dot_map_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
            createView.tv_dot_map_bank.setTextColor(getResources().getColor(R.color.color_txt_t5));
            createView.imgView_dot_map_type_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
            createView.tv_dot_map_type.setTextColor(getResources().getColor(R.color.color_txt_t5));
        }
    }

    /**
     * Handles every header and button of the screen, plus the bottom area of the bank pop-up, by
     * view id. A new Intent is made on each click, but only the branches that start an activity
     * use it.
     */
    class clickListener implements View.OnClickListener
    {


        @Override
        public void onClick(View view)
        {

            Intent intent = new Intent();
            switch (view.getId())
            {
                case R.id.btn_dot_map_find:
                    intent.setClass(DotMapActivity.this, DiscoverActivity.class);
                    intent.putExtra("selectType", 2);
                    startActivity(intent);
                    break;
                case R.id.btn_dot_map_mylocation:
                    centerToMyLocation(mLatitude, mLongtitude);
                    break;
                // view_bank_filter_bottom lives in the bank pop-up, which gets its own
                // clickListener when it is built below.
                case R.id.view_bank_filter_bottom:
                    dotMapBankFilterPopWindow.dismiss();
                    break;
                case R.id.imgView_map_return:
                    // Leaves the map only when the loading banner is hidden or shows the
                    // no-branches message; otherwise the click is ignored. With nothing below this
                    // screen in its task MainActivity is started; otherwise the activity finishes.
                    if (!(createView.tv_dot_map_load.getVisibility() == View.VISIBLE) || createView.tv_dot_map_load.getText().equals("抱歉，当前城市无相关网点！"))
                    {
                        if (isTaskRoot())
                        {
                            intent.setClass(DotMapActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else
                        {
                            finish();
                        }
                    }
                    break;
                case R.id.layout_dot_map_filter_discount:
                    intent.setClass(DotMapActivity.this, DiscountListActivity.class);
                    // Both list screens get the fixed location when AppConfig has one, and
                    // otherwise the last fix or fetch centre and the last city from a fix.
                    if (AppConfig.locationSet)
                    {
                        intent.putExtra("currentCity", AppConfig.city);
                        intent.putExtra("lng", AppConfig.longitude);
                        intent.putExtra("lat", AppConfig.latitude);
                    } else
                    {
                        intent.putExtra("currentCity", currentCity);
                        intent.putExtra("lng", mLongtitude);
                        intent.putExtra("lat", mLatitude);
                    }
                    startActivityForResult(intent, 36);
                    break;
                case R.id.layout_dot_map_filter_dot:

                    intent.setClass(DotMapActivity.this, DotListActivity.class);
                    if (AppConfig.locationSet)
                    {
                        intent.putExtra("currentCity", AppConfig.city);
                        intent.putExtra("lng", AppConfig.longitude);
                        intent.putExtra("lat", AppConfig.latitude);
                    } else
                    {
                        intent.putExtra("currentCity", currentCity);
                        intent.putExtra("lng", mLongtitude);
                        intent.putExtra("lat", mLatitude);
                    }
                    startActivityForResult(intent, 38);
                    break;
                case R.id.layout_dot_map_bank:
                    createView.imgView_dot_map_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                    createView.tv_dot_map_bank.setTextColor(getResources().getColor(R.color.color_txt_red));

                    // A new pop-up is built on every click from the shared BanksInfo list. It is
                    // half the screen wide and shown against view_navigation_bottom_center_line.
                    dotMapBankFilterPopWindow = new BankFilterPopWindow3(DotMapActivity.this,
                            new listItemClickListener(),
                            BanksInfo.getBankses(), new clickListener(), ScreenUtil.getScreenWidth(DotMapActivity.this) / 2);
                    dotMapBankFilterPopWindow.show(DotMapActivity.this, createView.view_navigation_bottom_center_line);
                    dotMapBankFilterPopWindow.setOnDismissListener(new popuOnDismissListener());
                    break;
                case R.id.layout_dot_map_type:
                    createView.imgView_dot_map_type_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                    createView.tv_dot_map_type.setTextColor(getResources().getColor(R.color.color_txt_red));
                    brancheFilterPopWindow = new BranchTypePopWindow(DotMapActivity.this,
                    new listItemClickListener(), branchTypes, ScreenUtil.getScreenWidth(DotMapActivity.this) / 2);
                    brancheFilterPopWindow.show(DotMapActivity.this, createView.view_navigation_bottom_center_line);
                    brancheFilterPopWindow.setOnDismissListener(new popuOnDismissListener());
                    //选中的位置处理
                    if (!StringUtil.isEmpty(PreferenceUtil.get(DotMapActivity.this, "dot_map_typeindex"))){
                        brancheFilterPopWindow.adapter.setSelectedPosition(Integer.valueOf(PreferenceUtil.get(DotMapActivity.this, "dot_map_typeindex")));
                    }

                    break;

                case R.id.layout_dot_map_ask:
                    // Network type -1 is treated as offline throughout this class. The voice
                    // dialog opens only with a connection.
                    if (NetworkUtil.getNetworkType(DotMapActivity.this) != -1)
                    {
                        voiceDialog = new VoiceDialog(DotMapActivity.this, null, 86, R.style.MapDialogStyle);
                        voiceDialog.setOnDismissListener(new onDismissListener());
                        voiceDialog.setCanceledOnTouchOutside(true);
                        voiceDialog.show();
                    } else
                    {
                        if (!netWorkDialog.isShowing())
                        {
                            netWorkDialog.show();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * After the voice dialog closes, a non-empty keyword opens the branch list searched by it,
     * using the same location choice as the filter buttons. An empty keyword does nothing.
     */
    class onDismissListener implements DialogInterface.OnDismissListener
    {


        @Override
        public void onDismiss(DialogInterface dialogInterface)
        {
            if (!StringUtil.isEmpty(voiceDialog.getKeyword()))
            {
                Log.i("keyword", voiceDialog.getKeyword());
                Intent intent = new Intent();
                intent.setClass(DotMapActivity.this, DotListActivity.class);
                intent.putExtra("keyword", voiceDialog.getKeyword());
                if (AppConfig.locationSet)
                {
                    intent.putExtra("currentCity", AppConfig.city);
                    intent.putExtra("lng", AppConfig.longitude);
                    intent.putExtra("lat", AppConfig.latitude);
                } else
                {
                    intent.putExtra("currentCity", currentCity);
                    intent.putExtra("lng", mLongtitude);
                    intent.putExtra("lat", mLatitude);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * A 2000 ms countdown with 1000 ms ticks that does nothing on ticks. When it finishes, it
     * centres on the first branch of the page if that branch's coordinates are present and
     * non-zero, then hides the banner. It is only started after a page with at least one branch.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!StringUtil.isEmpty(branches.getWdLists().get(0).getLat()) && Double.valueOf(branches.getWdLists().get(0).getLat()) != 0 && !StringUtil.isEmpty(branches.getWdLists().get(0).getLng()) && Double.valueOf(branches.getWdLists().get(0).getLng()) != 0) {
                centerToMyLocation(Double.valueOf(branches.getWdLists().get(0).getLat()), Double.valueOf(branches.getWdLists().get(0).getLng()));
            }
            createView.tv_dot_map_load.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The MapView is paused and resumed along with the activity. Analytics page timing starts on
     * resume and ends on pause under the class's simple name.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        createView.mapView_dot.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        createView.mapView_dot.onResume();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Location updates run only while the screen is visible and no fixed location is set. The
        // client exists only if initLocation ran.
        if (!AppConfig.locationSet)
        {
            mBaiduMap.setMyLocationEnabled(true);
            if (mLocationClient != null && !mLocationClient.isStarted())
            {
                mLocationClient.start();
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (!AppConfig.locationSet)
        {
            mBaiduMap.setMyLocationEnabled(false);
            if (mLocationClient != null)
            {
                mLocationClient.stop();
            }
        }
        // A pending TimeCount is cancelled and dropped, so its onFinish does not run while the
        // screen is hidden.
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Back leaves only under the same banner rule as the return button; otherwise returning true
     * swallows it. As task root it starts MainActivity without calling finish. In both leaving
     * cases the event is then passed on to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!(createView.tv_dot_map_load.getVisibility() == View.VISIBLE)|| createView.tv_dot_map_load.getText().equals("抱歉，当前城市无相关网点！"))
            {
                Intent intent = new Intent();
                if (isTaskRoot())
                {
                    intent.setClass(DotMapActivity.this, MainActivity.class);
                    startActivity(intent);
                } else
                {
                    finish();
                }
            } else
            {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Posts an empty form on a new thread to fetch banks grouped by province. For a non-empty
     * reply it stores the list in bankAndProvinceList and sends message 3. An empty reply or an
     * exception sends nothing, so BanksInfo stays as it was.
     */
    public static class BankListRunnable implements Runnable{
		DotMapActivity activity;
	
		 public BankListRunnable(DotMapActivity mActivity) {
			 this.activity = mActivity;
		}

		@Override
        public void run() {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String bankInfo = null;
            try {
                bankInfo = HttpHelper.post("http://api.branchmap.example/city/bankcity.do", nameValuePairs);
                if (!StringUtil.isEmpty(bankInfo))
                {
                    // The anonymous TypeToken subclass keeps the generic
                    // ArrayList<BankAndProvince> type, which Gson needs in order to build the
                    // list's elements.
                    Type type = new TypeToken<ArrayList<BankAndProvince>>()
                    {
                    }.getType();
                    activity.bankAndProvinceList = JsonUtil.fromJson(bankInfo, type);
                    Message msg = Message.obtain();
                    // 银行列表消息
                    msg.what = 3;
                    activity.handler.sendMessage(msg);

                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the screen's views, which findViewById fills in.
     */
    public static class CreateView{
			ImageView imgView_top_return;
			MapView mapView_dot;
			Button btn_find;
			Button btn_location;
			LinearLayout layout_discount_filter, layout_dot_filter, layout_dot_map_bank, layout_dot_map_type, layout_ask;
			ImageView imgView_dot_map_bank_dropdown_icon, imgView_dot_map_type_dropdown_icon;
			TextView tv_dot_map_load, tv_dot_map_bank, tv_dot_map_type;
			View view_navigation_bottom_center_line;
		
			final DotMapActivity activity;
			CreateView(DotMapActivity mActivity) {
				activity = mActivity;
			}
	
    }

    /**
     * Receives the workers' messages on the main thread and updates the views and dialogs from
     * there.
     */
    public static class DotsHandler extends Handler{

		DotMapActivity activity;
	
		public DotsHandler(DotMapActivity mActivity) {
			activity = mActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1 网点数据，2 显示提示，3 银行列表
			switch (msg.what) {
			case 1:
				// A page that comes back after onDestroy shut the executors down is dropped.
				if (activity.compareBranchService.isShutdown()) {
					break;
				}
				Log.i("无0", "无数据");
				// A non-empty page is merged and drawn. An empty page shows the no-branches
				// banner, which is also the text that lets back and return leave the screen.
				if (activity.branches.getWdLists().size()> 0 ) {
					activity.loadDialog.dismiss();
					// branches1 is filled on compareBranchService and read by the UI-thread
					// runnable posted at the end of that same task, so it is complete before
					// drawing. Collections.frequency compares with Branch.equals, so a branch
					// already in branchList is not added twice, yet every branch of the page is
					// drawn.
					final List<Branch> branches1 = new ArrayList<Branch>();
					activity.compareBranchService.execute(new Runnable() {
					
						@Override
						public void run() {
							for (Branch branch : activity.branches.getWdLists()) {
								if (Collections.frequency(activity.branchList, branch) < 1) {
									activity.branchList.add(branch);
								}
								branches1.add(branch);
							}
							// The markers are drawn on the UI thread.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									activity.addDotsOverlays(branches1);
								}
							});
						}
					});
					// The banner is hidden at once, even though the merge above may still be
					// running.
					activity.createView.tv_dot_map_load.setVisibility(View.INVISIBLE);
					//处理距离
					double fw = activity.branches.getWdLists().get(0).getFw();
					if ((int) (fw + 0.5d) > 3000) {
						activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
						activity.createView.tv_dot_map_load.setText("附近无网点，正查找离您最近网点...");
						// Either branch ends with a fresh 2000 ms TimeCount started and stored in
						// the field.
						if (null == activity.timeCount) {
							activity.timeCount = activity.new TimeCount(2000, 1000);
							activity.timeCount.start();
						}else{
							activity.timeCount = null;
							activity.timeCount = activity.new TimeCount(2000, 1000);
							activity.timeCount.start();
						}
					}
				}else{
					activity.loadDialog.dismiss();
					activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
					activity.createView.tv_dot_map_load.setText("抱歉，当前城市无相关网点！");
				}
				break;
			case 2:
				activity.createView.tv_dot_map_load.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Only the first province's bank list is used. When it is non-empty, it gets the
				// all-banks item at index 0 and becomes the shared BanksInfo list. An empty list
				// leaves BanksInfo unchanged.
				if (activity.bankAndProvinceList.get(0).getBankList().size() > 0){
					activity.bankAndProvinceList.get(0).getBankList().add(0, new Banks("", "全部银行", 0));
					BanksInfo.setBankses(activity.bankAndProvinceList.get(0).getBankList());
				}
				break;

			}
		}
    }
}
