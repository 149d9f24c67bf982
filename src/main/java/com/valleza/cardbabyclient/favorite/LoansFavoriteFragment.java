/*
 * Lists the signed-in member's saved loan products in an XListView, fetching pages of ten from the
 * endpoint that key 288 selects. search ignores the params passed in, builds a fresh RequestParams
 * on each call and does not store it, so refreshLoans creates or reuses requestParams on its own.
 * Both requests are tagged 288 and routed to onResult, which parses LoansIndex items and hands
 * them to showLoans. showLoans appends them to loansList, binds them through an adapter created on
 * first use and advances pageIndex. Tapping a row opens LoansDetailActivity, and each row's apply
 * button opens the loan flow.
 */
package com.valleza.cardbabyclient.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.LoansIndex;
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

public class LoansFavoriteFragment extends SearchFragment implements ActionListener, XListView.XListViewListener
{
    @ViewInject(R.id.id_lv_loans)
    private XListView               listView;
    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView emptyView;
    /**
     * Built when the first non-empty page arrives; later pages only replace its items.
     */
    private BaseListAdapter<LoansIndex> adapter;
    /**
     * Holds every page received so far; list positions are one ahead of its indices.
     */
    private List<LoansIndex> loansList = new ArrayList<LoansIndex>();

    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        // Both pull gestures start off; onResult enables load-more on any reply, and a short page
        // turns it off again.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // Paging starts at page 1; this fragment sets it here while the views are set up.
        pageIndex = 1;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_fragment_loans;
    }

    @Override
    public void search(RequestParams params, String typeID)
    {
        // After a successful reply onResult clears this flag, so further calls are ignored until
        // it is set again.
        if(this.isLoadMoreEnabled())
        {
            showLoadingWithMessage(false, "载入中...");

            // The incoming params and typeID are replaced by a new object for key 288 with a fixed
            // type filter.
            params = new RequestParams(ApiConfig.apiPaths.get(288));
            params.addQueryStringParameter("TypeID","ZCC0102");
            params.addQueryStringParameter("MemberID",""+app.getMember().getID());//用户ID
            params.addQueryStringParameter("pageSize","10");//每页记录数
            params.addQueryStringParameter("pageIndex",""+pageIndex);//当前页码

            // Unlike CreditFavoriteFragment, requestParams is not updated here, so refreshLoans
            // starts from its own copy.
            DataRequestUtil.getDataWithCache(context, this, 288, params, true);
        }
    }

    /**
     * Sends the current page again on the shared requestParams without the cache; hideCache only
     * controls the loading indicator.
     */
    private void refreshLoans(boolean hideCache)
    {
        if(hideCache)
            showLoading(false);

        // On reuse, the earlier keys are removed first, so the values added below are the only
        // ones under these keys.
        if(requestParams == null)
            requestParams = new RequestParams(ApiConfig.apiPaths.get(288));
        else
        {
            //移除上次请求的参数后重新设置
            requestParams.removeParameter("TypeID");
            requestParams.removeParameter("MemberID");
            requestParams.removeParameter("pageSize");
            requestParams.removeParameter("pageIndex");
            requestParams.removeParameter("params");
        }

        requestParams.addQueryStringParameter("TypeID","ZCC0102");
        requestParams.addQueryStringParameter("MemberID",""+app.getMember().getID());//用户ID
        requestParams.addQueryStringParameter("pageSize","10");//每页记录数
        requestParams.addQueryStringParameter("pageIndex",""+pageIndex);//当前页码

        DataRequestUtil.getData(context, this, 288, requestParams);
    }

    @Override
    public void onResult(int statusCode, int requestID, Object... results)
    {
        // Any reply re-enables load-more; showLoans decides whether it stays on.
        listView.setPullLoadEnable(true);
        hideLoading();
        switch (requestID){
            case 288:
                if(statusCode == 200)
                {
                    setLoadMoreEnabled(false);
                    // results[0] carries the response body; a null parse result is accepted by
                    // showLoans.
                    showLoans(JsonUtil.parseDataList(results[0].toString(), LoansIndex.class));
                }
                else
                {
                    // An error only shows the empty message when no rows have loaded; the toast
                    // always shows results[0].
                    if(loansList == null || loansList.size() == 0)
                        showEmptyWithMessage(listView, emptyView, "～暂无贷款收藏～");
                    ToastUtils.showGravityToast(context, results[0].toString());
                }
                break;
        }
    }
    /**
     * Appends one page and updates the view. Example: pageIndex 1 and 10 items gives 10 rows,
     * load-more on and pageIndex 2; a next page of 3 gives 13 rows and disables load-more.
     */
    private void showLoans(List<LoansIndex> result)
    {
        // Only a pageIndex of 0 clears the list before appending.
        if(pageIndex == 0)
            loansList.clear();
        if(result != null)
            loansList.addAll(result);
        if (loansList != null && loansList.size() > 0)
        {
            if (adapter == null)
            {
                // Rows reuse the credit item layout; convert resets each field on every bind
                // because views are recycled.
                adapter = new BaseListAdapter<LoansIndex>(context, loansList, R
                        .layout.layout_listview_item_credit)
                {
                    @Override
                    public void convert(CommonViewHolder helper, LoansIndex item, int position)
                    {
                        LinearLayout layoutContainer = (LinearLayout) helper.findView(R.id
                                .id_ly_item_container);
                        // Position 0 hides the divider and the other positions show it.
                        if(position == 0)
                        {
                            hideDivider(layoutContainer);
                        }
                        else
                        {
                            showDivider(layoutContainer);
                        }
                        helper.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + item
                                .getLogoUrl(), R.drawable.icon_default_credit);
                        //标题
                        helper.setText2(R.id.id_tv_title, item.getTitle());
                        //描述
                        helper.setText2(R.id.id_tv_describe, item.getMonthRate() + "，" + item.getLoansLimit());
                        //申请按钮
                        TextView applyTextView = (TextView) helper.findView(R.id.id_tv_apply);
                        helper.setText2(R.id.id_tv_apply_num, item.getApplyNum());
                        // The listener is cached in the button's tag, so a recycled row repoints
                        // it with setLoans instead of adding a new listener.
                        LoansApplyClickListener listener = (LoansApplyClickListener)
                                applyTextView.getTag();
                        if(listener == null)
                        {
                            listener = new LoansApplyClickListener(item);
                            applyTextView.setTag(listener);
                            applyTextView.setOnClickListener(listener);
                        }else
                            listener.setLoans(item);
                        //tag
                        FlowLayout flowLayout = (FlowLayout) helper.findView(R.id.id_fl_tag);
                        // A single tagAdapter is shared by all rows; each bind loads this item's
                        // tags into it before attaching it to the row's FlowLayout.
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
                adapter.replaceItems(loansList);
            }
            showEmpty(listView, emptyView);
        }
        else
        {
            showEmptyWithMessage(listView, emptyView, "～暂无贷款收藏～");
        }

        // Fewer than 10 items disables load-more; only a non-null full page moves pageIndex
        // forward.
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
    private class LoansApplyClickListener implements View.OnClickListener
    {
        private LoansIndex loans;
        public LoansApplyClickListener(LoansIndex loans){this.loans = loans;}
        public void setLoans(LoansIndex loans){this.loans = loans;}
        @Override
        public void onClick(View v)
        {
            // Passes "0", the loan id as a String, its title and a fixed source label to
            // dataHelper.
            dataHelper.openCreditLoan("0", String.valueOf(loans.getId()), loans.getTitle(), "贷款收藏列表");
        }
    }

    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onRefresh()
    {
        // Refresh runs without the loading indicator and reuses the current pageIndex.
        refreshLoans(false);
    }

    @Event(value = R.id.id_lv_loans, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 0 is skipped, and position n maps to loansList item n-1.
        if(position != 0)
        {
            LoansIndex item = loansList.get(position - 1);
            if(item != null)
            {
                ensureIntent();
                intent.setClass(context, LoansDetailActivity.class);
                // The id is sent as a String, together with the name and a source label, under the
                // keys the detail activity receives.
                intent.putExtra("loansId", ""+item.getId());
                intent.putExtra("loansName",item.getTitle());
                intent.putExtra("fromPage", "我的收藏-贷款");
                context.startActivity(intent);
            }
        }
    }
}
