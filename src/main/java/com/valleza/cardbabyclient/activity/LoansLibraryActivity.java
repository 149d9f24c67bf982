/*
 * Shows a loan product library that can be searched by filter and by tag. initListener requests
 * the filter conditions (code 4, with cache) and the first product page through requestPage.
 * Replies reach onResult under codes 3 (product page), 4 (filter conditions) and 278 (tag list).
 * hideLoading counts its calls and hides the loading view only from the third call on. A filter
 * submit or a tag tap resets layoutMode to 0 and requests again; load-more repeats requestPage
 * with the same params, and showLoans appends each page and advances layoutMode.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.LibBaseActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.SubmitClickListener;
import com.valleza.cardbabyclient.model.FilterLoansCondition;
import com.valleza.cardbabyclient.model.LibTag;
import com.valleza.cardbabyclient.model.SearchFilterData;
import com.valleza.cardbabyclient.model.SearchLoans;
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
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 贷款产品库
 */
@ContentView(R.layout.layout_activity_card_loans_lib)
public class LoansLibraryActivity extends LibBaseActivity implements AdapterView.OnItemClickListener,
        SubmitClickListener, HorizontalScrollTitleView.OnItemClickListener,
        XListView.XListViewListener {

    @ViewInject(R.id.id_slv)
    private SearchLibraryView searchView;

    /**
     * Inflated content that holds the list and the tag strip. It is passed to the search view with
     * the filter data and to showNoDataTip.
     */
    private View contentView;

    private XListView listView;

    private HorizontalScrollTitleView titleScrollView;

    private List<SearchLoans> loansList;

    private BaseListAdapter<SearchLoans> adapter;

    private StringArrayAdapter tagAdapter;

    private SearchFilterData filterData;

    /**
     * Menu titles handed to searchView together with filterData once the code 4 reply arrives.
     */
    private String[] filterTitles = new String[]{"综合排序 ", "按身份 ", "按贷款 "};

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.setDarkStatusIcon(this);
        setTitleBarBackground(R.color.cbb_background);
        hideIndexButton();
        setTitleText("贷款产品库");
        setTitleTextColor(R.color.color_666666);
        setBackIcon(R.drawable.icon_go_back_grey);

        // Hidden until the filter conditions reply; onResult makes it visible on any code 4 reply
        // with status 200.
        searchView.setVisibility(View.GONE);
        searchView.setOnFilterSubmitListener(this);

        initInflater();
        contentView = inflater.inflate(R.layout.layout_card_loans_lib_content_view, null);
        listView = (XListView) ViewFinder.findView(contentView, R.id.id_lv_card_lib);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        titleScrollView = (HorizontalScrollTitleView) ViewFinder.findView(contentView, R.id.id_scrollview);
        titleScrollView.setOnItemCheckedListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        pageTitle = "2";
        showLoading(false);

        listView.setAdapter(adapter);
        // Requests the filter conditions as code 4, with the cache flag set.
        DataRequestUtil.getDataWithCache(context, this, 4, new RequestParams(ApiConfig.apiPaths.get(4)), true);

        // Page index 0 makes showLoans clear the list before the first page is added.
        layoutMode = 0;
        // Built from requestUrl and kept: onSubmitClick refills it and onLoadMore reuses it.
        requestParams = new RequestParams(requestUrl);
        requestPage(requestParams, true);

        super.initListener(savedInstanceState);
    }

    @Override
    public void onResult(int code, int requestCode, Object... args) {
        hideLoading();
        switch (requestCode) {
            case 3:
                // Load-more is turned on for every code 3 reply; showLoans may turn it off again
                // for a short page.
                listView.setPullLoadEnable(true);
                if (code == 200) {
                    showLoans(JsonUtil.parseDataList(args[0].toString(), SearchLoans.class));
                } else {
                    listView.setPullLoadEnable(true);
                    if (null == loansList || loansList.size() == 0) {
                        showNoDataTip(contentView, listView, false, "～暂无相关内容～");
                    }
                    ToastUtils.showGravityToast(context, args[0].toString());
                }
                break;

            case 4:
                if (code == 200) {
                    // If parsing gives null, or the builder returns null, setFilterData is
                    // skipped, but the search view is still shown for any 200 reply.
                    FilterLoansCondition filter = JsonUtil.parseMsgDataObject(args[0].toString(), FilterLoansCondition.class);
                    if (null != filter) {
                        filterData = FilterDataBuilder.buildLoansFilter(filter);
                        if (null != filterData) {
                            searchView.setFilterData(filterTitles, filterData, contentView, false);
                        }
                    }

                    searchView.setVisibility(View.VISIBLE);
                } else {
                    // The toast is shown only when a message is present in args.
                    if (null != args && args.length > 0) {
                        ToastUtils.showGravityToast(context, args[0].toString());
                    }
                }
                break;

            case 278:
                if (code == 200) {
                    List<LibTag> tags = JsonUtil.parseDataList(args[0].toString(), LibTag.class);
                    setTagList(titleScrollView, tags);
                } else {
                    // When the tag list fails, the whole horizontal tag strip is hidden.
                    titleScrollView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showLoans(List<SearchLoans> loans) {
        // Created on first use; the adapter built below then wraps this same list.
        if (null == loansList) {
            loansList = new ArrayList<>();
        }

        if (layoutMode == 0) {
            loansList.clear();
        }

        if (null != loans) {
            loansList.addAll(loans);
        }

        if (null != loansList && loansList.size() > 0) {
            if (null == adapter) {
                // Built once around loansList; later pages go through replaceItems.
                adapter = new BaseListAdapter<SearchLoans>(context, loansList, R.layout.layout_listview_item_loans) {
                    @Override
                    public void convert(CommonViewHolder helper, SearchLoans item, int position) {
                        // The first row hides its divider and all other rows show it, so every
                        // recycled row sets it one way or the other.
                        LinearLayout containerView = (LinearLayout) helper.findView(R.id.id_ll_item_container);
                        if (0 == position) {
                            hideDivider(containerView);
                        } else {
                            showDivider(containerView);
                        }
                        // The logo URL is imageHost joined with the item's image path, with
                        // icon_default_loans passed as the default image.
                        helper.loadRoundedImage(R.id.id_iv_loanslogo, ApiConfig.imageHost + item.getImage(), R.drawable.icon_default_loans);
                        helper.setText2(R.id.id_tv_title, item.getName());
                        helper.setText2(R.id.id_tv_describe, "月利率" + item.getRateMin() + "-" + item.getRateMax() + "，" + item.getAmount());

                        String applyCount = item.getApplyCount();
                        // TextUtils.isEmpty covers both null and empty, so a missing count shows
                        // as "0人申请".
                        helper.setText2(R.id.id_tv_apply_num, (TextUtils.isEmpty(item.getApplyCount()) ? "0" : applyCount) + "人申请");

                        FlowLayout flowLayout = (FlowLayout) helper.findView(R.id.id_fl_tag);

                        // One StringArrayAdapter is shared by every row; each convert loads the
                        // current item's labels into it and sets it on that row's FlowLayout
                        // again.
                        if (null == tagAdapter) {
                            tagAdapter = new StringArrayAdapter(context, item.getLabel());
                        } else {
                            tagAdapter.setItems(item.getLabel());
                        }
                        flowLayout.setAdapter(tagAdapter);
                    }
                };
                listView.setAdapter(adapter);
            } else {
                adapter.replaceItems(loansList);
            }

            showNoDataTip(contentView, listView, true, "");
        } else {
            showNoDataTip(contentView, listView, false, "～暂无相关内容～");
        }

        // Fewer than 10 items means the last page, so the page index does not advance. A null
        // result keeps load-more on, but the page index stays put so the same page is asked for
        // again.
        if (null != loans && loans.size() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
            if (null != loans) {
                layoutMode++;
            }
        }

    }

    @Override
    public void onSubmitClick(View filterItem, Map<String, String> params, Map<String, String> displayParams) {
        // A filter submit starts over at page 0. clearParams drops every earlier query parameter,
        // so only the submitted keys are sent, and an empty map sends none.
        layoutMode = 0;

        requestParams.clearParams();
        for (Map.Entry<String, String> p : params.entrySet()) {
            requestParams.addQueryStringParameter(p.getKey(), p.getValue());
        }

        requestPage(requestParams, true);
    }

    @Override
    public void onItemClick(View view, int position, boolean isChecked) {
        // Checking a tag searches by its name and unchecking clears the keyword; either way the
        // list restarts at page 0.
        if (isChecked) {
            keyword = tags.get(position).getName();
        } else {
            keyword = "";
        }
        layoutMode = 0;
        requestPage(requestParams, true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter menu; only when no menu is showing does it leave the
        // screen.
        if (searchView.isMenuShowing()) {
            searchView.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Passes false, so no loading view is shown while the next page loads.
        requestPage(requestParams, false);
    }

    // Hides the loading view only after all three initial requests have returned
    @Override
    public synchronized void hideLoading() {
        // selectedIndex counts every call, including those after load-more and filter requests, so
        // from the third call on every call hides at once. synchronized keeps concurrent
        // increments from being lost.
        selectedIndex++;
        if (selectedIndex >= 3) {
            super.hideLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one: position 0 is ignored, and for example position 2 opens
        // loansList.get(1).
        if (0 != position) {
            SearchLoans loans = loansList.get(position - 1);
            if (null != loans) {
                initIntent();
                intent.setClass(context, LoansDetailActivity.class);
                intent.putExtra("loansId", loans.getLoansId() + "");
                intent.putExtra("loansName", loans.getName());
                intent.putExtra("fromPage", "贷款产品库页面");
                context.startActivity(intent);
            }
        }
    }
}
