/*
 * Base for paged keyword-search fragments. search starts a new query at page 0, stores the keyword
 * and params, shows a blocking loader and sends request type 3. requestPage resends the stored
 * params with the current pageIndex. Results come back through ActionListener, implemented by
 * subclasses, and helpers switch between the list and a no-data or error tip.
 */
package com.valleza.cardbabyclient.fragment.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;

import org.xutils.http.RequestParams;

public abstract class SearchFragment extends BaseFragment implements ActionListener {
    protected static final int REQUEST_TIMEOUT = 5000;

    protected RequestParams requestParams;
    protected String keyword;

    protected String coreId;
    /**
     * -1 until initData replaces it with the color_F04848 resource.
     */
    protected int highlightColor = -1;
    /**
     * Index 3 matches the request type 3 passed to getData by search and requestPage.
     */
    protected String apiUrl = ApiConfig.apiPaths.get(3);

    protected int pageIndex = 0;
    //是否支持加载更多
    protected boolean loadMoreEnabled = true;


    @Override
    protected void initData(Bundle savedInstanceState) {
        highlightColor = ContextCompat.getColor(context, R.color.color_F04848);
    }

    /**
     * 根据关键字搜索
     */
    public void search(RequestParams requestParams, String keyword) {
        // While loadMoreEnabled is false, new searches are ignored entirely, not just extra pages.
        if (!isLoadMoreEnabled()) {
            return;
        }
        // A new keyword always restarts from the first page; subclasses advance pageIndex before
        // calling requestPage for later pages.
        pageIndex = 0;
        this.keyword = keyword;
        // Non-cancelable, so a key press during the request finishes the host activity.
        showLoading(false);
        requestParams.addQueryStringParameter("keyword", keyword);
        requestParams.addQueryStringParameter("pageSize", "10");
        requestParams.addQueryStringParameter("pageIndex", pageIndex + "");
        requestParams.addQueryStringParameter("city", LocationHelper.getCity(context));

        requestParams.addQueryStringParameter("core", coreId);
        // Kept so requestPage can reuse the same object for following pages.
        this.requestParams = requestParams;
        DataRequestUtil.getData(context, this, 3, requestParams);
    }

    /**
     * 根据索引请求
     */
    protected void requestPage(RequestParams requestParams) {
        if (requestParams == null) {
            return;
        }
        // Removes each key before adding it again, so repeated paging on the same object keeps one
        // value per key; "params" is removed but not added back.
        requestParams.removeParameter("keyword");
        requestParams.removeParameter("pageSize");
        requestParams.removeParameter("pageIndex");
        requestParams.removeParameter("core");
        requestParams.removeParameter("city");
        requestParams.removeParameter("params");

        requestParams.addQueryStringParameter("keyword", this.keyword);
        requestParams.addQueryStringParameter("pageSize", "10");
        // Uses whatever pageIndex the caller has set; e.g. after moving to page 2 the request
        // carries pageIndex=2 with the stored keyword.
        requestParams.addQueryStringParameter("pageIndex", pageIndex + "");
        requestParams.addQueryStringParameter("core", coreId);
        requestParams.addQueryStringParameter("city", LocationHelper.getCity(context));
        DataRequestUtil.getData(context, this, 3, requestParams);
    }

    /**
     * 是否启用加载更多功能
     */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 显示列表并隐藏提示
     */
    protected void showEmpty(View listView, SearchNotDataTipView ntView) {
        onRequestStart();
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (ntView != null) {
            ntView.hideTip();
        }
    }

    /**
     * 显示空提示
     */
    protected void showEmptyWithMessage(View listView, SearchNotDataTipView ntView, String message) {
        onRequestStart();
        if (ntView != null) {
            // The list is hidden only when a tip view exists to show instead.
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            ntView.showTip(message);
        }
    }

    /**
     * 显示系统错误
     */
    protected void showError(View listView, SearchNotDataTipView ntView, String message) {
        onRequestStart();
        showEmptyWithMessage(listView, ntView, message);
        // ntView must not be null here, since it is dereferenced directly after the shared empty
        // handling.
        ntView.showTipWithSuggest(message);
    }

    /**
     * 请求开始
     */
    protected void onRequestStart() {
        //子类实现

    }


    /**
     * 请求结束时处理
     */
    public void onRequestFinished() {
        //子类实现
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the fragment cancels every pending toast so search messages do not show over
            // another tab.
            ToastUtils.cancelAll();
        }
    }
}
