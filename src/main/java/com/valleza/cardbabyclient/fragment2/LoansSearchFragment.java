/*
 * Shows loan search results in a paging list on top of SearchFragment, with the same flow as the
 * credit search. onResponse parses every successful reply into SearchLoans items, whatever its
 * flag, and setLoans appends them to the loans list. setLoans binds them through an adapter it
 * creates once and uses the page size to switch load-more on or off. The shared pageIndex decides
 * whether old results are cleared (0) and is advanced after each full page. A row tap opens
 * LoansDetailActivity, and the apply button calls dataHelper.openCreditLoan.
 */
package com.valleza.cardbabyclient.fragment2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.SearchLoans;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoansSearchFragment extends SearchFragment implements XListView.XListViewListener {

    @ViewInject(R.id.id_lv_loans)
    private XListView loansListView;
    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView notDataTip;

    /**
     * Results from every page loaded so far. It stays null until the first successful response,
     * and its indexes are row positions minus one because of the list header.
     */
    private List<SearchLoans> loans;
    private BaseListAdapter<SearchLoans> loansAdapter;
    /**
     * A single tag adapter is reused for every row. Its items are swapped to the current loan's
     * labels on each bind.
     */
    private StringArrayAdapter tagAdapter;

    private LoansLoadListener loadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadListener != null) {
            // Called only when setLoadListener ran before onCreate.
            loadListener.onLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_loans;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after the base initData and stores "2" in the base field coreId; the credit search
        // stores "1" here.
        coreId = "2";
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // Pull-to-refresh is off; more results arrive only through onLoadMore.
        loansListView.setPullRefreshEnable(false);
        loansListView.setXListViewListener(this);
    }

    @Override
    public void onRequestFinished() {
        showEmpty(loansListView, notDataTip);
    }

    @Event(value = R.id.id_lv_loans, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }

        // Position 1 maps to loans.get(0), skipping the header row.
        SearchLoans loan = loans.get(position - 1);
        if (loan == null) {
            return;
        }

        ensureIntent();
        intent.setClass(context, LoansDetailActivity.class);
        // The loan ID is concatenated with an empty string so the extra is a String.
        intent.putExtra("loansId", "" + loan.getLoansId());
        intent.putExtra("loansName", loan.getName());
        intent.putExtra("fromLoansSearch", true);
        intent.putExtra("fromPage", "贷款搜索");
        context.startActivity(intent);

        EventTracker.trackListBrowse(context, "贷款", loan.getLoansId(), loan.getName());
    }

    @Override
    public void onResponse(int statusCode, int flag, Object... args) {
        hideLoading();
        // Unlike the credit search, the flag is not checked; any 200 reply with arguments is
        // parsed as a loan page.
        if (statusCode == 200) {
            if (args != null && args.length > 0) {
                // Load-more is first switched off through the base class, and setLoans then sets
                // the list's own state.
                setLoadMoreEnabled(false);
                setLoans(JsonUtil.parseDataList(args[0].toString(), SearchLoans.class));
            }
        } else {
            // After a failed request, load-more is enabled for a retry. The error tip is shown
            // only when nothing has loaded yet, and args[0] becomes the toast text.
            loansListView.setPullLoadEnable(true);
            if (loans == null || loans.size() == 0) {
                showError(loansListView, notDataTip, "～暂无与搜索词相关内容～");
            } else {
                showEmpty(loansListView, notDataTip);
            }
            ToastUtils.showGravityToast(context, args[0].toString());
        }

    }

    private void setLoans(List<SearchLoans> li) {
        if (this.loans == null) {
            this.loans = new ArrayList<>();
        }

        // A pageIndex of 0 marks a fresh search, so earlier results are cleared before the new
        // page is appended.
        if (pageIndex == 0) {
            this.loans.clear();
        }

        if (li != null) {
            this.loans.addAll(li);
        }
        if (loans != null && loans.size() > 0) {
            if (loansAdapter == null) {
                // The adapter is created once over the loans list. Later pages call replaceItems
                // with the same list.
                loansAdapter = new BaseListAdapter<SearchLoans>(context, loans, R.layout.layout_listview_item_loans) {

                    @Override
                    public void convert(CommonViewHolder vh, final SearchLoans loan, int position) {
                        vh.loadRoundedImage(R.id.id_iv_loanslogo, ApiConfig.imageHost + loan.getImage(), R.drawable.icon_default_loans);  //图片解析
                        vh.setText2(R.id.id_tv_title, loan.getName());                  //贷款名称
                        String amount = loan.getAmount();                                 //贷款额度
                        // A comma is prefixed only when an amount exists, so an empty amount
                        // leaves no trailing separator. For example, a rate of 0.5-1.2 with amount
                        // "5万" gives "月利率0.5-1.2%，5万".
                        if (!TextUtils.isEmpty(amount)) {
                            amount = "，" + amount;
                        }
                        vh.setText2(R.id.id_tv_describe, "月利率" + loan.getRateMin() + "-" + loan.getRateMax() + "%" + amount);

                        String applyCount = loan.getApplyCount();
                        // An empty or null apply count is shown as "0人申请".
                        vh.setText2(R.id.id_tv_apply_num, (TextUtils.isEmpty(loan.getApplyCount()) ? "0" : applyCount) + "人申请");

                        FlowLayout label = vh.findView(R.id.id_fl_tag);
                        //标签解析
                        if (tagAdapter == null) {
                            tagAdapter = new StringArrayAdapter(context, loan.getLabel());
                        } else {
                            tagAdapter.setItems(loan.getLabel());
                        }
                        label.setAdapter(tagAdapter);

                        TextView btnApply = vh.findView(R.id.id_tv_apply);                 //申请按钮
                        // The listener is rebound on every convert with the final loan, so
                        // recycled rows act on the loan they currently show.
                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataHelper.openCreditLoan("0", String.valueOf(loan.getLoansId()), loan.getName(), "贷款搜索列表");
                            }
                        });

                        // Runs after setText2 so the highlight applies to the final title text.
                        TextSpanHelper.highlightChars((TextView) vh.findView(R.id.id_tv_title), highlightColor, keyword);
                    }
                };

                loansListView.setAdapter(loansAdapter);
            } else {
                loansAdapter.replaceItems(loans);
            }
            showEmpty(loansListView, notDataTip);
        } else {
            showError(loansListView, notDataTip, "～暂无与搜索词相关内容～");
        }

        // a page with fewer than 10 items is the last one
        if (li != null && li.size() < 10) {
            loansListView.setPullLoadEnable(false);
        } else {
            loansListView.setPullLoadEnable(true);
            if (li != null) {
                pageIndex++;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // XListView's load-more request repeats the search with the base-class requestParams.
        onLoad();
    }

    public void onLoad() {
        this.requestPage(requestParams);
    }

    public void setLoadListener(LoansLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Callback fired from onCreate when a listener has been set.
     */
    public interface LoansLoadListener {
        void onLoad();
    }

}
