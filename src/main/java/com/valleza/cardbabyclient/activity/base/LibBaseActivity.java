/*
 * Base for library list screens that load tags and pages through DataRequestUtil and receive the
 * results as the ActionListener. initListener requests the tag list with caching, from one of two
 * paths chosen by pageTitle. setTagList shows the tag names in a horizontal title view.
 * requestPage rebuilds the paging and search keys on the given params before it requests with
 * libRequestCode. showNoDataTip toggles a list and a no-data layout found inside a given root
 * view.
 */
package com.valleza.cardbabyclient.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.LibTag;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.view.HorizontalScrollTitleView;

import java.util.List;

import org.xutils.http.RequestParams;

public abstract class LibBaseActivity extends BaseActivity implements ActionListener {

    /**
     * Path and request code share the key 3, so requestPage sends libRequestCode together with
     * parameters meant for this path.
     */
    protected String requestUrl = ApiConfig.apiPaths.get(3);
    protected final int libRequestCode = 3;

    /**
     * Sent as the keyword parameter on each page request; empty by default.
     */
    protected String keyword = "";
    protected int selectedIndex = 0;
    protected List<LibTag> tags;

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // pageTitle "1" takes path 272 and any other value takes 278; pageTitle must not be null,
        // since equals is called on it.
        if (pageTitle.equals("1")) {
            DataRequestUtil.getDataWithCache(context, this, 272, new RequestParams(ApiConfig.apiPaths.get(272)), true);
        }else{
            DataRequestUtil.getDataWithCache(context, this, 278, new RequestParams(ApiConfig.apiPaths.get(278)), true);
        }
    }

    /**
     * 设置Tag列表的数据源
     *
     * @param titleView 视图控件
     * @param tagList   数据源
     */
    protected void setTagList(HorizontalScrollTitleView titleView, List<LibTag> tagList) {
        // A null view or a null list does nothing and keeps the previous tags.
        if ((titleView != null) && (tagList != null)) {
            this.tags = tagList;
            int size = tagList.size();
            if (size > 0) {
                String[] tagNames = new String[size];
                // The names keep the list order, so index i in the title view matches tags.get(i);
                // for example, two tags give a two-entry array.
                for (int i = 0; i < size; i++) {
                    LibTag tag = tagList.get(i);
                    tagNames[i] = tag.getName();
                }
                titleView.setDataSource(tagNames);
                // The view starts with no item checked.
                titleView.setAllItemUnChecked();
            } else {
                // An empty list hides the title view, while tags still points at the empty list.
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 网络请求数据
     *
     * @param params  URL请求参数
     * @param loading 是否显示Loading框
     */
    protected void requestPage(RequestParams params, boolean loading) {
        if (loading) {
            // Non-full-screen loading, so the Back key closes both the loading dialog and the
            // activity.
            this.showLoading(false);
        }
        if (params != null) {
            // The last request's sealed "params" and the paging keys are replaced, so the filters
            // that onSubmitClick has just put in go with them. The page size is fixed at 10, and
            // pageIndex is sent from layoutMode.
            for (String key : new String[]{"params", "pageSize", "pageIndex", "core", "keyword"}) {
                params.removeParameter(key);
            }
            params.addQueryStringParameter("pageSize", "10");
            params.addQueryStringParameter("pageIndex", layoutMode + "");
            params.addQueryStringParameter("core", pageTitle);
            params.addQueryStringParameter("keyword", keyword);
            DataRequestUtil.getData(context, this, libRequestCode, params);
        }

    }

    /**
     * 显示没有数据的提示View
     *
     * @param rootView 头View
     * @param list     ListView
     * @param hasData  是否有数据
     * @param msg      提示信息
     */
    protected void showNoDataTip(View rootView, ListView list,
                                 boolean hasData, String msg) {
        if (rootView != null) {
            // Lookups here go through rootView rather than the activity, and the stub is inflated
            // at most once.
            if (noDataStub == null) {
                noDataStub = (ViewStub) rootView.findViewById(R.id.id_vs_not_data);
                if (noDataStub != null) {
                    noDataStub.inflate();
                }
            }
            if (noDataLayout == null) {
                noDataLayout = rootView.findViewById(R.id.id_ll_not_data_tip);
            }
            // Nothing changes if the layout or the list is missing; a null or empty msg keeps the
            // previous tip text.
            if ((noDataLayout != null) && (list != null)) {
                if (hasData) {
                    noDataLayout.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(msg)) {
                        if (noDataTipText == null) {
                            noDataTipText = (TextView) rootView.findViewById(R.id.id_tv_no_data_tip);
                        }
                        noDataTipText.setText(msg);
                    }
                }
            }
        }
    }

}
