/*
 * Runs the search screen: a pre-search panel of hot words, search history and live suggestions,
 * and a six-tab pager of result fragments, with a keyword box on top. Typing asks the server for
 * suggestions; submitting a keyword, a hot word, a history entry or a suggestion picks a tab from
 * the keyword, records it in history and hands the request to the selected fragment's search. Tab
 * changes go through PageChangeListener, which keeps currentTab in step and re-runs the search on
 * a tab whose fragment has been flagged by lockFragments. Every network reply comes back to
 * onResult keyed by a request code, and the history list is saved to a serialized cache on destroy
 * and loaded again on create.
 */
package com.valleza.cardbabyclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.SearchHotAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.callback.HotTextCallback;
import com.valleza.cardbabyclient.callback.SubmitClickListener;
import com.valleza.cardbabyclient.dialog.BestAnswerSetDialog;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.fragment.bank.NetPosFragment;
import com.valleza.cardbabyclient.fragment2.CreditSearchFragment;
import com.valleza.cardbabyclient.fragment2.LoansSearchFragment;
import com.valleza.cardbabyclient.fragment2.SearchColligateFragment;
import com.valleza.cardbabyclient.fragment2.SearchCommentFragment;
import com.valleza.cardbabyclient.fragment2.SearchQuizFragment;
import com.valleza.cardbabyclient.model.FilterCreditCondition;
import com.valleza.cardbabyclient.model.FilterLoansCondition;
import com.valleza.cardbabyclient.model.SearchFilterData;
import com.valleza.cardbabyclient.model.SearchHot;
import com.valleza.cardbabyclient.model.SearchHotBase;
import com.valleza.cardbabyclient.model.SearchRecom;
import com.valleza.cardbabyclient.model.SearchTitle;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.FilterDataBuilder;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.SearchHintUtil;
import com.valleza.cardbabyclient.utils.SerializeUtil;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.SearchFilterView;
import com.valleza.cardbabyclient.view.SearchTitleView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索相关的页面
 */
@ContentView(R.layout.layout_activity_search_result)
public class SearchResultActivity extends FragmentActivity
        implements SearchColligateFragment.BottomItemClickListener,
        CreditSearchFragment.CreditLoadListener, LoansSearchFragment.LoansLoadListener, ActionListener,
        SubmitClickListener, FlowLayout.OnFlowItemClickListener, SearchTitleView.OnSearchListener {
    /**
     * Dimming overlay shown together with the suggestion list; tapping it hides the suggestion
     * list.
     */
    @ViewInject(R.id.id_view_translucent)
    private View translucentView;

    /**
     * Its visibility also acts as the mode flag for the back key: GONE means the result pages are
     * showing.
     */
    @ViewInject(R.id.id_scrollview_search_content)
    private ScrollView contentScrollView;//搜索前的内容

    @ViewInject(R.id.id_search)
    private SearchTitleView searchTitleView;

    @ViewInject(R.id.id_tab_title)
    private MagicIndicator tabIndicator;

    @ViewInject(R.id.id_vp_container)
    private ViewPager viewPager;

    @ViewInject(R.id.id_fly_credit)
    private FlowLayout creditFlowLayout;

    @ViewInject(R.id.id_fly_loans)
    private FlowLayout loansFlowLayout;

    /**
     * Gets the shared click listener, but no adapter is set here and onFlowItemClick has no case
     * for it, so a click on it repeats the current keyWord.
     */
    @ViewInject(R.id.id_fly_money)
    private FlowLayout moneyFlowLayout;

    @ViewInject(R.id.id_fly_record)
    private FlowLayout recordFlowLayout;

    @ViewInject(R.id.id_lv_recom)
    private ListView recomListView;

    /**
     * Wrapper around the suggestion ListView; its visibility, not the list's, decides whether
     * suggestions show.
     */
    @ViewInject(R.id.id_ly_recom_listview)
    private View recomContainer;

    @ViewInject(R.id.id_ly_search_result)
    private View searchResultLayout;//搜索结果的页面

    /**
     * Its image and visibility follow the selected tab through updateFilterIcon.
     */
    @ViewInject(R.id.id_iv_more)
    private ImageView filterIcon;

    /**
     * Lives in a ViewStub and is found only after the stub is inflated in onSearchFilter, so it
     * stays null until the first filter tap on tab 1 or 2.
     */
    private SearchFilterView filterView;
    private ViewStub filterViewStub;
    /**
     * Latest positionOffset from the pager; zero means the pager is resting on a page, which
     * onSearchFilter requires.
     */
    private float pageOffset;

    private BaseListAdapter<SearchRecom> recomAdapter;//搜索联想的适配器

    private FragmentListAdapter pagerAdapter;//fragment适配器
    /**
     * Index order must match titles and the casts in handleIntent: 0 combined, 1 credit card, 2
     * loans, 3 Q&A, 4 comment, 5 outlets.
     */
    private List<SearchFragment> fragments;//fragments

    private Context context;

    /**
     * Key under which SerializeUtil stores and loads the history list.
     */
    private String recordCacheKey = "SearchRecordList";//缓存key

    private SearchHotAdapter creditAdapter;//热门信用卡
    private SearchHotAdapter loansAdapter;//热门贷款

    private BaseListAdapter<String> recordAdapter;//搜索记录
    /**
     * Newest entry first, trimmed by addRecord to ten entries.
     */
    private List<String> recordList;//搜索记录

    /**
     * Index of the tab the next search goes to; set from the intent, keyword classification, the
     * bottom items of the combined tab and page selection.
     */
    private int currentTab;
    /**
     * Filled from the intent in handleIntent and searched on every onLoad while it is non-empty.
     */
    private String lookMoreValue;//更多的值

    /**
     * Parsed reply to request code 1; read by onFlowItemClick, so a hot-word click before it
     * arrives has nothing to read.
     */
    private SearchHot hotWords;

    private List<SearchRecom> recomList;//联想列表
    private RequestParams recomParams;//联想参数

    /**
     * Tab labels; the indicator builds one title per entry with the entry's index as id.
     */
    private static final String[] titles = new String[]{
            "综合", "信用卡", "贷款", "问答", "点评", "网点"};

    private List<SearchTitle> searchTitles = new ArrayList<>();

    private BestAnswerSetDialog clearDialog;

    private String keyWord;//关键字

    /**
     * -1 marks the color as not yet read; refreshRecom resolves it once on first use.
     */
    private int recomHighlightColor = -1;//推荐词高亮颜色


    /**
     * Flipped on each searchFor; onSearchTouch resets the fragments only while it is true, see
     * onSearchTouch for the sequence.
     */
    private boolean searchToggle = true;

    private LoadingProgressDialog loadingDialog;//加载框

    /**
     * Endpoint for every result search, including filtered ones, taken once from
     * ApiConfig.apiPaths.
     */
    private String searchUrl = ApiConfig.apiPaths.get(3);

    /**
     * One Intent reused for every activity launch from this screen, so extras put by an earlier
     * launch stay on it.
     */
    private Intent intent = null;

    /**
     * Created and registered once, from onPause, and unregistered in onDestroy.
     */
    private BroadcastReceiver searchReceiver;

    /**
     * Lets the fromLoansH5 search in onLoad run only on the first callback.
     */
    private boolean firstLoad = true;//第一次加载

    /**
     * Both filter data sets are built from server replies 4 and 5 and kept, so later filter taps
     * reuse them without a request.
     */
    private SearchFilterData loansCondition;//贷款筛选条件数据
    private SearchFilterData creditCondition;//信用卡筛选数据


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        context = this;
        currentTab = 0;
        // initViews must run before handleIntent, because handleIntent reads fragments, which
        // initViewPager creates.
        initViews();
        requestHotData();
        handleIntent();
    }

    private void initViews() {
        StatusBarHelper.setDarkStatusIcon(this);
        initIndicator();
        initViewPager();
        // One listener object serves the search box and all four flow layouts; each callback tells
        // the source apart by view id.
        searchTitleView.setOnSearchListener(this);
        creditFlowLayout.setOnFlowItemClickListener(this);
        loansFlowLayout.setOnFlowItemClickListener(this);
        moneyFlowLayout.setOnFlowItemClickListener(this);
        recordFlowLayout.setOnFlowItemClickListener(this);
    }

    /**
     * Builds the title list from titles, then a centered, pivot-scrolling navigator whose titles
     * switch the pager when tapped.
     */
    private void initIndicator() {
        for (int i = 0; i < titles.length; i++) {
            SearchTitle title = new SearchTitle();
            title.setId(i);
            title.setTitle(titles[i]);
            searchTitles.add(title);
        }

        final int normalColor = ContextCompat.getColor(context, R.color.color_6C6C6C);
        final int selectedColor = ContextCompat.getColor(context, R.color.color_0F73ED);
        final int padding = DensityUtils.dip2px(context, 10.0f);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setFollowTouch(false);
        navigator.setEnablePivotScroll(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check guards adapter queries; searchTitles is assigned at construction,
                // so in practice this returns its size.
                return searchTitles == null ? 0 : searchTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(searchTitles.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; any search for the new tab then happens in
                        // PageChangeListener.onPageSelected.
                        viewPager.setCurrentItem(index);
                    }
                });

                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(selectedColor);
                return indicator;
            }
        });

        // The navigator is not bound to the pager, so PageChangeListener forwards every scroll,
        // select and state event to tabIndicator by hand.
        tabIndicator.setNavigator(navigator);
    }

    /**
     * Fragments are created only while the list is null; the adapter and page listener are
     * attached every time this runs.
     */
    private void initViewPager() {
        if (fragments == null) {
            fragments = createFragments();
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }


    /**
     * The order added here defines tab indices; only the combined fragment gets the bottom-item
     * listener, and only the outlets fragment gets arguments.
     */
    private List<SearchFragment> createFragments() {
        List<SearchFragment> fragments = new ArrayList<>();
        SearchColligateFragment colligateFragment = (SearchColligateFragment) BaseFragment.newFragment(SearchColligateFragment.class, null);
        colligateFragment.setBottomItemListener(this);
        fragments.add(colligateFragment);
        fragments.add((SearchFragment) BaseFragment.newFragment(CreditSearchFragment.class, null));
        fragments.add((SearchFragment) BaseFragment.newFragment(LoansSearchFragment.class, null));
        fragments.add((SearchFragment) BaseFragment.newFragment(SearchQuizFragment.class, null));
        fragments.add((SearchFragment) BaseFragment.newFragment(SearchCommentFragment.class, null));
        Bundle args = new Bundle();
        args.putBoolean("isFromSearch", true);
        // The isFromSearch flag is the only argument passed; every other fragment gets null args.
        fragments.add((SearchFragment) BaseFragment.newFragment(NetPosFragment.class, args));
        return fragments;
    }

    /**
     * Sends two requests whose request codes equal their ApiConfig.apiPaths indices; onResult
     * parses code 1 into hotWords, and code 297 reaches its default branch. The history list is
     * loaded right after, without waiting for either reply.
     */
    private void requestHotData() {
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(1));
        params.addQueryStringParameter("WebSite", "APP");
        params.addQueryStringParameter("NavType", "2");
        params.addQueryStringParameter("Position", "SSH0101");
        DataRequestUtil.getData(context, this, 1, params);

        RequestParams params1 = new RequestParams(ApiConfig.apiPaths.get(297));
        params1.addQueryStringParameter("Position", "SSH0101");
        DataRequestUtil.getData(context, this, 297, params1);

        initRecordList();
    }

    /**
     * 获取外部跳转来的数据
     */
    private void handleIntent() {
        // The checks run in a fixed order: fromLoansH5, then fromCreditH5, then lookMoreValue,
        // then creditValue. Only the first match applies. This picks the tab and registers for
        // the fragment's load callback. The search itself waits for onLoad or onLoad2.
        if (getIntent().getBooleanExtra("fromLoansH5", false)) {
            currentTab = 2;
            ToastUtils.showGravityToast(context, "您已填过资料,为您推荐以下产品");
            // The casts rely on createFragments' order: index 2 holds LoansSearchFragment and
            // index 1 holds CreditSearchFragment.
            LoansSearchFragment loansFragment = (LoansSearchFragment) fragments.get(currentTab);
            if (loansFragment != null)
                loansFragment.setLoadListener(this);
        } else if (getIntent().getBooleanExtra("fromCreditH5", false)) {
            currentTab = 1;
            CreditSearchFragment creditSearchFragment = (CreditSearchFragment) fragments.get(currentTab);
            if (creditSearchFragment != null)
                creditSearchFragment.setLoadListener(this);
        } else if (!TextUtils.isEmpty(lookMoreValue = getIntent().getStringExtra("lookMoreValue"))) {
            currentTab = 2;
            LoansSearchFragment loansSearchFragment = (LoansSearchFragment) fragments.get(currentTab);
            if (loansSearchFragment != null)
                loansSearchFragment.setLoadListener(this);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("creditValue"))) {
            currentTab = 1;
            CreditSearchFragment creditFragment = (CreditSearchFragment) fragments.get(currentTab);
            if (creditFragment != null)
                creditFragment.setLoadListener(this);
        }
        // Shows the picked tab from the first layout on, so that its fragment is created and
        // calls back (the pager creates only the shown tab and its neighbours).
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * Called back by the loans fragment once registered in handleIntent. A fromLoansH5 launch
     * searches loansValue only on the first call; a lookMoreValue launch searches again on every
     * call, because lookMoreValue is never cleared.
     */
    @Override
    public void onLoad() {
        if (firstLoad) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("fromLoansH5", false)) {
                viewPager.setCurrentItem(currentTab);
                keyWord = intent.getStringExtra("loansValue");
                doSearch();
                firstLoad = false;
            }
        }

        if (!TextUtils.isEmpty(lookMoreValue)) {
            viewPager.setCurrentItem(currentTab);
            keyWord = lookMoreValue;
            doSearch();

        }
    }


    /**
     * Credit fragment's callback: searches creditValue whenever it is non-empty, on every call.
     */
    @Override
    public void onLoad2() {
        Intent intent = getIntent();
        viewPager.setCurrentItem(currentTab);
        keyWord = intent.getStringExtra("creditValue");
        if (!TextUtils.isEmpty(keyWord)) {
            doSearch();
        }
    }

    /**
     * Shared by the intent callbacks and the broadcast receiver: searches keyWord on currentTab,
     * switches to the result pages and shows the keyword in the search box.
     */
    private void doSearch() {
        viewPager.setCurrentItem(currentTab);
        searchFor(new RequestParams(searchUrl), keyWord);
        // Despite the name, this makes the result layout visible and hides the pre-search panel,
        // suggestions and overlay.
        hideResults();
        searchTitleView.setKeyWord(keyWord);
    }

    @Override
    public void onBottomItemClick(int tabIndex) {
        currentTab = tabIndex;
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * Shows the icon first, then hides it for tabs 0 and 5, matching onSearchFilter, which does
     * nothing on those tabs. Tabs 1 and 2 get the filter icon, 3 and 4 the comment icon.
     */
    private void updateFilterIcon(int position) {
        filterIcon.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
            case 5:
                filterIcon.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                filterIcon.setImageResource(R.drawable.icon_filter);
                break;
            case 3:
            case 4:
                filterIcon.setImageResource(R.drawable.icon_comment);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes null over the key under which the support FragmentActivity saves its fragments,
        // so a recreated activity starts without them and uses the fresh list from
        // createFragments.
        if (outState != null)
            outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Unchecked cast of whatever is cached under recordCacheKey; a null load falls back to an
     * empty list so addRecord and the clear dialog can use it.
     */
    private void initRecordList() {
        recordList = (List<String>) SerializeUtil.loadObject(recordCacheKey);
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        recordAdapter = new BaseListAdapter<String>(context, recordList, R.layout.layout_flow_item_heat) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                holder.setText2(R.id.id_tv_item, item);
            }
        };
        recordFlowLayout.setAdapter(recordAdapter);
    }


    /**
     * Does nothing until reply 1 has set hotWords. Adapters are made once and bound to their
     * layouts; later calls only swap items.
     */
    private void refreshHotWords() {
        if (hotWords != null) {
            if (creditAdapter == null) {
                creditAdapter = new SearchHotAdapter(context, hotWords.getCredit());
                creditFlowLayout.setAdapter(creditAdapter);
            }
            creditAdapter.setItems(hotWords.getCredit());
            if (loansAdapter == null) {
                loansAdapter = new SearchHotAdapter(context, hotWords.getLoans());
                loansFlowLayout.setAdapter(loansAdapter);
            }
            loansAdapter.setItems(hotWords.getLoans());
        }
    }

    /**
     * A non-empty list shows the suggestions and overlay; a null or empty list hides both. The
     * adapter is built on the first non-empty result, and every later call replaces its items.
     */
    private void refreshRecom() {
        if (recomList != null && recomList.size() > 0) {
            if (recomContainer != null)
                recomContainer.setVisibility(View.VISIBLE);
            if (translucentView != null)
                translucentView.setVisibility(View.VISIBLE);
            if (recomHighlightColor == -1)
                recomHighlightColor = ContextCompat.getColor(context, R.color.color_F04848);
            if (recomAdapter == null) {
                recomAdapter = new BaseListAdapter<SearchRecom>(context, recomList, R.layout.layout_listview_item_search_recom) {
                    @Override
                    public void convert(CommonViewHolder holder, SearchRecom item, int position) {
                        TextView keyTv = (TextView) holder.findView(R.id.id_tv_recom);
                        //mark search keyword with red color
                        keyTv.setText(item.getKeyWord());
                        // Highlights whatever the search box holds at bind time, so rows follow
                        // the current text rather than the word that was requested.
                        TextSpanHelper.highlightWords(keyTv, recomHighlightColor, new String[]{searchTitleView.getKeyWord()});

                    }
                };
                recomListView.setAdapter(recomAdapter);
            }
        } else {
            if (recomContainer != null)
                recomContainer.setVisibility(View.GONE);
            if (translucentView != null)
                translucentView.setVisibility(View.GONE);
        }
        if (recomAdapter != null)
            recomAdapter.replaceItems(recomList);
    }

    /**
     * Calls onRequestFinished on each non-null fragment; only onSearchTouch calls this.
     */
    private void resetFragments() {
        if (fragments != null) {
            for (SearchFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestFinished();
                }
            }
        }
    }


    /**
     * Sets the load-more flag on every fragment, so the next onPageSelected runs a search on
     * whichever tab is shown, and that tab gets the current keyword.
     */
    private void lockFragments() {
        if (fragments != null) {
            for (SearchFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.setLoadMoreEnabled(true);
                }
            }
        }
    }

    /**
     * Empty keywords are ignored entirely, with no toggle flip and no history. The request always
     * goes to the fragment at currentTab, so currentTab must be set first.
     */
    private void searchFor(RequestParams params, String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Flipped before the empty-list check, so the toggle changes even if no fragment
            // receives the search.
            searchToggle = !searchToggle;
            if (fragments != null && fragments.size() > 0) {
                fragments.get(currentTab).search(params, keyWord);
                addRecord(keyWord);
            }
        }
    }


    /**
     * Moves a repeated keyword to the front instead of duplicating it. Example: a list of ten with
     * a new word grows to eleven, and the last entry is dropped to leave ten. Only one entry is
     * removed per call.
     */
    private void addRecord(String keyWord) {
        if (recordList != null) {
            if (recordList.contains(keyWord))
                recordList.remove(keyWord);
            recordList.add(0, keyWord);
            int size = recordList.size();
            if (size > 10)
                recordList.remove(size - 1);
            recordAdapter.replaceItems(recordList);
            // The adapter is attached again after replacing items so the flow layout rebuilds its
            // child views.
            recordFlowLayout.setAdapter(recordAdapter);
        }
    }

    /**
     * 点击搜索触发的事件分发
     */
    @Override
    public void onSearchClick(View view, String key) {
        // Flags all fragments, then picks a tab from the keyword. A different tab is reached by
        // changing the page, and onPageSelected runs the search there because of the flags.
        // Staying on the same tab gives no page event, so searchFor is called directly.
        if (!TextUtils.isEmpty(key)) {
            keyWord = key;
            hideResults();
            lockFragments();
            int index = SearchHintUtil.classifyKeyword(keyWord);
            if (index != currentTab) {
                currentTab = index;
                viewPager.setCurrentItem(currentTab);
            } else {
                searchFor(new RequestParams(searchUrl), keyWord);
            }
            searchTitleView.setKeyWord(keyWord);
            EventTracker.trackSearch(context, keyWord);
        } else {
            ToastUtils.showGravityToast(context, "请输入您要搜索的内容");
        }
    }

    @Override
    public void onSearchTextChanged(View searchView, String word) {
        // Any edit brings back the pre-search panel. A non-empty word asks for suggestions (code
        // 2); clearing the box empties the list so refreshRecom hides it.
        if (contentScrollView != null)
            contentScrollView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(word)) {
            recomParams = new RequestParams(ApiConfig.apiPaths.get(2));
            recomParams.addQueryStringParameter("KeyWord", word);
            recomParams.addQueryStringParameter("WebSite", "APP");
            DataRequestUtil.getData(context, this, 2, recomParams);
        } else {
            if (recomList != null)
                recomList.clear();
            refreshRecom();
        }
    }

    /**
     * Example from the start value true: touching the box resets the fragments and sets false, a
     * search sets true, and the next touch resets again. A search made before any touch sets
     * false, so the following touch skips the reset.
     */
    @Override
    public void onSearchTouch(View view) {
        if (searchToggle) {
            resetFragments();
            searchToggle = !searchToggle;
        }
    }

    /**
     * Same tab choice as onSearchClick: a page change lets onPageSelected search, otherwise the
     * search runs here. Callers flag the fragments first.
     */
    private void reloadSearch() {
        int index = SearchHintUtil.classifyKeyword(keyWord);
        if (index != currentTab) {
            currentTab = index;
            viewPager.setCurrentItem(currentTab);
        } else {
            searchFor(new RequestParams(searchUrl), keyWord);
        }
        hideResults();
        searchTitleView.setKeyWord(keyWord);
    }

    /**
     * 打开联想项对应的产品详情
     */
    private void openRecom(SearchRecom recom) {
        int productType = recom.getProductType();
        int productId = recom.getID();
        // Product type 0 or id 0 opens nothing; type 1 opens a card detail, type 2 a loan detail,
        // and other types are ignored.
        if (productType != 0 && productId != 0) {
            if (intent == null)
                intent = new Intent();
            if (productType == 1) {
                intent.setClass(context, CreditDetailActivity.class);
                intent.putExtra("cardID", "" + productId);
                intent.putExtra("seriesCardId", recom.getSeriesCardId());
                intent.putExtra("cardName", recom.getKeyWord());
                intent.putExtra("fromCreditSearch", true);
                intent.putExtra("fromPage", "信用卡搜索页面");
                context.startActivity(intent);
            } else if (productType == 2) {
                intent.setClass(context, LoansDetailActivity.class);
                intent.putExtra("loansId", "" + productId);
                intent.putExtra("loansName", recom.getKeyWord());
                intent.putExtra("fromLoansSearch", true);
                intent.putExtra("fromPage", "贷款搜索页面");
                context.startActivity(intent);

            }
        }
    }

    /**
     * A suggestion with product type 0 is searched as a keyword; any other type opens the product
     * page. The tapped keyword is tracked in both cases.
     */
    @Event(value = R.id.id_lv_recom, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchRecom recom = recomList.get(position);
        if (recom != null) {
            if (recom.getProductType() == 0) {
                keyWord = recomList.get(position).getKeyWord();
                lockFragments();
                reloadSearch();
            } else {
                openRecom(recom);
            }
        }
        EventTracker.trackSearch(context, recomList.get(position).getKeyWord());
    }

    /**
     * Takes the keyword from the tapped hot-credit, hot-loan or history item, then reruns the
     * search like a typed query. subPosition is not used.
     */
    @Override
    public void onFlowItemClick(View flowView, int position, int subPosition) {
        lockFragments();
        switch (flowView.getId()) {
            case R.id.id_fly_credit:
                List<SearchHotBase> creditHotList = hotWords.getCredit();
                if (creditHotList != null)
                    keyWord = creditHotList.get(position).getKeyWord();
                break;
            case R.id.id_fly_loans:
                List<SearchHotBase> loansHotList = hotWords.getLoans();
                if (loansHotList != null)
                    keyWord = loansHotList.get(position).getKeyWord();
                break;
            case R.id.id_fly_record:
                if (recordList != null)
                    keyWord = recordList.get(position);
                break;
            default:
                break;
        }
        reloadSearch();
        EventTracker.trackSearch(context, keyWord);
    }

    /**
     * Tapping the overlay hides only the suggestion list. Clearing history asks for confirmation
     * and is skipped when the list is already empty.
     */
    @Event({R.id.id_view_translucent, R.id.id_tv_clear_my_record})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_view_translucent:
                if (recomContainer != null && recomContainer.getVisibility() != View.GONE)
                    recomContainer.setVisibility(View.GONE);
                break;
            case R.id.id_tv_clear_my_record:
                if (recordList.size() > 0)
                    showClearRecordDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its text are made once; the listener is replaced on every show.
     */
    private void showClearRecordDialog() {
        if (clearDialog == null) {
            clearDialog = new BestAnswerSetDialog(context);
            clearDialog.setTipText("确定删除历史记录？");
        }
        clearDialog.setListener(new BestAnswerSetDialog.BestAnswerListener() {
            @Override
            public void onSubmitClick(View v) {
                // Clears the same list object the adapter and onDestroy use, so the emptied
                // history is what gets saved.
                recordList.clear();
                recordAdapter.replaceItems(recordList);
                recordFlowLayout.setAdapter(recordAdapter);
                ToastUtils.showCenterToast(context, "历史记录已清除");
            }

            @Override
            public void onCancelClick(View v) {

            }
        });
        clearDialog.show();
    }

    /**
     * The guard checks three views but sets recomContainer and translucentView too; all are
     * injected together from the layout.
     */
    private void hideResults() {
        if (contentScrollView != null && searchResultLayout != null && recomListView != null) {
            searchResultLayout.setVisibility(View.VISIBLE);
            contentScrollView.setVisibility(View.GONE);
            recomContainer.setVisibility(View.GONE);
            translucentView.setVisibility(View.GONE);
        }
    }


    /**
     * Back first closes an open filter panel, then returns from the result pages to the pre-search
     * panel. Only when neither applies does the default handling run. Skipping super.onKeyDown in
     * the first two cases keeps the press from leaving the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //intercept back press
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterView != null && filterView.isShowing()) {
                filterView.hide();
                return false;
            }
            if (contentScrollView != null && searchResultLayout != null && contentScrollView.getVisibility() == View.GONE) {
                searchResultLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Ignored while the pager is between pages (pageOffset not zero). Tabs 1 and 2 open the filter
     * panel, fetching filter data first if it is not cached; tab 3 opens the question editor or
     * the login screen; tab 4 opens the comment editor.
     */
    public void onSearchFilter(View view) {
        if (pageOffset == 0) {
            // The stub is inflated once; after that the inflated view is found by its own id.
            if (filterViewStub == null) {
                filterViewStub = (ViewStub) findViewById(R.id.id_vs_filter);
                filterViewStub.inflate();
            }
            if (filterView == null) {
                filterView = (SearchFilterView) findViewById(R.id.id_sfv_filter);
                filterView.setOnFilterListener(this);
            }
            switch (currentTab) {
                case 1://信用卡
                    if (creditCondition != null) {
                        filterView.setDataSources(keyWord, creditCondition, "综合排序", "按银行", "按用途");
                        filterView.show();
                    } else {
                        // The filter is shown from onResult once the reply arrives, which also
                        // dismisses this dialog.
                        showLoading(false, "初始化...");
                        DataRequestUtil.getData(context, this, 5, new RequestParams(ApiConfig.apiPaths.get(5)));
                    }
                    break;
                case 2://贷款
                    if (loansCondition != null) {
                        filterView.setDataSources(keyWord, loansCondition, "综合排序", "按身份", "按贷款");
                        filterView.show();
                    } else {
                        showLoading(false, "初始化...");
                        DataRequestUtil.getData(context, this, 4, new RequestParams(ApiConfig.apiPaths.get(4)));
                    }
                    break;
                case 3://问答
                    // Q&A posting needs a login; logged-out users are sent to the login screen
                    // instead.
                    CbbApp app = (CbbApp) getApplication();
                    if (app != null) {
                        if (intent == null)
                            intent = new Intent();
                        if (app.isLoggedIn()) {
                            intent.setClass(context, QuizOrCommentActivity.class);
                            intent.putExtra("from", 0);
                        } else {
                            intent.setClass(context, HomeLoginActivity.class);
                        }
                        context.startActivity(intent);
                    }
                    break;
                case 4://点评
                    if (intent == null)
                        intent = new Intent();
                    intent.setClass(context, QuizOrCommentActivity.class);
                    intent.putExtra("from", 1);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onSubmitClick(View sortView, Map<String, String> params, Map<String, String> clicks) {
        if (fragments != null && params != null) {
            fragments.get(currentTab).setLoadMoreEnabled(true);
            RequestParams filterParams = new RequestParams(searchUrl);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                filterParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
            searchFor(filterParams, keyWord);
            EventTracker.trackAdvancedSearch(context, currentTab, clicks);
        }
    }

    /**
     * Request codes: 1 hot words, 2 suggestions, 4 loan filter data, 5 credit filter data. The
     * loading dialog is dismissed for every reply, whatever its code.
     */
    @Override
    public void onResult(int status, int reqCode, Object... results) {
        dismissLoading();
        switch (reqCode) {
            case 1:
                if (status == 200) {
                    hotWords = JsonUtil.parseDataObject(results[0].toString(), SearchHot.class);
                    refreshHotWords();
                }
                break;
            case 2:
                if (status == 200) {
                    recomList = JsonUtil.parseDataList(results[0].toString(), SearchRecom.class);
                    refreshRecom();
                }
                break;
            case 4:
                if (status == 200) {
                    FilterLoansCondition condition = JsonUtil.parseMsgDataObject(results[0].toString(), FilterLoansCondition.class);
                    if (condition != null) {
                        // The built filter data is cached before showing, so later filter taps
                        // skip the request even if filterView was not yet available.
                        loansCondition = FilterDataBuilder.buildLoansFilter(condition);

                        if (loansCondition != null && filterView != null) {
                            filterView.setDataSources(keyWord, loansCondition, "综合排序", "按身份", "按贷款");
                            filterView.show();
                        }
                    }
                } else {
                    // Non-200 replies for filter data show results[0] as a toast; failed hot-word
                    // or suggestion replies are dropped silently.
                    if (results != null && results.length > 0)
                        ToastUtils.showGravityToast(context, results[0].toString());
                }
                break;
            case 5:
                if (status == 200) {
                    FilterCreditCondition condition = JsonUtil.parseMsgDataObject(results[0].toString(), FilterCreditCondition.class);
                    if (condition != null) {
                        creditCondition = FilterDataBuilder.buildCreditFilter(condition);
                        if (creditCondition != null && filterView != null) {
                            filterView.setDataSources(keyWord, creditCondition, "综合排序", "按银行", "按用途");
                            filterView.show();
                        }
                    }
                } else {
                    if (results != null && results.length > 0)
                        ToastUtils.showGravityToast(context, results[0].toString());
                }
                break;
            default:
                break;
        }
    }


    /**
     * One dialog is reused. When it cannot be dismissed by an outside touch, Back dismisses it and
     * finishes the activity; the listener stays on the dialog for later shows too.
     */
    protected void showLoading(boolean cancelableTouchOutside, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(cancelableTouchOutside);
        if (!cancelableTouchOutside) {
            // A non-cancelable loading dialog still reacts to the Back key: it dismisses itself
            // and finishes the whole activity.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) { return false; }
                    loadingDialog.dismiss();
                    finish();
                    return false;
                }
            });
        }
        loadingDialog.show();
    }


    protected void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    /**
     * Registered on the first pause and kept until onDestroy, so a local broadcast carrying
     * search_key searches that word on the current tab even while this screen is in the
     * background.
     */
    private void registerDetailReceiver() {
        if (currentTab <= 1) {

        }
        if (searchReceiver == null) {
            IntentFilter filter = new IntentFilter("com.valleza.cardbabyclient.DETAIL_ACTION");
            searchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        keyWord = intent.getStringExtra("search_key");
                        lockFragments();
                        doSearch();
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(searchReceiver, filter);
        }
    }

    /**
     * Shows the current hint right away and, if the hint keywords are not loaded yet, loads them
     * and updates the hint when they arrive.
     */
    private void refreshSearchHint() {
        searchTitleView.setRecomKeyWordHint(SearchHintUtil.getSearchHint(context, true));
        if (!SearchHintUtil.isKeywordLoaded()) {
            SearchHintUtil.loadSearchRecom(context, new HotTextCallback() {
                @Override
                public void onHotTextReady(String recomKey) {
                    searchTitleView.setRecomKeyWordHint(recomKey);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        refreshSearchHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        registerDetailReceiver();
    }

    /**
     * History is saved before super.onDestroy, so each session's list, already trimmed to ten
     * entries, is loaded by the next initRecordList.
     */
    @Override
    protected void onDestroy() {
        SerializeUtil.saveObject((Serializable) recordList, recordCacheKey);
        super.onDestroy();
        if (filterView != null)
            filterView = null;
        if (searchReceiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(searchReceiver);
    }

    /**
     * Carries pager events to the indicator and keeps currentTab, pageOffset and the filter icon
     * in step with the shown page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageOffset = positionOffset;
            tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            tabIndicator.onPageSelected(position);
            // This is where a tab change turns into a search: only a fragment whose load-more flag
            // is set gets the current keyWord.
            if (fragments != null && fragments.get(currentTab).isLoadMoreEnabled()) {
                searchFor(new RequestParams(searchUrl), keyWord);
            }
            updateFilterIcon(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            tabIndicator.onPageScrollStateChanged(state);
        }
    }

}
