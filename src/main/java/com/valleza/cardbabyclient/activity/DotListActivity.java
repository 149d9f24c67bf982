/*
 * Shows a paged list of bank branches for a city, with filters by bank, district and business
 * service, plus a keyword or voice search. onCreate builds the views and reads the intent, then
 * starts worker threads: one fetches a page of branches, one fetches districts, and one fetches
 * banks when BanksInfo has none. Each thread reports through dotsHandler, which updates the screen
 * on the UI thread. The filter, search, voice and refresh handlers share the same fields: page,
 * the selected ids, dotKeyWord, isSearch and isSetAdapter. They clear branchLists and set
 * isSetAdapter so that DotsHandler rebuilds the list instead of appending to it.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.BranchListAdapter;
import com.valleza.cardbabyclient.dialog.VoiceDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.dialog.RegionalFilterPopWindow;
import com.valleza.cardbabyclient.dialog.BankFilterPopWindow;
import com.valleza.cardbabyclient.dialog.BusinessTypePopWindow;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.Branches;
import com.valleza.cardbabyclient.entity.BusinessType;
import com.valleza.cardbabyclient.entity.Pages;
import com.valleza.cardbabyclient.http.ApiRequest;
import com.valleza.cardbabyclient.util.LocationApplication;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.widget.Toast;
import com.valleza.cardbabyclient.config.ApiConfig;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import java.io.Serializable;
import java.lang.reflect.Type;

public class DotListActivity extends Activity {
    /**
     * The same codes appear as the literals 1, 2 and 3 in DotsHandler and in the runnables that
     * send to it.
     */
    private final static int DOTS_MSG = 1; //网点
    private final static int BANK_MSG = 2; //银行列表
    private final static int REGIONAL_MSG = 3; //地区列表

    private int screenHeight; //屏幕高度
    private int screenWidth; //屏幕宽度
    LoadingDialog loadingDialog;
    NetWorkDialog netWorkDialog;
    /**
     * When true, the next branch page builds a new adapter and header; when false, DotsHandler
     * appends rows to the current adapter. LoadMoreRunnable sets it false, and new queries set it
     * true.
     */
    boolean isSetAdapter = true; //判断是否设置listview的适配器
    /**
     * Read from the intent and only logged here.
     */
    private String totalNum; //网点总量
    private String dotsTotal;
    /**
     * Static list of every row shown across the loaded pages. The adapter and the map screen share
     * it, DotsHandler appends to it, and each new query clears it; being static, it outlives this
     * activity instance.
     */
    public static List<Branch> branchLists;
    BranchListAdapter adapter;
    /**
     * An empty string means no bank or district filter; ItemClickListener turns bank type id 0
     * into an empty string.
     */
    String bankSelectId = "", regionalSelectId = "";//银行id,地区id
    /**
     * Business service title sent as "ser"; empty means no filter, and ItemClickListener maps "不限"
     * to empty.
     */
    String businessSelcttitle = "";
    View headView;
    CreateView createView;
    /**
     * Rows of the latest page only; DotsHandler sets it before copying its rows into branchLists.
     */
    List<Branch> branchList;

    /**
     * Overwritten with the incremented refreshCnt on each pull-to-refresh.
     */
    int start = 0;

    /**
     * 筛选弹窗
     */
    BankFilterPopWindow bankFilterPopWindow;
    RegionalFilterPopWindow regionalFilterPopWindow;
    BusinessTypePopWindow businessTypePopWindow;

    /**
     * Set by the search button so that the next request sends the keyword without "wyw"=1;
     * DotsHandler clears it once a non-empty page arrives.
     */
    boolean isSearch = false; //判断搜索...
    /**
     * Comes from the intent's "keyword", the search box when search is tapped, or the voice
     * dialog's result.
     */
    String dotKeyWord;
    String currentCity;
    double lat, lng;
    /**
     * Request paging: the page number and the page size, both as strings; page starts at "1" and
     * DotsRequestRunnable sets the size to "20".
     */
    Pages page;
    /**
     * Last parsed branch reply; DotsHandler reads its rows and total, and LoadMoreRunnable reads
     * its current and last page numbers.
     */
    Branches branches;

    /**
     * Created in initView on the main thread; ListViewListener uses it to delay refresh and
     * load-more by 2000 ms.
     */
    Handler handler;

    /**
     * Static selection state written by ItemClickListener; onStop puts all of it back to false and
     * 0.
     */
    public static boolean bankIdChange = false; //银行id是否改变
    public static boolean regionalChange = false; //地区是否改变
    public static int bankIdPosition = 0, regionalPosition = 0;

    VoiceDialog voiceDialog;
    List<BusinessType> businessTypes;

    /**
     * Built when the activity object is constructed, so it is bound to the main thread; worker
     * runnables send their results through it so that views are touched only on that thread.
     */
    Handler dotsHandler = new DotsHandler(this);

    Runnable dotsRunnable = new DotsRequestRunnable(this);

    /**
     * Shows the loading dialog and runs DotsRequestRunnable on a new thread. The dialog is closed
     * by DotsHandler on message 1, or by the runnable's exception path. Callers set page and the
     * filters first, because the runnable reads them when it starts.
     */
    final void getDotsList() {
        loadingDialog.show();
        Thread thread = new Thread(dotsRunnable);
        thread.start();
    }

    /**
     * Queues a cached Volley GET for the branch list with params(); its listeners only log, so the
     * list on screen is filled by getDotsList.
     */
    private void getBranchesData() {
        ApiRequest apiRequest = new ApiRequest(Request.Method.GET, "http://api.example/bankwd/branchList.do", new BranchesResponseListener(this),
                new BranchesErrorListener(this), params());

        apiRequest.setShouldCache(true);
        LocationApplication.addToRequestQueue(apiRequest);
    }

    /**
     * Must run after initView, because it writes the keyword into createView.edtSearch; lat and
     * lng default to 0 when the extras are absent.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            totalNum = intent.getStringExtra("totalNum");
            if (totalNum != null) {
                Log.i("DotListActivity-total->", totalNum);
            }
            currentCity = intent.getStringExtra("currentCity");
            lat = intent.getDoubleExtra("lat", 0);
            lng = intent.getDoubleExtra("lng", 0);
            // A keyword passed in fills the search box. While isSearch is false, this makes later
            // requests send the keyword together with "wyw"=1.
            if (!StringUtil.isEmpty(intent.getStringExtra("keyword"))) {
                dotKeyWord = intent.getStringExtra("keyword");
                createView.edtSearch.setText(dotKeyWord);
            }

        }
    }

    /**
     * Binds every view into createView, creates the dialogs, empty lists, the Branches holder and
     * page 1, and attaches the listeners. onCreate runs it before anything reads createView, page
     * or branchLists.
     */
    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage("努力加载中…");
        loadingDialog.setCanceledOnTouchOutside(false);
        // Inflated once and reused: DotsHandler adds it as the list header with the total count,
        // and each new query removes it first so it is never added twice.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_listview_dot_item_headview, null);

        createView = new CreateView(this);
        createView.imgView_dots_return = (ImageView) findViewById(R.id.imgView_dot_list_return);
        createView.imgView_logo = (ImageView) findViewById(R.id.imgView_dot_top_navigation_logo);
        createView.tvTitle = (TextView) findViewById(R.id.tv_dot_top_navigation_title);
        createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_dot_list_personal_center);

        createView.edtSearch = (EditText) findViewById(R.id.edt_dot_search_box);
        createView.imgView_voice = (ImageView) findViewById(R.id.imgView_dot_search_voice_icon);
        createView.imgView_search = (ImageView) findViewById(R.id.imgView_dot_list_search);

        createView.imgView_bank_dropdown_icon = (ImageView) findViewById(R.id.imgView_dot_bank_dropdown_icon);
        createView.imgView_area_dropdown_icon = (ImageView) findViewById(R.id.imgView_dot_area_dropdown_icon);
        createView.imgView_business_dropdown_icon = (ImageView) findViewById(R.id.imgView_dot_business_dropdown_icon);

        createView.tv_dot_list_all_bank = (TextView) findViewById(R.id.tv_dot_list_all_bank);
        createView.tv_dot_list_area = (TextView) findViewById(R.id.tv_dot_list_area);
        createView.tv_dot_list_business_service = (TextView) findViewById(R.id.tv_dot_list_business_service);

        createView.layout_bank = (LinearLayout) findViewById(R.id.layout_dot_list_bank);
        createView.layout_area = (LinearLayout) findViewById(R.id.layout_dot_list_area);
        createView.layout_business_server = (LinearLayout) findViewById(R.id.layout_dot_list_business_service);

        createView.layout_dot_list = (RelativeLayout) findViewById(R.id.layout_dot_list);

        createView.lvDots = (XListView) findViewById(R.id.lv_dot_list);
        createView.btn_dot_list_return_top = (Button) findViewById(R.id.btn_dot_list_return_top);
        createView.btn_dot_list_return_top.setOnClickListener(new ClickListener(this));

        createView.view_dot_list_line = findViewById(R.id.view_dot_list_line);
        createView.layout_dot_list_none = (LinearLayout) findViewById(R.id.layout_dot_list_none);

        branchList = new ArrayList<Branch>();
        branchLists = new ArrayList<Branch>();
        branches = new Branches();

        netWorkDialog = new NetWorkDialog(DotListActivity.this, R.style.MapDialogStyle);
        // One shared dialog; every caller checks isShowing before show so that it never opens
        // twice.
        netWorkDialog.setCanceledOnTouchOutside(true);

        page = new Pages();
        // Page numbers are kept as strings and parsed with Integer.parseInt in LoadMoreRunnable.
        page.setPage("" + 1);

        createView.imgView_dots_return.setOnClickListener(new ClickListener(this));

        createView.imgView_personal_center.setOnClickListener(new ClickListener(this));

        createView.imgView_logo.setOnClickListener(new ClickListener(this));

        createView.imgView_voice.setOnClickListener(new ClickListener(this));
        createView.imgView_search.setOnClickListener(new ClickListener(this));

        /**
         * 筛选
         */
        createView.layout_bank.setOnClickListener(new ClickListener(this));
        createView.layout_area.setOnClickListener(new ClickListener(this));
        createView.layout_business_server.setOnClickListener(new ClickListener(this));

        // Enables pull-up loading; the list calls ListViewListener's onRefresh and onLoadMore,
        // which run RefreshRunnable and LoadMoreRunnable after a delay.
        createView.lvDots.setPullLoadEnable(true);
        createView.lvDots.setXListViewListener(new ListViewListener(this));
        createView.lvDots.setOnScrollListener(new ScrollListener(this));

        handler = new Handler();

        createView.lvDots.setOnItemClickListener(new BranchItemClickListener(this));

        // Starts empty and is replaced by the parsed list when BankListRunnable gets a non-empty
        // reply.
        bankAndProvinceList = new ArrayList<BankAndProvince>();

    }

    /**
     * Ends both the refresh and load-more indicators and stamps the refresh time with the current
     * date in the default locale's format. RefreshRunnable and LoadMoreRunnable call it right
     * after they start a request, not when the reply arrives.
     */
    final void onLoad() {
        createView.lvDots.stopRefresh();
        createView.lvDots.stopLoadMore();
        //获取系统时间
        Date mDate = new Date(); //获取系统时间
        createView.lvDots.setRefreshTime(mDate.toLocaleString());
    }


    /**
     * Builds the Volley request's parameters, mirroring the pairs that DotsRequestRunnable posts:
     * paging, filters, position and city, with "odkey" and "oby" fixed at "0". The keyword is
     * added only when the search box has text; unless the search button set isSearch, "wyw"=1 is
     * added with it.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("pagenum", page.getPage());
        params.put("pagesize", page.getPagenum());
        params.put("wdtype", "");
        params.put("ser", businessSelcttitle);
        params.put("lng", lng + "");
        params.put("lat", lat + "");
        params.put("citys", currentCity);
        params.put("bankid", bankSelectId);
        params.put("quid", regionalSelectId);
        params.put("odkey", "0");
        params.put("oby", "0");

        if (!StringUtil.isEmpty(createView.edtSearch.getText().toString())) {
            if (isSearch == true) {
                params.put("keyword", dotKeyWord);
            } else {
                params.put("wyw", "1");
                params.put("keyword", dotKeyWord);
            }

        }

        return params;
    }

    /**
     * 获取当前listview的距离列表顶部的距离
     */
    public int getListViewScrollY() {
        // Estimates the scroll offset as the rows above the first visible one times that row's
        // height, plus the part of that row hidden above the top, so every row is taken to be as
        // tall as the first visible one. Example: first visible position 3, row height 100 px and
        // top -40 give 40 + 300 = 340. Returns 0 while the list has no child views.
        int itemTops = 0;//所有item的总高度
        View firstView = createView.lvDots.getChildAt(0);
        if (firstView != null) {
            //firstView top的坐标。相对于当前父控件
            itemTops = -firstView.getTop();
            int firstItemPosition = createView.lvDots.getFirstVisiblePosition();

            itemTops += firstItemPosition * firstView.getHeight();
        }
        return itemTops;
    }


    /**
     * The order matters here: the no-title feature must be requested before setContentView,
     * initView must bind the views before initData fills the search box, and the request threads
     * read the page and fields that both of them set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除默认顶部窗口
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dot_list);

        initView();
        initData();

        getBranchesData();

        // The bank list is fetched only when BanksInfo is empty; message 2 then prepends "全部银行"
        // and stores the list there.
        if (BanksInfo.getBankses().size() < 1) {
            if (NetworkUtil.getNetworkType(this) != -1) {
                Thread thread = new Thread(bankRunnable);
                thread.start();
            } else {
                if (!netWorkDialog.isShowing()) {
                    netWorkDialog.show();
                }
            }
        } else {
            // A head entry with type id 0, like the one inserted here, is swapped for a new one so
            // that repeated visits don't stack several of them; otherwise a new one is inserted at
            // the head.
            if (BanksInfo.getBankses().get(0).getZtTypeid() == 0) {
                BanksInfo.getBankses().remove(0);
                BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
            } else {
                BanksInfo.getBankses().add(0, new Banks("", "全部银行", 0));
            }
        }

        //网络判断
        if (NetworkUtil.getNetworkType(this) != -1) {
            // The first branch page and the district list load on separate threads at the same
            // time; the district request is keyed by currentCity from the intent.
            getDotsList();
            Thread thread2 = new Thread(regionalRunnable);
            thread2.start();//地区

        } else {
            if (!netWorkDialog.isShowing()) {
                netWorkDialog.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume's calls to the analytics agent, which track this screen by its
        // simple class name.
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
     * Clears the static filter selection so that the next visit starts with no bank or district
     * chosen, and puts each pop-up adapter's selected row back to 0. Those adapters are static
     * members, so they are touched only once this instance has built the matching pop-up.
     */
    @Override
    protected void onStop() {
        super.onStop();
        bankIdChange = false;
        regionalChange = false;
        bankIdPosition = 0;
        if (bankFilterPopWindow != null) {
            BankFilterPopWindow.adapter.setSelectedPosition(bankIdPosition);
        }
        regionalPosition = 0;
        if (regionalFilterPopWindow != null) {
            RegionalFilterPopWindow.adapter.setSelectedPosition(regionalPosition);
        }

        if (businessTypePopWindow != null) {
            BusinessTypePopWindow.adapter.setSelectedPosition(0);
        }
    }


    Runnable bankRunnable = new BankListRunnable(this);

    Runnable regionalRunnable = new RegionalListRunnable(this);

    /**
     * Bank reply; DotsHandler's message 2 reads the bank list from entry 0.
     */
    List<BankAndProvince> bankAndProvinceList;

    /**
     * District reply; entry 2's district list feeds the district pop-up. It stays null until
     * RegionalListRunnable starts, which sets it to an empty list before the request.
     */
    List<BankAndProvince> bankAndProvinces;

    /**
     * Static count of pull-to-refresh runs across all instances; RefreshRunnable increments it and
     * copies the value into start.
     */
    static int refreshCnt = 0;

    /**
     * Holder for the screen's views, filled by initView; every listener reaches the views through
     * activity.createView.
     */
    static class CreateView {
        ImageView imgView_dots_return;
        ImageView imgView_logo;

        TextView tvTitle;
        ImageView imgView_personal_center;

        EditText edtSearch;
        ImageView imgView_voice, imgView_search;
        ImageView imgView_bank_dropdown_icon, imgView_area_dropdown_icon, imgView_business_dropdown_icon;
        TextView tv_dot_list_all_bank, tv_dot_list_area, tv_dot_list_business_service;
        LinearLayout layout_bank, layout_area, layout_business_server, layout_dot_list_none;
        RelativeLayout layout_dot_list;
        /**
         * 网点listview
         */
        XListView lvDots;
        View view_dot_list_line;
        Button btn_dot_list_return_top;

        private final DotListActivity activity;

        CreateView(DotListActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * One click handler for the buttons, the filter headers, the pop-ups' bottom areas and the
     * header's map link. It branches on the view id, and a view whose id is not listed does
     * nothing.
     */
    static class ClickListener implements View.OnClickListener {
        final DotListActivity activity;

        ClickListener(DotListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            switch (v.getId()) {
                // A tap on a pop-up's bottom area closes that pop-up; each pop-up is given this
                // listener when it is built below.
                case R.id.view_bank_filter_bottom:
                    activity.bankFilterPopWindow.dismiss();
                    break;
                case R.id.view_business_regional_filter_bottom:
                    activity.regionalFilterPopWindow.dismiss();
                    break;
                case R.id.view_business_type_filter_bottom:
                    activity.businessTypePopWindow.dismiss();
                    break;

                case R.id.imgView_dot_search_voice_icon:

                    // Any network type other than -1 opens the voice dialog; -1 shows the network
                    // dialog instead. The voice result is applied in VoiceDismissListener.
                    if (NetworkUtil.getNetworkType(activity) != -1) {
                        activity.voiceDialog = new VoiceDialog(activity, activity.createView.edtSearch, 86, R.style.MapDialogStyle);
                        activity.voiceDialog.setCanceledOnTouchOutside(true);
                        activity.voiceDialog.show();
                        activity.voiceDialog.setOnDismissListener(new VoiceDismissListener(this));

                    } else {
                        if (!activity.netWorkDialog.isShowing()) {
                            activity.netWorkDialog.show();
                        }
                    }

                    break;
                case R.id.imgView_dot_list_search:
                    // The box text becomes the keyword. An empty box only shows a toast; otherwise
                    // page goes back to "1", branchLists is cleared and the header removed, so
                    // that DotsHandler builds a fresh adapter.
                    activity.dotKeyWord = activity.createView.edtSearch.getText().toString();

                    if (NetworkUtil.getNetworkType(activity) != -1) {
                        if (!StringUtil.isEmpty(activity.dotKeyWord)) {
                            activity.isSearch = true;
                            activity.page.setPage("1");
                            DotListActivity.branchLists.clear();
                            activity.createView.lvDots.removeHeaderView(activity.headView);
                            if (DotListActivity.branchLists.size() > 0) {
                                activity.adapter.notifyDataSetChanged();
                            }

                            activity.getDotsList();
                            activity.isSetAdapter = true;
                        } else {
                            Toast.makeText(activity, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (!activity.netWorkDialog.isShowing()) {
                            activity.netWorkDialog.show();
                        }
                    }

                    break;
                case R.id.layout_dot_list_bank:

                    // A new pop-up is built from BanksInfo's list on each tap. The opened header
                    // turns red until PopDismissListener restores all three headers.
                    activity.bankFilterPopWindow = new BankFilterPopWindow(activity, new ItemClickListener(activity), BanksInfo.getBankses(), this, ScreenUtil.getScreenWidth(activity));

                    activity.bankFilterPopWindow.show(activity, activity.createView.view_dot_list_line);

                    activity.bankFilterPopWindow.setOnDismissListener(new PopDismissListener(activity));

                    activity.createView.imgView_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                    activity.createView.tv_dot_list_all_bank.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                    break;

                case R.id.layout_dot_list_area:

                    // Without a district reply there is nothing to show, so the tap is ignored;
                    // entry 2 of that reply holds the districts.
                    if (activity.bankAndProvinces == null) {
                        break;
                    }
                    activity.regionalFilterPopWindow = new RegionalFilterPopWindow(activity, new ItemClickListener(activity), activity.bankAndProvinces.get(2).getQuList(), this);

                    activity.regionalFilterPopWindow.show(activity, activity.createView.view_dot_list_line);

                    activity.regionalFilterPopWindow.setOnDismissListener(new PopDismissListener(activity));

                    activity.createView.imgView_area_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                    activity.createView.tv_dot_list_area.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                    break;
                case R.id.layout_dot_list_business_service:
                    // Business types are parsed from ApiConfig.businessTypes on every tap, not
                    // fetched from the network.
                    activity.businessTypes = new ArrayList<BusinessType>();
                    Type listType5 = new BusinessTypeToken(this).getType();
                    activity.businessTypes = JsonUtil.fromJson(ApiConfig.businessTypes, listType5);

                    activity.businessTypePopWindow = new BusinessTypePopWindow(activity, new ItemClickListener(activity), activity.businessTypes, this);

                    activity.businessTypePopWindow.show(activity, activity.createView.view_dot_list_line);

                    activity.businessTypePopWindow.setOnDismissListener(new PopDismissListener(activity));

                    activity.createView.imgView_business_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                    activity.createView.tv_dot_list_business_service.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                    break;
                case R.id.btn_dot_list_return_top:
                    // Jumps to the first row, header included; ScrollListener then hides this
                    // button again.
                    activity.createView.lvDots.setSelection(0);
                    break;
                case R.id.imgView_dot_list_return:
                    activity.finish();
                    break;
                case R.id.imgView_dot_top_navigation_logo:
                    // The logo leads to MainActivity and closes this screen.
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case R.id.imgView_dot_list_personal_center:

                    // Only a status of "1" counts as logged in and opens the member center; an
                    // empty or other status opens the login screen.
                    if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
                            && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                        intent.setClass(activity, MemberCenterActivity.class);

                    } else {
                        intent.setClass(activity, LoginActivity.class);
                    }

                    activity.startActivity(intent);
                    break;
                /**
                 * 列表项地图模式
                 */
                case R.id.layout_dot_list_item_map_model:
                    // Hands every loaded row to the map screen. The cast to Serializable relies on
                    // branchLists being the ArrayList that initView assigns.
                    intent.putExtra("branchLists", (Serializable) DotListActivity.branchLists);
                    intent.putExtra("type", 2);
                    intent.setClass(activity, MapModelActivity.class);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
