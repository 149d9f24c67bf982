/*
 * Shows a paged list of discounts for one city, either merchants (mode "1") or discount activities
 * (mode "2"), with bank, type, area and sort filters plus typed or voice keyword search.
 * Background runnables call HttpUtil, store the parsed JSON in fields, and send a message code to
 * discountHandler, which updates the views on the main thread. Every filter, search or mode change
 * resets the page to "1", clears preferenceList, sets isSetAdapter to true and refetches; pull-up
 * loading instead advances the page and clears isSetAdapter, so the handler appends rows and
 * notifies the existing adapter. Several fields are static, so they outlive an instance and stay
 * visible outside it. onCreate must call initView before initData, because initData writes into
 * views that initView looks up.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.PreferenceAdapter;
import com.valleza.cardbabyclient.config.ApiConfig;
import com.valleza.cardbabyclient.dialog.BankFilterPopWindow;
import com.valleza.cardbabyclient.dialog.FilterFlags;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.dialog.OrderFilterPopWindow;
import com.valleza.cardbabyclient.dialog.RegionalFilterPopWindow;
import com.valleza.cardbabyclient.dialog.TopFilterPopWindow;
import com.valleza.cardbabyclient.dialog.VoiceDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.DiscountDetailType;
import com.valleza.cardbabyclient.entity.DiscountType;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Order;
import com.valleza.cardbabyclient.entity.Pages;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.Preferences;
import com.valleza.cardbabyclient.entity.Reginals;
import com.valleza.cardbabyclient.entity.Types;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.XListView;
import com.valleza.cardbabyclient.view.XListViewListener;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountListActivity extends Activity {
	/**
	 * Read from the "lat" and "lng" intent extras, defaulting to 0, and sent only with
	 * merchant-mode requests.
	 */
	double lat;
	double lng;
	//-- 当前城市
	String currentCity;
	/**
	 * Display width in pixels, taken in initView and passed to the top title popup.
	 */
	int screenWidth;
	
	private int screenHeight;
	//-->page
	Pages page;
	//->总条数
	private String totalNum;
	//-->条件和关键字
	String conditions = "";
	/**
	 * Sent as "keywords", together with "wyw"="1", whenever it is non-empty. It is set from the
	 * intent, the search box or a voice result, and resetFilterCriteria does not clear it, so a
	 * keyword stays in effect across filter and mode changes.
	 */
	String discountKeyWord;
	//-->bank
	List<BankAndProvince> bankAndProvinceList;
	/**
	 * Result of the city-scoped bank/area request; the area filter reads the area list of its
	 * entry at index 2.
	 */
	List<BankAndProvince> bankAndProvinces;
	//-->preference
	public static List<Preference> preferenceList;
	/**
	 * Last parsed list response. onLoadMore reads its page info to choose the next page, and
	 * initView starts it as an empty object so that check has something to test.
	 */
	Preferences preferences;
	
	/**
	 * Message codes handled by discountHandler; each one names the field that a background
	 * runnable has just filled.
	 */
	private static final int BANK_MSG = 1;
	private static final int TYPE_MSG = 2;
	private static final int TYPE_DETAIL_MSG = 3;
	private static final int REGIONAL_MSG = 4;
	private static final int DISCOUNT_MSG = 5;
	
	//-->type
	List<DiscountDetailType> discountDetailTypes;
	List<DiscountType> discountTypes;
	/**
	 * Rebuilt from ApiConfig.typesJson each time the type filter opens, with a "全部" entry inserted
	 * at index 0, so FilterFlags.selectedPosition indexes straight into it.
	 */
	List<Types> typeses;
	
	
	//--> views
	CreateView createView;
	LoadingDialog loadDialog;
	NetWorkDialog netWorkDialog;
	BankFilterPopWindow bankFilterPopWindow;
	OrderFilterPopWindow orderFilterPopWindow;
	RegionalFilterPopWindow regionalFilterPopWindow;
	FilterFlags typeFilterPopWindow;
	//-->totoal filter popwindow
	TopFilterPopWindow popWindow;
	/**
	 * Header row inflated once. Before a fresh adapter is set it is removed and added again so its
	 * total count text matches the newest response.
	 */
	View headView;
	
	
	/**
	 * Static counter, so it keeps counting across instances; each pull-down refresh increments it
	 * and copies it into start.
	 */
	static int refreshCnt = 0;
	int start = 0;
	
	/**
	 * Created only in the DISCOUNT_MSG branch taken while isSetAdapter is true, so it stays null
	 * until the first non-empty response.
	 */
	PreferenceAdapter adapter;
	/**
	 * Main-thread handler used to delay the pull-to-refresh and load-more work by 2000 ms;
	 * onDestroy drops its pending callbacks.
	 */
	Handler handler;
	/**
	 * True means the next DISCOUNT_MSG builds a new adapter and header; false means it only
	 * appends rows and notifies the current adapter.
	 */
	boolean isSetAdapter = true;
	
	//-->选择时默认为银行全部
	String bankSelectId = "";
	/**
	 * Static selected rows of the filter popups. onStop sets them back to 0 and pushes that value
	 * into the popup instances.
	 */
	public static int bankIdPosition = 0;
	public static int regionalPosition = 0;
	public static int orderPosition = 0;
	public static int typePosition = 0;
	/**
	 * Sent as "qu" on every request; a reset sets it back to an empty string.
	 */
	String regionalSelectId = "";
	//-->选择排序ID
	String orderSelectId = "0";
	/**
	 * Sort id used in activity mode. Merchant mode uses orderSelectId, which starts at "0", so
	 * switching modes keeps two separate sort choices.
	 */
	String aorderSelectId ="";
	
	/**
	 * Static title text, updated whenever the top popup switches mode.
	 */
	public static String topTitle="特惠商户";
	
	//-->选择商户和优惠活动
	String merchantOrActivitySelectId = "1";
	
	/**
	 * Static flags set to true when an item is picked in the matching filter; nothing in this
	 * class sets them back to false.
	 */
	public static boolean bankIdChange=false;
	public static boolean regionalChange=false;
	public static boolean orderChange=false;
	public static boolean typeChange=false;
	
	//-->键盘搜索的KeyWord
	private String disKeyWord;
	//-->语音搜索
	VoiceDialog voiceDialog;
	private boolean isSearchContent = false;
	private boolean isSpecial = true;
	private boolean isActivity = false;

	/**
	 * First-level menu name of the type that was last chosen.
	 */
	String levelMenu;
	//设置页数据
	final void getDiscountList() {
		// A network type of -1 takes the offline path: no request is made and the network dialog
		// is shown unless it is already visible.
		if (NetworkUtil.getNetworkType(this) != -1) {
			new Thread(discountRunnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}
	}
	/**
	 * Runs on a worker thread and builds the list request from the current page, city, mode and
	 * filter fields, read without any locking. The city is cut at the first "市", so "上海市" is sent
	 * as "上海" and a name without that character is sent whole.
	 */
	Runnable discountRunnable = new Runnable() {
		@Override
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("pagenum", page.getPage()));
			params.add(new BasicNameValuePair("pagesize", page.getPagenum()));
			
			String[] splits = currentCity.split("市");
			
			params.add(new BasicNameValuePair("citys", splits[0]));
			//-->1:商户 2:优惠活动
			params.add(new BasicNameValuePair("newstype1", merchantOrActivitySelectId));
			//-->排序
			if(merchantOrActivitySelectId.equals("1")){
				params.add(new BasicNameValuePair("orderby", orderSelectId));				
			}else if(merchantOrActivitySelectId.equals("2")){
				params.add(new BasicNameValuePair("orderby", aorderSelectId));				
			}
			if(merchantOrActivitySelectId.equals("1")){
				params.add(new BasicNameValuePair("lng", lng + ""));
				params.add(new BasicNameValuePair("lat", lat + ""));
			}
			//-->顺序 (如：asc/desc)
			if(merchantOrActivitySelectId.equals("1")){
				params.add(new BasicNameValuePair("ordersort", "asc"));
			}
			params.add(new BasicNameValuePair("typeid", conditions));
			// Only the exact string "0" drops the bank parameter. Picking the "全部银行" row gives id
			// 0, so "0" and no bankid is sent; after resetFilterCriteria the value is "", which is
			// still sent as an empty bankid.
			if(!bankSelectId.equals("0")){
				params.add(new BasicNameValuePair("bankid", bankSelectId));				
			}
			params.add(new BasicNameValuePair("qu", regionalSelectId));
			if(!StringUtil.isEmpty(discountKeyWord)){
				params.add(new BasicNameValuePair("keywords", discountKeyWord));
				params.add(new BasicNameValuePair("wyw", "1"));
			}
			try {
				String jsonString = HttpUtil.request("http://api.example/youhui/getYouHuiList.do", params);
				// A null parse result makes the log call below throw, so that case also ends in
				// the catch block, which dismisses the loading dialog and shows the failure toast.
				preferences = JsonUtil.fromJson(jsonString, Preferences.class);
				Log.i("preferences",preferences.toString());

				// A message is sent only for a parsed, non-null result. On any exception the loading
				// dialog is dismissed and the list stays as it was.
				if (preferences != null) {
					Message msg = Message.obtain();
					msg.what = DISCOUNT_MSG;
					discountHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// The failure work is posted to discountHandler because dialogs and toasts must
				// run on the main thread, not on this worker.
				discountHandler.post(new Runnable() {
					@Override
					public void run() {
						loadDialog.dismiss();
						Toast.makeText(getApplicationContext(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/**
	 * Fetches the bank list with no parameters. BANK_MSG is sent only for a non-empty response,
	 * and any failure is just printed, leaving BanksInfo as it was.
	 */
	Runnable bankRunnable = new Runnable() {

		@Override
		public void run() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				String shopStr = HttpUtil.request("http://api.example/city/bankcity.do", params);
				if (!StringUtil.isEmpty(shopStr)) {
					Type type = new TypeToken<ArrayList<BankAndProvince>>() {
					}.getType();
					bankAndProvinceList = JsonUtil.fromJson(shopStr, type);
					Message msg=Message.obtain();
					msg.what=BANK_MSG;
					discountHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Same endpoint as bankRunnable, but scoped by "shiname" with the full city name, "市"
	 * included. It also replaces bankAndProvinceList with a new empty list before the request.
	 */
	Runnable regionalRunnable = new Runnable() {

		@Override
		public void run() {
			bankAndProvinceList=new ArrayList<BankAndProvince>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("shiname", currentCity));
			try {
				String shopStr = HttpUtil.request("http://api.example/city/bankcity.do", params);
				if(!StringUtil.isEmpty(shopStr)){
					Type type = new TypeToken<ArrayList<BankAndProvince>>() {
					}.getType();
					bankAndProvinces = JsonUtil.fromJson(shopStr, type);
					Message msg=Message.obtain();
					msg.what=REGIONAL_MSG;
					discountHandler.sendMessage(msg);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};


	/**
	 * Created while the activity is being constructed on the main thread, so it binds to the main
	 * looper and every case below may touch views.
	 */
	Handler discountHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BANK_MSG:
				// Adds a "全部银行" row with id 0 at the front of the first entry's bank list and
				// publishes that list through BanksInfo. An empty bank list is left unpublished.
				if (bankAndProvinceList.get(0).getBankList().size() > 0) {
					bankAndProvinceList.get(0).getBankList()
							.add(0, new Banks("", "全部银行", 0));
					BanksInfo.setBankses(bankAndProvinceList.get(0)
							.getBankList());
				} 
				break;
			case TYPE_MSG:
				if (discountTypes != null) {

				}
				break;
			case TYPE_DETAIL_MSG:
				if (discountDetailTypes != null) {
					Log.i("--详细--", discountDetailTypes.get(0).getId() + ","
							+ discountDetailTypes.get(0).getMenu());
				}

				break;
			case REGIONAL_MSG:
				// Appends a "全部" area with fid 0 at the end of the area list of entry 2, the same
				// entry the area popup reads. When the "全部" row is chosen, "0" is sent as "qu".
				if(bankAndProvinces.get(2).getQuList().size() > 0){
					bankAndProvinces.get(2).getQuList()
							.add(new Reginals(0, "全部"));
				}
				break;
			case DISCOUNT_MSG:
				// A non-empty page is appended to preferenceList, both for a fresh load and for
				// load-more. preferenceList was cleared beforehand in the fresh-load case.
				if(preferences.getData().size() > 0){
					createView.layout_discount_list.setVisibility(View.VISIBLE);
					createView.layout_discount_list_none.setVisibility(View.GONE);
					
					for(int count=0; count< preferences.getData().size(); count++){
						preferenceList.add(preferences.getData().get(count));
					}
					// Fresh load: the header text is set to the server total, the map button is
					// shown only for merchants, and a new adapter gets a different int argument
					// for each mode. The header is added again before setAdapter.
					if(isSetAdapter){
						//-->删除HeaderView
						createView.lvDiscount.removeHeaderView(headView);
						
						TextView text_total = (TextView)headView.findViewById(R.id.tv_dot_list_item_total);
						LinearLayout map_model_layout=(LinearLayout)headView.findViewById(R.id.layout_dot_list_item_map_model);
						text_total.setText("为您找到"+preferences.getPage().getNumbertotal()+"个优惠");
						map_model_layout.setOnClickListener(new clickListener());
						if(merchantOrActivitySelectId.equals("1")){
							map_model_layout.setVisibility(View.VISIBLE);
							adapter = new PreferenceAdapter(DiscountListActivity.this,
									preferenceList, 48);
						}else if(merchantOrActivitySelectId.equals("2")){
							map_model_layout.setVisibility(View.INVISIBLE);
							adapter = new PreferenceAdapter(DiscountListActivity.this,
									preferenceList, 49);
						}
						//-->增加HeaderView
						createView.lvDiscount.addHeaderView(headView);
						// A first page shorter than the page size of 20 has no next page, so the
						// load-more footer is hidden; for example, 12 rows hides it.
						if(preferenceList.size() < 20){
							createView.lvDiscount.hideFooter();
							createView.lvDiscount.setFooterDividersEnabled(false);
						}				
						createView.lvDiscount.setAdapter(adapter);
						loadDialog.dismiss();
					}else{
						//-->删除FooterView
						createView.lvDiscount.removeFooterView(headView);
						if (preferenceList.size() > 0) {
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					// An empty data list switches to the "none" layout even when earlier pages are
					// still held in preferenceList, and dismisses the loading dialog.
					createView.layout_discount_list.setVisibility(View.GONE);
					createView.layout_discount_list_none.setVisibility(View.VISIBLE);
					loadDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Copies the launch extras into fields. A non-empty "keyword" extra becomes the search
	 * keyword, fills the search box and also sets disKeyWord; without one, the type condition is
	 * cleared.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			totalNum = intent.getStringExtra("totalNum");
			currentCity = intent.getStringExtra("currentCity");
			lat = intent.getDoubleExtra("lat", 0);
			lng = intent.getDoubleExtra("lng", 0);
			Log.i("lat,lng", "lat:"+lat+","+"lng:"+lng);
			if (!StringUtil.isEmpty(intent.getStringExtra("keyword"))) {
				discountKeyWord = intent.getStringExtra("keyword");
				createView.edtSearch.setText(discountKeyWord);
			} else {
				conditions = "";
			}
			if (!StringUtil.isEmpty(intent.getStringExtra("keyword"))) {
				disKeyWord = intent.getStringExtra("keyword");
			}
		}
	}
	
	/**
	 * Builds the dialogs, the header view, the first page request (page "1", size "20") and the
	 * view holder, then attaches all listeners. It must run before initData and before any
	 * request, because the runnables and the handler read what it creates.
	 */
	private void initView() {
		netWorkDialog = new NetWorkDialog(DiscountListActivity.this,
				R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		
		// Because the loading dialog is created here, the later null checks before showing it
		// normally find it already set.
		loadDialog = LoadingDialog.create(this);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setMessage("努力加载中…");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;		
		screenHeight = dm.heightPixels;
		headView = LayoutInflater.from(this).inflate(R.layout.activity_listview_item_headview, null);
		page = new Pages();
		page.setPage("1");
		page.setPagenum("20");
		createView = new CreateView();
		createView.imgView_discount_return = (ImageView) findViewById(R.id.imgView_discount_list_return);
		createView.imgView_logo = (ImageView) findViewById(R.id.imgView_discount_top_navigation_logo);
		createView.layout_filter = (LinearLayout) findViewById(R.id.layout_discount_list_top_filter);
		createView.tvTitle = (TextView) findViewById(R.id.tv_discount_top_navigation_title);
		createView.imgView_dropdown = (ImageView) findViewById(R.id.imgView_discount_dropdown_icon);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_discount_list_personal_center);
		
		createView.edtSearch = (EditText) findViewById(R.id.edt_discount_search_box);
		createView.imgView_voice = (ImageView) findViewById(R.id.imgView_discount_search_voice_icon);
		createView.imgView_search = (ImageView) findViewById(R.id.imgView_discount_list_search);
		
		createView.layout_discount_type_select = (LinearLayout)findViewById(R.id.layout_discount_type_select);
		
		createView.imgView_bank_dropdown_icon = (ImageView)findViewById(R.id.imgView_discount_bank_dropdown_icon);
		createView.imgView_type_dropdown_icon = (ImageView)findViewById(R.id.imgView_discount_type_dropdown_icon);
		createView.imgView_area_dropdown_icon = (ImageView)findViewById(R.id.imgView_discount_area_dropdown_icon);
		createView.imgView_order_dropdown_icon = (ImageView)findViewById(R.id.imgView_discount_order_dropdown_icon);
		
		createView.tv_discount_list_all_bank = (TextView)findViewById(R.id.tv_discount_list_all_bank);
		createView.tv_discount_list_all_type = (TextView)findViewById(R.id.tv_discount_list_all_type);
		createView.tv_discount_list_area = (TextView)findViewById(R.id.tv_discount_list_area);
		createView.tv_discount_list_all_order = (TextView)findViewById(R.id.tv_discount_list_all_order);
		
		createView.layout_bank = (LinearLayout)findViewById(R.id.layout_discount_list_bank);
		createView.layout_type = (LinearLayout)findViewById(R.id.layout_discount_list_type);
		createView.layout_area = (LinearLayout)findViewById(R.id.layout_discount_list_area);
		createView.layout_order = (LinearLayout)findViewById(R.id.layout_discount_list_order);
		
		createView.layout_discount_list = (RelativeLayout)findViewById(R.id.layout_discount_list);
		createView.lvDiscount = (XListView)findViewById(R.id.lv_discount_list);
		
		createView.btn_discount_list_return_top = (Button)findViewById(R.id.btn_discount_list_return_top);
		createView.view_discount_list_left = findViewById(R.id.view_discount_list_left);
		createView.view_discount_list_right = findViewById(R.id.view_discount_list_right);
		createView.view_discount_list_line = findViewById(R.id.view_discount_list_line);
		
		createView.layout_discount_list_none = (LinearLayout)findViewById(R.id.layout_discount_list_none);
		
		createView.btn_discount_list_return_top.setOnClickListener(new clickListener());
		// Starts empty so the field is never null before bankRunnable replaces it.
		bankAndProvinceList=new ArrayList<BankAndProvince>();
		createView.imgView_discount_return.setOnClickListener(new clickListener());
		createView.imgView_logo.setOnClickListener(new clickListener());
		createView.imgView_personal_center.setOnClickListener(new clickListener());
		
		//-->筛选
		createView.layout_filter.setOnClickListener(new clickListener());

		createView.imgView_voice.setOnClickListener(new clickListener());
		createView.imgView_search.setOnClickListener(new clickListener());
		
		createView.layout_bank.setOnClickListener(new clickListener());
		createView.layout_type.setOnClickListener(new clickListener());
		createView.layout_area.setOnClickListener(new clickListener());
		createView.layout_order.setOnClickListener(new clickListener());
		
		// Clears the box before initData, which may put the launch keyword back into it.
		createView.edtSearch.getText().clear();
		
		// preferenceList is static, so each new instance replaces the list that any earlier one
		// left behind.
		preferenceList = new ArrayList<Preference>();
		
		preferences = new Preferences();
		
		// Turns on XListView's pull-up loading, which calls listViewListener.onLoadMore.
		createView.lvDiscount.setPullLoadEnable(true);
		createView.lvDiscount.setXListViewListener(new listViewListener());
		createView.lvDiscount.setOnScrollListener(new scrollListener());
		handler = new Handler();
		createView.lvDiscount.setOnItemClickListener(new lvItemClickListener());
	}
	
	//-->上拉刷新和下拉加载
	class listViewListener implements XListViewListener {

		@Override
		public void onRefresh() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					start = ++refreshCnt;
					page.setPage("1");
					preferenceList.clear();
					isSetAdapter = true;
					getDiscountList();
					onLoad();
				}
			}, 2000);
		}

		@Override
		public void onLoadMore() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Cleared first so the response appends to the current adapter instead of
					// replacing it.
					isSetAdapter = false;
					if (preferences == null || preferences.getPage() == null) {
						onLoad();
						return;
					}
					if((Integer.parseInt(preferences.getPage().getPage()) + 1 > Integer.parseInt(preferences.getPage().getPagetotal()))){
						page.setPage(""+Integer.parseInt(preferences.getPage().getPagetotal()));
					}else{
						page.setPage(""+(Integer.parseInt(preferences.getPage().getPage()) + 1));
						getDiscountList();
					}
					// Runs before the new page arrives, so it only redraws the rows already held;
					// the appended rows show once DISCOUNT_MSG notifies again.
					if (preferenceList.size() > 0) {
						adapter.notifyDataSetChanged();
					}
					onLoad();
				}
			}, 2000);

		}
	}
	
	//-->刷新停留时间设置
	final void onLoad() {
		
		// Ends both pull indicators and stamps the header with the current local time.
		createView.lvDiscount.stopRefresh();
		createView.lvDiscount.stopLoadMore();
		createView.lvDiscount.setRefreshTime(new Date().toLocaleString());
	}
	
	//-->list item click listener
	class lvItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The detail screen depends on the current mode. The "index" extra is the ListView
			// position, which counts header rows, so it is not an index into preferenceList.
			Intent preferenceIntent = new Intent();
			if(merchantOrActivitySelectId.equals("1")){
				preferenceIntent.setClass(DiscountListActivity.this, DiscountDetailsActivity.class);
			}else if(merchantOrActivitySelectId.equals("2")){
				preferenceIntent.setClass(DiscountListActivity.this, DiscountActivitiesDetailActivity.class);
			}
			Preference preference = (Preference) parent.getItemAtPosition(position);
			Bundle bundle=new Bundle();
			bundle.putSerializable("preference", preference);
			preferenceIntent.putExtra("index", position);
			preferenceIntent.putExtras(bundle);
			startActivity(preferenceIntent);
		}
	}


	/**
	 * One listener class serves the top bar, the filter tabs, the header map button and the views
	 * inside the popups. Its instances are passed to the popups, which is how ids such as the mode
	 * titles and the popup bottom areas reach this switch.
	 */
	class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
				//--> 返回
				case R.id.imgView_discount_list_return:
					finish();
					
					break;
				//--> logo
				case R.id.imgView_discount_top_navigation_logo:
					startActivity(new Intent(DiscountListActivity.this, MainActivity.class));
					finish();
					break;
				//--> 顶层筛选
				case R.id.layout_discount_list_top_filter:
					// A new top popup is built on each open. The popWindow field keeps it so the
					// mode-title cases can dismiss it.
					popWindow = new TopFilterPopWindow(DiscountListActivity.this, this, screenWidth);
					popWindow.show(DiscountListActivity.this, createView.layout_filter);
					createView.imgView_dropdown.setImageResource(R.drawable.store_nav_side_select);
					createView.tvTitle.setTextColor(getApplicationContext().getResources().getColor(R.color.color_discount_title));
					popWindow.setOnDismissListener(new onDismisssListener());
					break;
				//--> 个人中心
				case R.id.imgView_discount_list_personal_center:
					// Only a login status of exactly "1" opens the member center; any other or
					// empty status opens the login screen.
					if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
						intent.setClass(DiscountListActivity.this, MemberCenterActivity.class);
					} else {
						intent.setClass(DiscountListActivity.this, LoginActivity.class);
					}
					startActivity(intent);
					break;
				//-->关键字查询
				case R.id.imgView_discount_list_search:
					// Search takes the text from the box. Empty text only shows a toast; otherwise
					// the page resets to 1, the rows are cleared and a new fetch starts. Setting
					// isSetAdapter after starting the thread still takes effect first, because
					// DISCOUNT_MSG is handled on the main thread only after this click handler
					// returns.
					discountKeyWord = createView.edtSearch.getText().toString();
					if (NetworkUtil.getNetworkType(DiscountListActivity.this) != -1) {
						if (!StringUtil.isEmpty(discountKeyWord)) {
							page.setPage("1");
							preferenceList.clear();
							//-->删除HeaderView
							createView.lvDiscount.removeHeaderView(headView);
							if (loadDialog == null) {
								loadDialog = LoadingDialog.create(DiscountListActivity.this);
								loadDialog.setCanceledOnTouchOutside(false);
								loadDialog.setMessage("努力加载中…");
								loadDialog.show();
							}
							loadDialog.show();
							getDiscountList();
							isSetAdapter = true;
						}else{
							Toast.makeText(getApplicationContext(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
						}
					}else{
						if(!netWorkDialog.isShowing()){
							netWorkDialog.show();
						}
					}
					break;
				//-->语音查询
				case R.id.imgView_discount_search_voice_icon:
					if (NetworkUtil.getNetworkType(DiscountListActivity.this) != -1) {
						// Clears the box before the voice dialog opens. The box is passed to the
						// dialog, and its result text is read back when the dialog is dismissed.
						createView.edtSearch.setText("");
						voiceDialog = new VoiceDialog(DiscountListActivity.this, createView.edtSearch, 85,
								R.style.MapDialogStyle);
						voiceDialog.setCanceledOnTouchOutside(true);
						voiceDialog.show();
						voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
									if (!StringUtil.isEmpty(voiceDialog.getResultText())) {
									discountKeyWord = voiceDialog.getResultText();
									page.setPage("1");
									// Checked before the clear, since afterwards the list is
									// always empty; notify is called only when there were rows to
									// remove.
									boolean hadRows = preferenceList.size() > 0;
									preferenceList.clear();
									//-->删除HeaderView
									createView.lvDiscount.removeHeaderView(headView);
									if (hadRows) {
										adapter.notifyDataSetChanged();
									}	
									if (loadDialog == null) {
										loadDialog = LoadingDialog.create(DiscountListActivity.this);
										loadDialog.setCanceledOnTouchOutside(false);
										loadDialog.setMessage("努力加载中…");
										loadDialog.show();
									}
									loadDialog.show();
									// Starts the runnable directly rather than through
									// getDiscountList; the network check was already made before
									// the voice dialog opened.
									new Thread(discountRunnable).start();
									//-->判断listview是否重置适配器
									isSetAdapter = true;
								}
							}
						});
					} else {
						if(!netWorkDialog.isShowing()){
							netWorkDialog.show();
						}
					}
					break;
				//-->银行
				case R.id.layout_discount_list_bank:

					createView.imgView_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
					createView.tv_discount_list_all_bank.setTextColor(getResources().getColor(R.color.color_txt_red));
					// The bank popup is rebuilt from the current BanksInfo list each time and
					// anchored under the filter bar's line view.
					bankFilterPopWindow = new BankFilterPopWindow(DiscountListActivity.this, new listItemClickListener(), BanksInfo.getBankses(), this, ScreenUtil.getScreenWidth(DiscountListActivity.this));
					bankFilterPopWindow.show(DiscountListActivity.this, createView.view_discount_list_line);
					
					bankFilterPopWindow.setOnDismissListener(new onDismisssListener());
					break;
				//-->类型
				case R.id.layout_discount_list_type:
					// Parses the fixed type JSON again on every open and puts a "全部" first-level
					// entry with an empty detail list at index 0.
					typeses =new ArrayList<Types>();
					
					Type typeIdType = new TypeToken<ArrayList<Types>>() {
					}.getType();
					typeses = JsonUtil.fromJson(ApiConfig.typesJson, typeIdType);

					ArrayList<com.valleza.cardbabyclient.entity.Type> typeList=new ArrayList<com.valleza.cardbabyclient.entity.Type>();
					typeses.add(0, new Types("0","全部",typeList));
					typeFilterPopWindow = new FilterFlags(DiscountListActivity.this, new listItemClickListener(), typeses, ApiConfig.getTypeDetails(), this);
					typeFilterPopWindow.show(DiscountListActivity.this, createView.view_discount_list_line);
					createView.tv_discount_list_all_type.setTextColor(getResources().getColor(R.color.color_txt_red));
					createView.imgView_type_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
					typeFilterPopWindow.setOnDismissListener(new onDismisssListener());
					break;
				//-->地区
				case R.id.layout_discount_list_area:
					// The area popup cannot open until regionalRunnable has delivered its result;
					// until then the tap does nothing.
					if (bankAndProvinces == null) {
						break;
					}
					regionalFilterPopWindow = new RegionalFilterPopWindow(DiscountListActivity.this, new listItemClickListener(), bankAndProvinces.get(2).getQuList(), this);
					regionalFilterPopWindow.show(DiscountListActivity.this, createView.view_discount_list_line);
					createView.tv_discount_list_area.setTextColor(getResources().getColor(R.color.color_txt_red));
					createView.imgView_area_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
					regionalFilterPopWindow.setOnDismissListener(new onDismisssListener());
					break;
				//-->排序
				case R.id.layout_discount_list_order:
					// Merchant mode offers the full sort list; activity mode drops its first
					// option before building the popup.
					if(merchantOrActivitySelectId.equals("1")){
						orderFilterPopWindow = new OrderFilterPopWindow(DiscountListActivity.this, new listItemClickListener(),  ApiConfig.getOrderList(), this);
					}else if(merchantOrActivitySelectId.equals("2")){
						List<Order> aOrder=new ArrayList<Order>();
						aOrder=ApiConfig.getOrderList();
						aOrder.remove(0);
						orderFilterPopWindow = new OrderFilterPopWindow(DiscountListActivity.this, new listItemClickListener(),aOrder, this);
					}
					orderFilterPopWindow.show(DiscountListActivity.this, createView.view_discount_list_line);
					createView.tv_discount_list_all_order.setTextColor(getResources().getColor(R.color.color_txt_red));
					createView.imgView_order_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
					orderFilterPopWindow.setOnDismissListener(new onDismisssListener());
					break;
					
				 //-->顶层筛选------>特惠商户
				case R.id.tv_special_discount_title:
					// Switches to merchant mode, clears all filter choices through
					// resetFilterCriteria and reloads page 1 with a new adapter. Only merchant
					// mode shows the area tab.
					createView.tvTitle.setText(getResources().getString(R.string.title_special_discount));
					if (loadDialog == null) {
						loadDialog = LoadingDialog.create(DiscountListActivity.this);
						loadDialog.setCanceledOnTouchOutside(false);
						loadDialog.setMessage("努力加载中…");
						loadDialog.show();
					}
					loadDialog.show();
					topTitle=createView.tvTitle.getText().toString();
					createView.tvTitle.setTextColor(getApplicationContext().getResources().getColor(R.color.color_txt_normal));
					popWindow.dismiss();
					//-->选择的特惠商户ID
					merchantOrActivitySelectId="1";
					page.setPage("1");
					preferenceList.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					isSetAdapter = true;
					createView.imgView_dropdown.setImageResource(R.drawable.store_nav_side_normal);
					
					createView.layout_area.setVisibility(View.VISIBLE);
					createView.view_discount_list_left.setVisibility(View.GONE);
					createView.view_discount_list_right.setVisibility(View.GONE);
					resetFilterCriteria();
					getDiscountList();
					
					break;
				//-->顶层筛选-----》优惠活动
				case R.id.tv_activity_discount_title:
					// Same reset as the merchant case, but in mode "2": the area tab is hidden and
					// the two side spacer views are shown instead.
					createView.tvTitle.setText(getResources().getString(R.string.txt_discount_activity));
					if (loadDialog == null) {
						loadDialog = LoadingDialog.create(DiscountListActivity.this);
						loadDialog.setCanceledOnTouchOutside(false);
						loadDialog.setMessage("努力加载中…");
						loadDialog.show();
					}
					loadDialog.show();
					topTitle=createView.tvTitle.getText().toString();
					createView.tvTitle.setTextColor(getApplicationContext().getResources().getColor(R.color.color_txt_normal));
					popWindow.dismiss();
					merchantOrActivitySelectId="2";
					
					page.setPage("1");
					preferenceList.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					isSetAdapter = true;
					createView.imgView_dropdown.setImageResource(R.drawable.store_nav_side_normal);
					createView.layout_area.setVisibility(View.GONE);
					createView.view_discount_list_left.setVisibility(View.VISIBLE);
					createView.view_discount_list_right.setVisibility(View.VISIBLE);
					resetFilterCriteria();
					getDiscountList();
					break;
				//-->回到ListView顶端
				case R.id.btn_discount_list_return_top:
					// Jumps to the first position, including the header.
					createView.lvDiscount.setSelection(0);
					break;
				//-->筛选界面响应
				//-->银行选择响应
				case R.id.view_bank_filter_bottom:
					// Each popup's bottom area closes that popup; the dismiss listener then resets
					// the tab colors and icons.
					bankFilterPopWindow.dismiss();
					break;
				case R.id.view_business_type_filter_bottom:
					typeFilterPopWindow.dismiss();
					break;
				case R.id.view_business_regional_filter_bottom:
					regionalFilterPopWindow.dismiss();
					break;
				case R.id.view_order_filter_bottom:
					orderFilterPopWindow.dismiss();
					break;
				//-->查看地图模式
				case R.id.layout_dot_list_item_map_model:
					// Hands the rows loaded so far to the map screen; the ArrayList is passed as a
					// Serializable extra with type 1.
					intent.putExtra("preferences", (Serializable)preferenceList);
					intent.putExtra("type", 1);
					intent.setClass(DiscountListActivity.this, MapModelActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Handles a row picked in any filter popup, dispatching on the id of its list. After the
	 * switch, every id, including unknown ones, resets to page 1, clears the rows and fetches
	 * again.
	 */
	class listItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
				case R.id.lv_bank_filter:
					bankIdChange=true;
					bankIdPosition=position;
					Banks bank = (Banks) parent.getItemAtPosition(position);
					// The bank id is stored as a string. The "全部银行" row has id 0, which gives "0",
					// and the request then omits the bank parameter.
					bankSelectId = bank.getZtTypeid()+"";
					Log.i("bankid", bank.getZtTypeid()+"");
					bankFilterPopWindow.dismiss();
					
					createView.tv_discount_list_all_bank.setText(bank.getZtTypename());
					break;
				case R.id.lv_type_filter_secondary_menu:
					Log.i("pos2", ""+FilterFlags.selectedPosition);
					// The tapped position indexes the detail list of the first-level entry that
					// FilterFlags has selected. For example, first level 3 and position 1 send
					// typeses.get(3).getDetail().get(1).getId() as "typeid". The tab shows the
					// first-level menu name, not the detail name.
					com.valleza.cardbabyclient.entity.Type type = typeses.get(FilterFlags.selectedPosition).getDetail().get(position);
					conditions = type.getId();
					typeFilterPopWindow.dismiss();
					typeChange=true;
					levelMenu = typeses.get(FilterFlags.selectedPosition).getMenu();
					createView.tv_discount_list_all_type.setText(typeses.get(FilterFlags.selectedPosition).getMenu());
					break;
				case R.id.lv_regional_filter:
					regionalChange=true;
					regionalPosition=position;
					Reginals region = (Reginals) parent.getItemAtPosition(position);
					// The area id is stored as a string and sent as "qu". The appended "全部" row
					// gives "0".
					regionalSelectId = region.getFid()+"";
					Log.i("id", region.getFid()+"");
					regionalFilterPopWindow.dismiss();
					createView.tv_discount_list_area.setText(region.getFtitle());
					break;
				case R.id.lv_order_filter:
					orderChange=true;
					orderPosition=position;
					Order order = (Order) parent.getItemAtPosition(position);
					// The sort id goes to the field for the current mode, so each mode keeps its
					// own choice.
					if(merchantOrActivitySelectId.equals("1")){
						orderSelectId = order.getId();						
					}else if(merchantOrActivitySelectId.equals("2")){
						aorderSelectId=order.getId();
					}
					Log.i("id", order.getId());
					orderFilterPopWindow.dismiss();
					createView.tv_discount_list_all_order.setText(order.getName());
					break;
				default:
					break;
			}
			page.setPage("1");

			boolean hadRows = preferenceList.size() > 0;
			preferenceList.clear();
			//-->删除HeaderView
			createView.lvDiscount.removeHeaderView(headView);
			if (hadRows) {
				adapter.notifyDataSetChanged();
			}
			getDiscountList();
			//-->筛选时再次设置适配器
			isSetAdapter = true;
		}
	}
	
	class scrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.i("listview-height", getListViewScrollY()+"");
			// Shows the return-to-top button once the estimated scroll passes three quarters of
			// the screen height; on a 1920 px screen that is 1440 px.
			if(getListViewScrollY() > ScreenUtil.getScreenHeight(DiscountListActivity.this)*3/4){
				createView.btn_discount_list_return_top.setVisibility(View.VISIBLE);
			}else{
				createView.btn_discount_list_return_top.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
	}
	
	/**
	 * Attached to every filter popup and to the top popup. Each close restores the normal icons
	 * and text colors of all tabs and of the title.
	 */
	class onDismisssListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			createView.imgView_dropdown.setImageResource(R.drawable.store_nav_side_normal);
			createView.tvTitle.setTextColor(getApplicationContext().getResources().getColor(R.color.color_txt_normal));
			createView.imgView_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
			createView.tv_discount_list_all_bank.setTextColor(getResources().getColor(R.color.color_txt_t5));
			createView.imgView_type_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
			createView.tv_discount_list_all_type.setTextColor(getResources().getColor(R.color.color_txt_t5));
			createView.imgView_area_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
			createView.tv_discount_list_area.setTextColor(getResources().getColor(R.color.color_txt_t5));
			createView.imgView_order_dropdown_icon.setImageResource(R.drawable.youhui_list_top_normal);
			createView.tv_discount_list_all_order.setTextColor(getResources().getColor(R.color.color_txt_t5));
			
			// This listener is attached to every filter popup, not only the type one. A close
			// while first-level type position 0 ("全部") is selected and a type condition is still
			// set clears that condition and reloads page 1.
			if(FilterFlags.selectedPosition==0 && !StringUtil.isEmpty(conditions)){
				conditions = "";
				createView.tv_discount_list_all_type.setText("全部");
				page.setPage("1");
				boolean hadRows = preferenceList.size() > 0;
				preferenceList.clear();
				//-->删除HeaderView
				createView.lvDiscount.removeHeaderView(headView);
				if (hadRows) {
					adapter.notifyDataSetChanged();
				}
				getDiscountList();
				//-->筛选时再次设置适配器
				isSetAdapter = true;
			}
			
		}
	}

	/**
	 * Estimates the scroll offset by assuming every row is as tall as the first visible child. For
	 * example, position 5, height 200 and top -50 give 50 + 5 * 200 = 1050. It returns 0 when no
	 * child is laid out.
	 */
	public int getListViewScrollY(){
		int scrollY=0;
		View firstVisibleItemView = createView.lvDiscount.getChildAt(0);
		if(firstVisibleItemView != null){
			int position = createView.lvDiscount.getFirstVisiblePosition();
			int itemHeight = firstVisibleItemView.getHeight();
			int positionY = -(firstVisibleItemView.getTop());
			scrollY = positionY + position * itemHeight;
		}
		return scrollY;
	}
	
	/**
	 * Builds the views, reads the extras, then starts the list and area requests when online. The
	 * bank list is fetched only when BanksInfo is empty; otherwise the existing list gets exactly
	 * one "全部银行" row at the front.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_discount_list);
		initView();
		initData();
		if (NetworkUtil.getNetworkType(DiscountListActivity.this) != -1) {
			loadDialog.show();
			new Thread(discountRunnable).start();
			new Thread(regionalRunnable).start();
		} else {
			if(!netWorkDialog.isShowing()){
				netWorkDialog.show();
			}
		}
		
		if(BanksInfo.getBankses().size() < 1){
			if (NetworkUtil.getNetworkType(DiscountListActivity.this) != -1) {
				
				new Thread(bankRunnable).start();
			} else {
				if(!netWorkDialog.isShowing()){
					netWorkDialog.show();
				}
			}
			
		}else{
			// A list left by an earlier visit already starts with the id-0 row, so that row is
			// replaced rather than added a second time; a list without it gets one inserted.
			if(BanksInfo.getBankses().get(0).getZtTypeid() == 0){
				BanksInfo.getBankses().remove(0);
				BanksInfo.getBankses().add(0, new Banks("","全部银行", 0));
			}else{
				BanksInfo.getBankses().add(0, new Banks("","全部银行", 0));
			}
			
		}
	}
	
	/**
	 * Drops the delayed pull actions and any queued messages so they do not run against views
	 * after destruction.
	 */
	@Override
	protected void onDestroy() {
		if (voiceDialog != null) {
			voiceDialog.dismiss();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		discountHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Puts each filter back to its first row and default label and clears the ids sent to the
	 * server. Popup instances that do not exist yet are skipped. The keyword and the page number
	 * are not changed here.
	 */
	final void resetFilterCriteria() {
		// filter item of popWindow default 全部
		
		if(BankFilterPopWindow.instance!=null){
			BankFilterPopWindow.instance.setSelectedPosition(0);
			Log.i("bankSelect", "切换");
		}
		if(FilterFlags.instance!=null){
			FilterFlags.instance.setSelectedPosition(0);
		}
		if(RegionalFilterPopWindow.instance!=null){
			RegionalFilterPopWindow.instance.setSelectedPosition(0);
		}
		if(OrderFilterPopWindow.instance!=null){
			OrderFilterPopWindow.instance.setSelectedPosition(0);
		}
	
		
		createView.tv_discount_list_all_bank.setText("全部银行");
		createView.tv_discount_list_all_type.setText("全部类型");
		createView.tv_discount_list_area.setText("地区");
		createView.tv_discount_list_all_order.setText("排序");
		
		bankSelectId = "";
		regionalSelectId = "";
		conditions = "";
		orderSelectId="0";
		aorderSelectId="";
		
	}
	
	/**
	 * Back-key release clears the filters before finishing; the event still goes to the superclass
	 * afterward.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//-->下拉筛选条件重置
			resetFilterCriteria();
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Holds the views that initView finds by id, so handlers reach them through createView.
	 */
	class CreateView {
		ImageView imgView_voice, imgView_search,
				imgView_discount_return, imgView_personal_center, imgView_logo;
		TextView tvTitle;
		ImageView imgView_dropdown, imgView_map_model_icon;
		EditText edtSearch;
		View view_discount_list_left,view_discount_list_right;
		
		LinearLayout layout_discount_type_select,layout_filter,layout_bank,layout_type,layout_area,layout_order,layout_discount_list_none;
		TextView tv_discount_list_all_bank,tv_discount_list_all_type,tv_discount_list_area,tv_discount_list_all_order;
		ImageView imgView_bank_dropdown_icon,imgView_type_dropdown_icon,imgView_area_dropdown_icon,imgView_order_dropdown_icon;
		
		RelativeLayout layout_discount_list;
		View view_discount_list_line;
		XListView lvDiscount;
		Button btn_discount_list_return_top;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and page-end calls pair with the resume and page-start calls in
		// onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	@Override
	protected void onStop() {
		super.onStop();
		bankIdPosition=0;
		if(bankFilterPopWindow!=null){
			BankFilterPopWindow.instance.setSelectedPosition(bankIdPosition);
		}
		regionalPosition=0;
		if(regionalFilterPopWindow!=null){
			RegionalFilterPopWindow.instance.setSelectedPosition(regionalPosition);
		}
		orderPosition=0;
		if(orderFilterPopWindow!=null){
			OrderFilterPopWindow.instance.setSelectedPosition(orderPosition);
		}
	}
}
