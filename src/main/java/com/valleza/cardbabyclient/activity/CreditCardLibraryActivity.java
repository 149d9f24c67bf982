/*
 * Lists credit cards from the server in a paged load-more list, with a filter menu and a row of
 * hot tags above it. initListener requests the filter conditions (method 5) and the first page.
 * onResult then dispatches each response by method id: 3 fills the card list, 5 builds the filter
 * menu and reveals the search view, and 272 fills the tag row. Submitting filters, checking a tag
 * and loading more all go through requestPage with the shared requestParams. layoutMode counts
 * full pages and decides whether showCredits clears or appends. Tapping a card opens
 * CreditDetailActivity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.LibBaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.callback.SubmitClickListener;
import com.valleza.cardbabyclient.model.FilterCreditCondition;
import com.valleza.cardbabyclient.model.LibTag;
import com.valleza.cardbabyclient.model.SearchCredit;
import com.valleza.cardbabyclient.model.SearchFilterData;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.FilterDataBuilder;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.HorizontalScrollTitleView;
import com.valleza.cardbabyclient.view.SearchLibraryView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_card_loans_lib)
public class CreditCardLibraryActivity extends LibBaseActivity implements AdapterView.OnItemClickListener,
        SubmitClickListener, HorizontalScrollTitleView.OnItemClickListener, XListView.XListViewListener {

    /**
     * Starts hidden and is only made visible once a filter-conditions response succeeds.
     */
    @ViewInject(R.id.id_slv)
    private SearchLibraryView searchView;

    private View contentView;
    private XListView listView;

    /**
     * Found inside contentView in initView; hidden when the hot-tag response fails.
     */
    private HorizontalScrollTitleView titleView;
    /**
     * Holds the results accumulated across pages. The adapter is built on this same list, and the
     * AdapterView item click indexes into it.
     */
    private List<SearchCredit> searchCredits;
    private BaseListAdapter<SearchCredit> creditAdapter;
    /**
     * One adapter is shared by every row's privilege tags; its items are replaced for each row
     * before it is attached.
     */
    private StringArrayAdapter tagAdapter;
    //筛选参数
    private SearchFilterData filterData;
    //筛选菜单标题
    private String[] filterTitles = new String[]{"综合排序 ", "按银行 ", "按功能用途 "};

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.setDarkStatusIcon(this);
        setTitleBarBackground(R.color.cbb_background);
        hideIndexButton();
        setTitleText("信用卡库");
        setTitleTextColor(R.color.color_666666);
        setBackIcon(R.drawable.icon_go_back_grey);

        searchView.setVisibility(View.GONE);
        searchView.setOnFilterSubmitListener(this);

        initInflater();
        contentView = inflater.inflate(R.layout.layout_card_loans_lib_content_view, null);
        listView = ViewFinder.findView(contentView, R.id.id_lv_card_lib);
        // Both pull actions start off, and load-more is switched on once a list response arrives.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        titleView = ViewFinder.findView(contentView, R.id.id_scrollview);
        titleView.setOnItemCheckedListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        pageTitle = "1";
        showLoading(false);

        // creditAdapter is still null on first entry; showCredits sets the real adapter once the
        // first non-empty page arrives.
        listView.setAdapter(creditAdapter);

        //get filter conditions
        DataRequestUtil.getDataDecryptedCached(context, this,
                5,
                new RequestParams(ApiConfig.apiPaths.get(5)));

        // layoutMode 0 marks the next list response as a first page, so showCredits clears earlier
        // results.
        layoutMode = 0;
        requestParams = new RequestParams(requestUrl);
        requestPage(requestParams, true);

        super.initListener(savedInstanceState);
    }

    @Override
    public void onResult(int statusCode, int method, Object... data) {
        // Every response, success or failure and of any method, counts toward the three calls the
        // overridden hideLoading waits for.
        hideLoading();

        switch (method) {
            case 3: // credit card list
                listView.setPullLoadEnable(true);

                if (statusCode == 200) {
                    showCredits(JsonUtil.parseDataList(data[0].toString(), SearchCredit.class));

                } else {
                    listView.setPullLoadEnable(true);

                    // The no-data tip appears only when nothing has been loaded yet, so a failed
                    // later page keeps the cards already shown.
                    if (searchCredits == null || searchCredits.size() == 0) {
                        showNoDataTip(contentView, listView, false, "～暂无相关内容～");
                    }
                    //error => data[0] is the message
                    ToastUtils.showGravityToast(context, data[0].toString());
                }
                break;
            case 5: // filter conditions
                if (statusCode == 200) {
                    FilterCreditCondition filterCondition = JsonUtil.parseMsgDataObject(data[0].toString(), FilterCreditCondition.class);

                    // If parsing or building yields null, the menus are not set, but the search
                    // view is still made visible below.
                    if (filterCondition != null) {

                        filterData = FilterDataBuilder.buildCreditFilter(filterCondition);

                        if (filterData != null) {

                            searchView.setFilterData(filterTitles, filterData, contentView, true);
                        }
                    }
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    //error => data[..] is the message
                    if (data != null && data.length > 0) {
                        ToastUtils.showGravityToast(context, data[0].toString());
                    }
                }
                break;
            case 272: // hot tags
                if (statusCode == 200) {

                    List<LibTag> tags = JsonUtil.parseMsgDataList(data[0].toString(), LibTag.class);
                    // The parsed tags go to setTagList. onItemClick(View, int, boolean) later
                    // resolves a checked position through the inherited tags list.
                    setTagList(titleView, tags);
                } else {
                    titleView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //显示查询出来的信用卡
    private void showCredits(List<SearchCredit> creditList) {

        // Created lazily so the first response, even an empty one, has a list to clear or append
        // to.
        if (searchCredits == null) {
            searchCredits = new ArrayList<>();
        }
        // Worked example: a first page of 10 cards is kept and layoutMode becomes 1. A following
        // page of 4 is appended, making 14; load-more turns off and layoutMode stays 1.
        if (layoutMode == 0) {
            searchCredits.clear();
        }
        if (creditList != null) {
            searchCredits.addAll(creditList);
        }

        if (searchCredits != null && searchCredits.size() > 0) {

            // The adapter is built once over searchCredits; later responses only call replaceItems
            // with that same list.
            if (creditAdapter == null) {
                creditAdapter = new BaseListAdapter<SearchCredit>(context, searchCredits, R.layout.layout_listview_item_credit) {
                    @Override
                    public void convert(CommonViewHolder holder, final SearchCredit item, int position) {
                        LinearLayout mainLayout = (LinearLayout) holder.findView(R.id.id_ly_item_container);
                        // The first row hides its divider, and every later row shows one.
                        if (position == 0) {
                            hideDivider(mainLayout);
                        } else {
                            showDivider(mainLayout);
                        }

                        holder.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageBaseUrl + item.getImage(), R.drawable.icon_default_credit);
                        holder.setText2(R.id.id_tv_title, item.getName());
                        // With a credit line of 50000 and a withdrawal limit of 50, the text reads
                        // 50000额度，50%取现额.
                        holder.setText2(R.id.id_tv_describe, item.getCreditLine() + "额度，" + item.getWithdrawalLimit() + "%取现额");

                        TextView moreView = (TextView) holder.findView(R.id.id_tv_apply);
                        holder.setText2(R.id.id_tv_apply_num, item.getApplyCount() + "人申请");
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        FlowLayout tagFlowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
                        if (tagAdapter == null) {
                            tagAdapter = new StringArrayAdapter(context, item.getPrivileges());
                        } else {
                            tagAdapter.setItems(item.getPrivileges());
                        }
                        tagFlowLayout.setAdapter(tagAdapter);
                    }
                };
                listView.setAdapter(creditAdapter);

            } else {
                creditAdapter.replaceItems(searchCredits);
            }

            showNoDataTip(contentView, listView, true, "");
        } else {

            showNoDataTip(contentView, listView, false, "～暂无相关内容～");
        }

        //set load more status
        if (creditList != null && creditList.size() < 10) {

            // A page shorter than 10 is taken as the last one. A null list leaves load-more on
            // without advancing layoutMode.
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);

            if (creditList != null) {
                layoutMode++;
            }
        }
    }

    @Override
    public void onSubmitClick(View view, Map<String, String> singleParams, Map<String, String> chooseParams) {

        // A new filter restarts from the first page, so earlier results are cleared when it
        // returns.
        layoutMode = 0;

        //generate request params
        requestParams.clearParams();

        // requestParams was cleared above, so only the entries from singleParams are sent, each as
        // a query-string parameter.
        Iterator<Map.Entry<String, String>> it = singleParams.entrySet().iterator();
        Map.Entry<String, String> entry = null;
        String key, value;
        while (it.hasNext()) {

            entry = it.next();
            key = entry.getKey();
            value = entry.getValue();

            requestParams.addQueryStringParameter(key, value);
        }

        requestPage(requestParams, true);
    }

    @Override
    public void onItemClick(View view, int position, boolean ischecked) {

        // A checked tag sets the inherited keyword to its name, and unchecking clears it. The
        // search then restarts from the first page with the existing requestParams.
        if (ischecked) {

            keyword = tags.get(position).getName();
        } else {

            keyword = "";
        }

        layoutMode = 0;
        requestPage(requestParams, true);
    }

    @Override
    public void onBackPressed() {

        // Back closes an open filter menu first and leaves the page only when no menu is showing.
        if (searchView.isMenuShowing()) {

            searchView.closeMenu();
        } else {

            super.onBackPressed();
        }
    }

    /*******************
     * loadmore listeners
     ******************/
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Reuses the current requestParams so the next page keeps the active filters. It passes
        // false where every other requestPage call in this class passes true.
        requestPage(requestParams, false);
    }

    @Override
    public synchronized void hideLoading() {

        // hide the loading view once three requests have answered
        selectedIndex++;

        if (selectedIndex >= 3) {

            super.hideLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is skipped and the rest shifted by one, so list position 1 maps to
        // searchCredits index 0, matching one leading row above the cards.
        if (searchCredits != null && position != 0) {
            SearchCredit credit = searchCredits.get(position - 1);

            if (credit != null) {
                initIntent();
                intent.setClass(context, CreditDetailActivity.class);
                // cardID is turned into a String by concatenation, while seriesCardId is passed as
                // returned.
                intent.putExtra("cardID", credit.getCardID() + "");
                intent.putExtra("seriesCardId", credit.getSeriesCardId());
                intent.putExtra("cardName", credit.getName());
                intent.putExtra("fromPage", "信用卡卡库");
                context.startActivity(intent);
            }
        }
    }
}
