/*
 * Shows the signed-in member's saved credit cards in an XListView, fetching pages of ten from the
 * endpoint that key 281 selects in ApiConfig.apiPaths. initData starts the first request through
 * search, which only fires while the base class reports load-more as enabled. onRefresh goes
 * through refreshCredits instead, which reuses the shared requestParams. Both paths end in
 * onResult, which parses the JSON into CreditIndex items and passes them to showCredits.
 * showCredits appends them to creditList, builds or refreshes the adapter, toggles the empty-state
 * view and advances pageIndex. Row taps open CreditDetailActivity, and each row's apply button
 * opens the card application.
 */
package com.valleza.cardbabyclient.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.CreditIndex;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CreditFavoriteFragment extends SearchFragment implements ActionListener,
        XListView.XListViewListener
{
    @ViewInject(R.id.id_lv_credit)
    private XListView               listView;

    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView    emptyView;
    /**
     * Created on the first non-empty result and reused afterwards; later results only replace its
     * items.
     */
    private BaseListAdapter<CreditIndex> adapter;
    /**
     * Accumulates every page received and backs the adapter; list positions are offset by one from
     * its indices (see onItemClick).
     */
    private List<CreditIndex> creditList = new ArrayList<CreditIndex>();

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        // Both pull gestures start disabled; onResult turns load-more on when any reply arrives,
        // and showCredits can switch it off again.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_fragment_credit;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // pageIndex comes from SearchFragment and starts at 1 here, so the first request asks for
        // page 1.
        pageIndex = 1;
        // The same key 281 picks the endpoint path here and tags the request so onResult can route
        // the reply.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(281));
        search(params, null);
    }

    @Override
    public void search(RequestParams params, String typeID)
    {
        // onResult clears this flag after a successful reply, so later calls do nothing until the
        // flag is set again.
        if(this.isLoadMoreEnabled())
        {
            showLoadingWithMessage(false, "载入中...");

            // The typeID argument is not used; the type filter is always this fixed value, and the
            // caller's params object is extended in place.
            params.addQueryStringParameter("TypeID","ZCC0101");
            params.addQueryStringParameter("MemberID",""+app.getMember().getID());//用户ID
            params.addQueryStringParameter("pageSize","10");//每页记录数
            params.addQueryStringParameter("pageIndex",""+pageIndex);//当前页码

            // Stored so that refreshCredits can reuse this RequestParams object instead of
            // building a new one.
            requestParams = params;
            DataRequestUtil.getDataWithCache(context, this, 281, params, true);
        }
    }

    /**
     * Re-issues the query for the current pageIndex on the shared requestParams without the cache;
     * hideCache only decides whether the loading indicator is shown first.
     */
    private void refreshCredits(boolean hideCache)
    {
        if(hideCache)
            showLoading(false);
        // On reuse, the old keys are removed before they are added again, so the values set below
        // are the only ones under these keys.
        if(requestParams == null)
            requestParams = new RequestParams(ApiConfig.apiPaths.get(281));
        else
        {
            //移除上次请求的参数后重新设置
            requestParams.removeParameter("TypeID");
            requestParams.removeParameter("MemberID");
            requestParams.removeParameter("pageSize");
            requestParams.removeParameter("pageIndex");
            requestParams.removeParameter("params");
        }
        requestParams.addQueryStringParameter("TypeID","ZCC0101");
        requestParams.addQueryStringParameter("MemberID",""+app.getMember().getID());//用户ID
        requestParams.addQueryStringParameter("pageSize","10");//每页记录数
        requestParams.addQueryStringParameter("pageIndex",""+pageIndex);//当前页码

        // Uncached fetch, answered through the same onResult as search.
        DataRequestUtil.getData(context, this, 281, requestParams);
    }

    @Override
    public void onResult(int statusCode, int requestID, Object... results)
    {
        // Load-more is enabled for every reply, success or failure; showCredits may disable it
        // again afterwards.
        listView.setPullLoadEnable(true);
        hideLoading();
        switch (requestID){
            case 281:
                if(statusCode == 200)
                {
                    setLoadMoreEnabled(false);
                    // On success results[0] holds the response body; showCredits accepts a null
                    // list.
                    showCredits(JsonUtil.parseDataList(results[0].toString(), CreditIndex.class));
                }
                else
                {
                    // On failure the empty message is only shown if nothing has loaded yet, so an
                    // error while paging keeps the existing rows; results[0] becomes the toast
                    // text.
                    if(creditList == null || creditList.size() == 0)
                        showEmptyWithMessage(listView, emptyView, "～暂无信用卡收藏～");
                    ToastUtils.showGravityToast(context, results[0].toString());
                }
                break;
        }
    }

    /**
     * Merges one page into creditList. Example: with pageIndex 1, a page of 10 is appended,
     * load-more stays on and pageIndex becomes 2; a following page of 4 makes 14 rows, disables
     * load-more and leaves pageIndex at 2.
     */
    private void showCredits(List<CreditIndex> result)
    {
        // Only a pageIndex of 0 clears the accumulated list; otherwise the page is appended to
        // what is already there.
        if(pageIndex == 0)
            creditList.clear();
        if(result != null)
            creditList.addAll(result);
        if (creditList != null && creditList.size() > 0)
        {
            if (adapter == null)
            {
                // Rows are recycled, so convert resets every field of the row on each bind rather
                // than relying on earlier values.
                adapter = new BaseListAdapter<CreditIndex>(context, creditList, R
                        .layout.layout_listview_item_credit)
                {
                    @Override
                    public void convert(CommonViewHolder helper, CreditIndex item, int position)
                    {
                        LinearLayout layoutContainer = (LinearLayout) helper.findView(R.id
                                .id_ly_item_container);
                        // Position 0 hides the divider and every other position shows it.
                        if(position == 0)
                        {
                            hideDivider(layoutContainer);
                        }
                        else
                        {
                            showDivider(layoutContainer);
                        }
                        // The logo URL is the image host prefix plus the item's logo path, with
                        // icon_default_credit passed as the default image.
                        helper.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + item
                                .getLogoUrl(), R.drawable.icon_default_credit);
                        //标题
                        helper.setText2(R.id.id_tv_title, item.getTitle());
                        //描述
                        helper.setText2(R.id.id_tv_describe, item.getCardLimit() + "，" + item
                                .getWithdrawalLimit());
                        //申请按钮
                        TextView applyTextView = (TextView) helper.findView(R.id.id_tv_apply);
                        helper.setText2(R.id.id_tv_apply_num, item.getApplyNum());
                        // The listener is kept in the button's tag, so a recycled row only
                        // repoints it at the new item instead of attaching a new listener on each
                        // bind.
                        CreditApplyClickListener listener = (CreditApplyClickListener)
                                applyTextView.getTag();
                        if(listener == null)
                        {
                            listener = new CreditApplyClickListener(item);
                            applyTextView.setTag(listener);
                            applyTextView.setOnClickListener(listener);
                        }else
                            listener.setCredit(item);
                        //tag
                        FlowLayout flowLayout = (FlowLayout) helper.findView(R.id.id_fl_tag);
                        // One tagAdapter field serves every row: the first bind creates it, and
                        // later binds overwrite its items before setting it on this row's
                        // FlowLayout.
                        if(tagAdapter == null)
                            tagAdapter = new StringArrayAdapter(context, item.getTags());
                        else
                            tagAdapter.setItems(item.getTags());
                        flowLayout.setAdapter(tagAdapter);
                    }
                };
                listView.setAdapter(adapter);
            } else
            {
                // Later pages hand the whole accumulated list to the existing adapter.
                adapter.replaceItems(creditList);
            }
            showEmpty(listView, emptyView);
        }
        else
        {
            showEmptyWithMessage(listView, emptyView, "～暂无信用卡收藏～");
        }

        // A page shorter than the pageSize of 10 ends paging; a full page or a null result leaves
        // load-more on, and only a non-null full page advances pageIndex.
        if(result != null && result.size() < 10)
            listView.setPullLoadEnable(false);
        else
        {
            listView.setPullLoadEnable(true);
            if(result != null)
                ++pageIndex;
        }
    }

    private StringArrayAdapter tagAdapter;

    /**
     * One instance per apply button; setCredit repoints it whenever its row is rebound to another
     * card.
     */
    private class CreditApplyClickListener implements View.OnClickListener
    {
        private CreditIndex credit;
        public CreditApplyClickListener(CreditIndex credit){this.credit = credit;}
        public void setCredit(CreditIndex credit){this.credit = credit;}
        @Override
        public void onClick(View v)
        {
            // Passes the card's id, title and a fixed source label to the base class dataHelper.
            dataHelper.openCardApply(credit.getId(), credit.getTitle(), "信用卡收藏列表");
        }
    }


    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onRefresh()
    {
        // Refresh skips the loading indicator and keeps the current pageIndex.
        refreshCredits(false);
    }

    @Event(value = R.id.id_lv_credit, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is ignored, and position n reads creditList item n-1.
        if(position != 0)
        {
            CreditIndex item = creditList.get(position - 1);
            if(item != null)
            {
                ensureIntent();
                intent.setClass(context, CreditDetailActivity.class);
                // The id is turned into a String by concatenation; the detail activity gets its
                // extras under these keys.
                intent.putExtra("cardID", ""+item.getId());
                intent.putExtra("seriesCardId", item.getSeriesCard());
                intent.putExtra("cardName",item.getTitle());
                intent.putExtra("fromPage", "我的收藏-信用卡");
                context.startActivity(intent);
            }
        }
    }
}
