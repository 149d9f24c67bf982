/*
 * Loads loan products page by page from API path 23 and shows them in an XListView with load-more.
 * initListener sends the first request and each onLoadMore repeats it with the same RequestParams.
 * onResult routes request code 23 to showLoans, which appends the rows, builds the adapter once
 * and advances layoutMode, the value sent as pageIndex. layoutMode and requestParams are shared
 * fields from the base class, so requests and results rely on them staying in step. Tapping a row
 * opens LoansDetailActivity, the apply label in a row toasts the product title, and id_tv_right
 * opens LoansLibraryActivity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.LoansIndex;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 贷款的首页
 */
@ContentView(R.layout.layout_activity_loans_index)
public class LoansIndexActivity extends BaseActivity implements View.OnClickListener, ActionListener,
        XListView.XListViewListener {

    @ViewInject(R.id.id_lv_loans)
    private XListView listView;

    @ViewInject(R.id.id_iv_ope_logo)
    private ImageView logoView;

    @ViewInject(R.id.id_tv_ope_name)
    private TextView nameView;

    private StringArrayAdapter tagAdapter;

    private BaseListAdapter<LoansIndex> loansAdapter;

    /**
     * Built once and only ever cleared or appended to, so the adapter created in showLoans keeps
     * working on this same list.
     */
    private List<LoansIndex> loansList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("贷款");
        nameView.setText("闪电贷");

        hideIndexButton();

        listView.setPullRefreshEnable(false);
        // Load-more starts enabled; showLoans turns it off once a page comes back with fewer than
        // 10 items.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        requestLoans(true);
    }

    /**
     * One RequestParams object is reused. The first call builds it for API path 23; later calls
     * remove the three query keys before adding them again, so each key is sent once with its
     * current value rather than repeated.
     */
    private void requestLoans(boolean showLoading) {
        if (showLoading) {
            showLoading(false);
        }
        if (null == requestParams) {
            requestParams = new RequestParams(ApiConfig.apiPaths.get(23));
        } else {
            requestParams.removeParameter("city");
            requestParams.removeParameter("pageIndex");
            requestParams.removeParameter("pageSize");
        }

        requestParams.addQueryStringParameter("city", LocationHelper.getCity(context));
        // layoutMode serves as the page index. showLoans increments it after each non-null page,
        // so the next load-more asks for the following page.
        requestParams.addQueryStringParameter("pageIndex", layoutMode + "");
        requestParams.addQueryStringParameter("pageSize", "10");
        // Request code 23 makes the reply land in the case 23 branch of onResult.
        DataRequestUtil.getData(context, this, 23, requestParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_right: // 去贷款中心
                initIntent();
                intent.setClass(context, LoansLibraryActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onResult(int code, int requestCode, Object... args) {
        // Called before the switch, so the loading view is hidden for success and failure alike.
        hideLoading();
        switch (requestCode) {
            case 23:// 贷款产品列表分页查询 (闪电贷)
                if (code == 200) {
                    showLoans(JsonUtil.parseDataList(args[0].toString(), LoansIndex.class));
                } else {
                    // On failure the no-data tip appears only when nothing has been loaded yet;
                    // rows already shown stay, and the message in args[0] is toasted.
                    if (null == loansList || loansList.size() == 0) {
                        showListOrNoDataWithTip(listView, false, "～暂无相关内容～");
                    }
                    ToastUtils.showGravityToast(context, args[0].toString());
                }
                break;
        }
    }

    private void showLoans(List<LoansIndex> loans) {
        // A page index of 0 means a fresh first page, so old rows are dropped before the new ones
        // are appended; later pages only append.
        if (layoutMode == 0) {
            loansList.clear();
        }

        if (null != loans) {
            loansList.addAll(loans);
        }

        if (null != loansList && loansList.size() > 0) {
            // The adapter is created once around loansList itself; afterwards each page goes
            // through replaceItems instead of a new adapter.
            if (null == loansAdapter) {
                loansAdapter = new BaseListAdapter<LoansIndex>(context, loansList, R.layout.layout_listview_item_credit) {

                    @Override
                    public void convert(CommonViewHolder helper, LoansIndex item, int position) {
                        LinearLayout containerView = (LinearLayout) helper.findView(R.id.id_ly_item_container);
                        // The row at position 0 hides its divider and every other row shows it, so
                        // recycled views must set it both ways.
                        if (0 == position) {
                            hideDivider(containerView);
                        } else {
                            showDivider(containerView);
                        }
                        helper.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + item.getLogoUrl(), R.drawable.icon_default_credit);
                        helper.setText2(R.id.id_tv_title, item.getTitle());
                        helper.setText2(R.id.id_tv_describe, item.getMonthRate() + "，" + item.getLoansLimit());

                        TextView loansView = (TextView) helper.findView(R.id.id_tv_apply);
                        helper.setText2(R.id.id_tv_apply_num, item.getApplyNum());
                        // Row views are recycled, so the listener kept in the view's tag is reused
                        // and pointed at the current item. Without setLoans, a recycled row would
                        // toast the title of the item it showed before.
                        LoansTitleClickListener viewClickListener = (LoansTitleClickListener) loansView.getTag();
                        if (null == viewClickListener) {
                            viewClickListener = new LoansTitleClickListener(item);
                            loansView.setTag(viewClickListener);
                            loansView.setOnClickListener(viewClickListener);
                        } else {
                            viewClickListener.setLoans(item);
                        }

                        FlowLayout flowLayout = (FlowLayout) helper.findView(R.id.id_fl_tag);
                        // One StringArrayAdapter is shared by all rows: each convert swaps in the
                        // current item's tags and sets it on that row's FlowLayout again.
                        if (null == tagAdapter) {
                            tagAdapter = new StringArrayAdapter(context, item.getTags());
                        } else {
                            tagAdapter.setItems(item.getTags());
                        }
                        flowLayout.setAdapter(tagAdapter);
                    }
                };

                listView.setAdapter(loansAdapter);
            } else {
                loansAdapter.replaceItems(loansList);
            }

            showListOrNoData(listView, true);
        } else {
            showListOrNoDataWithTip(listView, false, "～暂无相关内容～");
        }

        // Fewer than 10 items means the last page, so load-more is disabled and the page index
        // stays put. A null result keeps load-more on, but the page index stays put so the same
        // page is asked for again.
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
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Passes false, so no loading view is shown while the next page loads.
        requestLoans(false);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.id_lv_loans)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one: position 0 is ignored, and for example position 3 opens
        // loansList.get(2).
        if (0 != position) {
            LoansIndex loans = loansList.get(position - 1);
            if (null != loans) {
                initIntent();
                intent.setClass(context, LoansDetailActivity.class);
                intent.putExtra("loansId", loans.getId() + "");
                intent.putExtra("loansName", loans.getTitle());
                intent.putExtra("fromPage", "贷款首页");
                context.startActivity(intent);
            }
        }

    }

    /**
     * Holds a changeable item reference so a reused apply label toasts the title of whichever item
     * convert bound last.
     */
    private class LoansTitleClickListener implements View.OnClickListener {

        private LoansIndex loans;

        public LoansTitleClickListener(LoansIndex loans) {
            this.loans = loans;
        }

        public void setLoans(LoansIndex loans) {
            this.loans = loans;
        }
        @Override
        public void onClick(View v) {
            ToastUtils.showGravityToast(context, loans.getTitle());
        }
    }
}
