/*
 * Builds the card loan screen on the same layout as the credit card screen: a banner pager sits
 * above two tabs, each a LoanFragment for a different loan amount range. One encrypted POST fills
 * the banner and both loan lists. Each fragment shows at most PAGE_SIZE loans at a time, and
 * rotateLoanCards moves the selected tab's window forward through its list, wrapping back to the
 * start. Each list keeps its own start index and page size, so the two tabs rotate independently
 * of each other. Banner taps and rotations are reported through EventTracker.
 */
package com.valleza.cardbabyclient.credit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.credit.adapter.BannerPagerAdapter;
import com.valleza.cardbabyclient.credit.fragment.LoanFragment;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.model.AD;
import com.valleza.cardbabyclient.model.LoanCard;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_credit_card)
public class CreditLoanActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    @ViewInject(R.id.rl_vp_container)
    private RelativeLayout bannerContainer;
    @ViewInject(R.id.dot_magic_indicator)
    private MagicIndicator bannerIndicator;
    @ViewInject(R.id.view_pager)
    private ViewPager bannerPager;
    @ViewInject(R.id.magic_indicator_fragment)
    private MagicIndicator tabIndicator;
    @ViewInject(R.id.vp_content_fragment)
    private ViewPager contentPager;
    private List<AD> bannerList;
    /**
     * Full loan lists from the response; the fragments only ever receive subList views of them.
     */
    private List<LoanCard> loanMinList;
    private List<LoanCard> loanMaxList;
    private LoanFragment minLoanFragment;
    private LoanFragment maxLoanFragment;
    /**
     * Set while a request is outstanding; both callbacks clear it so loadData can run again.
     */
    boolean loading;
    private List<BaseFragment> fragments;
    /**
     * The maximum number of loans shown per tab at once, and also the step by which rotation moves
     * the start index.
     */
    private final static int PAGE_SIZE = 3;
    /**
     * minStartIndex and minPageSize describe the window now shown in the first tab. They start at
     * the first page, which loadData shows, so the first rotation moves to index PAGE_SIZE.
     */
    private int minStartIndex = 0;
    private int minPageSize = PAGE_SIZE;
    /**
     * The same window state for the second tab, kept apart so rotating one tab never moves the
     * other.
     */
    private int maxStartIndex = 0;
    private int maxPageSize = PAGE_SIZE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setDarkStatusIcon(this);
        x.view().inject(this);
        titleView.setText("卡借贷");
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        // Same 75:26 banner ratio as the card screen; for example, a 720 px screen gives
        // 720*26/75f = 249.6, cast down to 249.
        params.height = (int)(width * 26 / 75f);
        bannerContainer.setLayoutParams(params);
        initTabs();
        loadData();
    }
    @Event(type= View.OnClickListener.class,value = {R.id.ibt_title_left})
    private void onClick(View v){
        // Only the title's back button is bound to this handler, so any click that reaches it
        // closes the screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        // Each fragment gets its heading text through its arguments bundle under the key amount.
        // The first is for loans below ten thousand yuan, the second for loans above.
        Bundle bundleMin = new Bundle();
        bundleMin.putString("amount","组合贷款，一键办理(万元以下)");
        minLoanFragment = (LoanFragment) LoanFragment.newFragment(LoanFragment.class,bundleMin);
        Bundle bundleMax = new Bundle();
        bundleMax.putString("amount","组合贷款，一键办理(万元以上)");
        maxLoanFragment = (LoanFragment) LoanFragment.newFragment(LoanFragment.class,bundleMax);
        fragments.add(minLoanFragment);
        fragments.add(maxLoanFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
        contentPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_B3333333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_007AFF));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Position 0 is the first fragment added, so this title belongs to
                // minLoanFragment.
                simplePagerTitleView.setText(position == 0 ?  "闪电贷" : "普通贷");
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context,R.color.color_007AFF));
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator,contentPager);
    }

    //计算下一页的起始位置和数量，到末尾后从头开始
    private int[] computePageRange(int start,int pageSize,int length){
        // Returns {start, count} for the page after the one beginning at start. The start moves on
        // by PAGE_SIZE and wraps to 0 once it reaches length. The count is PAGE_SIZE unless the
        // page would run past the end, in which case it is the leftover length % PAGE_SIZE. For
        // length 7 the sequence from start 0 is {3,3}, then {6,1}, then {0,3}; for length 6 it
        // alternates {3,3} and {0,3}.
        int[] range = new int[2];
        int remain = length % PAGE_SIZE;
        start += PAGE_SIZE;
        if(start >= length){
            start = 0;
        }
        // Checks whether a full page still fits after the new start. For length 5 (remain 2) at
        // start 3, 3+2 < 5 is false, so the count is 2 and the page covers indices 3 and 4. A list
        // shorter than PAGE_SIZE always gets start 0 with the whole length as count.
        pageSize = start + remain < length ? PAGE_SIZE : remain;
        range[0] = start;
        range[1] = pageSize;
        return range;
    }
    /**
     * Derives the label from the selected page, using the same titles as the tab strip.
     */
    public String getCurrentTabName(){
        return contentPager.getCurrentItem() == 0 ? "闪电贷" : "普通贷";
    }
    /**
     * Moves the selected tab to its next window of loans and records an app_loan_change event
     * tagged with that tab. A tab whose list is null or empty is left unchanged, but the event is
     * still sent.
     */
    public void rotateLoanCards(){
        int selected = contentPager.getCurrentItem();
        Map<String,Object> map = new HashMap<>();
        map.put("behavior","app_loan_change");
        if(selected == 0){
            map.put("page","闪电贷");
            if((null != loanMinList) && loanMinList.size() > 0){
                // The new window is stored before slicing, so the next call continues from here;
                // with 7 loans, the first call moves from the initial {0,3} to {3,3}.
                int[] pageRange = computePageRange(minStartIndex,minPageSize,loanMinList.size());
                minStartIndex = pageRange[0];
                minPageSize = pageRange[1];
                // subList is a view over loanMinList and needs start + count within its size.
                // computePageRange keeps this true while the start stays a multiple of PAGE_SIZE
                // below the size, because a short page then ends exactly at the last index.
                List<LoanCard> minLoans = loanMinList.subList(minStartIndex,minStartIndex + minPageSize);
                if(minLoans.size() > 0){
                    minLoanFragment.setLoans(minLoans);
                }
            }
        }else{
            map.put("page","普通贷");
            if((null != loanMaxList) && loanMaxList.size() > 0) {
                int[] pageRange = computePageRange(maxStartIndex, maxPageSize, loanMaxList.size());
                maxStartIndex = pageRange[0];
                maxPageSize = pageRange[1];
                // The same windowing for the second tab's list, using its own stored start and
                // size.
                List<LoanCard> maxLoans = loanMaxList.subList(maxStartIndex,maxStartIndex + maxPageSize);
                if (maxLoans.size() > 0) {
                    maxLoanFragment.setLoans(maxLoans);
                }
            }
        }
        // Uses the inherited app field as the tracking context; the event goes out whichever tab
        // was rotated.
        EventTracker.track(app,map);
    }
    /**
     * 初始化banner
     */
    private void initBanner(){
        // One full-size view per ad keeps page i, ad i and dot i aligned. Unlike the card screen,
        // a tap here opens the web view without a title extra.
        List<ImageView> views = new ArrayList<>();
        for(int i = 0;i < bannerList.size();i++){
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            final AD ad = bannerList.get(i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ad.getURL();
                    Map<String,Object> map = new HashMap<>();
                    map.put("page","首页_卡借贷");
                    map.put("behavior","app_loan_banner");
                    map.put("ad_name",url);
                    map.put("ad_id",ad.getID());
                    EventTracker.track(getApplicationContext(),map);
                    // Tracking happens on every tap; only a non-empty URL leads to the web view.
                    if(!TextUtils.isEmpty(url)){
                        initIntent();
                        intent.setClass(context,WebViewActivity.class);
                        intent.putExtra("url",url);
                        startActivity(intent);
                    }
                }
            });
            views.add(imgView);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(getApplicationContext(),views,bannerList,R.drawable.icon_logo);
        bannerPager.setAdapter(adapter);
        //设置小圆点
        CircleNavigator navigator = new CircleNavigator(this);
        // One white dot per ad, spaced by dimen_5_dp; tapping a dot jumps the banner to that page.
        navigator.setCircleCount(bannerList.size());
        navigator.setCircleColor(0xffffffff);
        navigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dimen_5_dp));
        navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                bannerPager.setCurrentItem(index);
            }
        });
        bannerIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(bannerIndicator,bannerPager);
    }
    /**
     * Posts an encrypted request to ApiConfig.apiPaths entry 65, also passing 65 as the flag. The
     * success callback fills the banner and both loan tabs. Either outcome clears loading and
     * hides the progress view.
     */
    private void loadData(){
        if(!loading) {
            loading = true;
            showLoading(false);
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(65));
            DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int flag, Object... result) {

                    JSONObject object = JSON.parseObject(result[0].toString());
                    JSONObject data = object.getJSONObject("data");
                    JSONArray adList = data.getJSONArray("bannerList");
                    if(adList != null && adList.size() > 0){
                        bannerList = new ArrayList<>();
                        for(int i = 0,size = adList.size();i < size;i++){
                            bannerList.add(JSON.parseObject(adList.getString(i),AD.class));
                        }
                        initBanner();
                        // Made visible explicitly to match the GONE in the else branch, so the
                        // container reflects whichever result arrived.
                        bannerContainer.setVisibility(View.VISIBLE);
                    }else{
                        //不显示banner
                        bannerContainer.setVisibility(View.GONE);
                    }
                    // A missing or empty array leaves that tab's fragment and its list untouched,
                    // so the list stays null and rotation skips it.
                    JSONArray loansMin = data.getJSONArray("loansMin");
                    if(loansMin != null && loansMin.size() > 0){
                        loanMinList = new ArrayList<>();
                        for(int i = 0,size = loansMin.size();i < size;i++) {
                            loanMinList.add(JSON.parseObject(loansMin.getString(i), LoanCard.class));
                        }
                        if(loanMinList.size() > 0){
                            // The refresh control appears only when there are more loans than fit
                            // on one page. The first page covers indices 0 to PAGE_SIZE-1,
                            // matching the initial minStartIndex of 0. For example, 7 loans show
                            // indices 0 to 2 with refresh visible, while 2 loans show both with
                            // refresh hidden.
                            if(loanMinList.size() > PAGE_SIZE){
                                minLoanFragment.setRefreshVisibility(View.VISIBLE);
                                minLoanFragment.setLoans(loanMinList.subList(0,PAGE_SIZE));
                            } else {
                                minLoanFragment.setRefreshVisibility(View.GONE);
                                minLoanFragment.setLoans(loanMinList.subList(0,loanMinList.size()));
                            }
                        }
                    }
                    JSONArray loansMax = data.getJSONArray("loansMax");
                    if(loansMax != null && loansMax.size() > 0){
                        loanMaxList = new ArrayList<>();
                        for(int i = 0,size = loansMax.size();i < size;i++){
                            loanMaxList.add(JSON.parseObject(loansMax.getString(i),LoanCard.class));
                        }
                        if(loanMaxList.size() > 0){
                            // Same first-page rule for the second tab, matching maxStartIndex 0
                            // and maxPageSize PAGE_SIZE.
                            if(loanMaxList.size() > PAGE_SIZE){
                                maxLoanFragment.setRefreshVisibility(View.VISIBLE);
                                maxLoanFragment.setLoans(loanMaxList.subList(0,PAGE_SIZE));
                            } else {
                                maxLoanFragment.setRefreshVisibility(View.GONE);
                                maxLoanFragment.setLoans(loanMaxList.subList(0,loanMaxList.size()));
                            }
                        }
                    }
                    loading = false;
                    hideLoading();
                }

                @Override
                public void notifyMessage(int flag, String msg, int type) {
                    loading = false;
                    hideLoading();
                }
            }, 65, params);
        }
    }
}
