/*
 * Shows credit-card search results in a paging list on top of SearchFragment. The base class sends
 * the request through requestPage, and onResponse with flag 3 parses the JSON into SearchCredit
 * items. setCredits then appends those items to the credits list, binds them through an adapter it
 * creates once, and decides whether another page exists. The base-class field pageIndex is 0 for a
 * fresh search, which makes setCredits drop the old results, and it goes up by one after each full
 * page. Tapping a row opens CreditDetailActivity, and each row's apply button goes through
 * dataHelper.
 */
package com.valleza.cardbabyclient.fragment2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.SearchCredit;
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

public class CreditSearchFragment extends SearchFragment implements XListView.XListViewListener {

    @ViewInject(R.id.id_view_not_data)
    private SearchNotDataTipView notDataTip;
    @ViewInject(R.id.id_lv_credit)
    private XListView creditListView;

    /**
     * Results from every page loaded so far. It stays null until the first successful response,
     * which is why onItemClick and onResponse check it for null. Row positions are offset by one
     * from its indexes because the list header takes position 0.
     */
    private List<SearchCredit> credits;
    private BaseListAdapter<SearchCredit> creditAdapter;
    /**
     * One tag adapter is shared by all rows. Each convert call resets its items to that row's
     * privileges before handing it to the row's FlowLayout.
     */
    private StringArrayAdapter tagAdapter;

    private CreditLoadListener loadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fires only if setLoadListener was called before onCreate; a listener set later is
        // not called from here.
        if (loadListener != null) {
            loadListener.onLoad2();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_credit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after the base initData and stores "1" in the base field coreId;
        // LoansSearchFragment stores "2" at the same point.
        coreId = "1";
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // Pull-to-refresh is turned off, so this listener is reached only through load-more
        // (onLoadMore).
        creditListView.setPullRefreshEnable(false);
        creditListView.setXListViewListener(this);
    }

    @Override
    public void onRequestFinished() {
        // Makes the same base-class showEmpty call that setCredits makes after a non-empty result.
        showEmpty(creditListView, notDataTip);
    }

    @Event(value = R.id.id_lv_credit, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
        // position 0 is the list header
        if (credits == null || position == 0) {
            return;
        }

        // Shifts past the header, so position 1 maps to credits.get(0).
        SearchCredit credit = credits.get(position - 1);
        if (credit == null) {
            return;
        }

        ensureIntent();
        intent.setClass(context, CreditDetailActivity.class);
        // The card ID is concatenated with an empty string so it is passed as a String extra.
        intent.putExtra("cardID", "" + credit.getCardID());
        intent.putExtra("seriesCardId", credit.getSeriesCardId());
        intent.putExtra("cardName", credit.getName());
        intent.putExtra("fromCreditSearch", true);
        intent.putExtra("fromPage", "信用卡搜索");
        context.startActivity(intent);

        EventTracker.trackListBrowse(context, "信用卡", credit.getCardID(), credit.getName());
    }

    @Override
    public void onResponse(int statusCode, int flag, Object... args) {
        hideLoading();
        switch (flag) {
            // Only flag 3 is handled here; any other flag just hides the loading view.
            case 3:
                if (statusCode == 200) {
                    if (args != null && args.length > 0) {
                        // Load-more is first switched off through the base class, and setCredits
                        // then sets the list's own load-more state from the page size.
                        setLoadMoreEnabled(false);
                        setCredits(JsonUtil.parseDataList(args[0].toString(), SearchCredit.class));
                    }
                } else {
                    // After a failed request, load-more is enabled so the user can try again. The
                    // error tip is shown only when no earlier page exists, and args[0] is shown as
                    // the toast text.
                    creditListView.setPullLoadEnable(true);
                    if (credits == null || credits.size() == 0) {
                        showError(creditListView, notDataTip, "～暂无与搜索词相关内容～");
                    } else {
                        showEmpty(creditListView, notDataTip);
                    }
                    ToastUtils.showGravityToast(context, args[0].toString());
                }
                break;
        }
    }

    private void setCredits(List<SearchCredit> li) {
        if (this.credits == null) {
            this.credits = new ArrayList<>();
        }

        // pageIndex 0 means a new search, so earlier results are cleared; later pages are
        // appended.
        if (pageIndex == 0) {
            this.credits.clear();
        }

        if (li != null) {
            this.credits.addAll(li);
        }
        if (credits != null && credits.size() > 0) {
            if (creditAdapter == null) {
                // The adapter wraps the credits list itself and is built once. Later pages only
                // call replaceItems with that same list.
                creditAdapter = new BaseListAdapter<SearchCredit>(context, credits, R.layout.layout_listview_item_credit) {
                    @Override
                    public void convert(CommonViewHolder vh, final SearchCredit credit, int position) {

                        vh.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + credit.getImage(), R.drawable.icon_default_credit);  //图片解析
                        vh.setText2(R.id.id_tv_title, credit.getName());                //信用卡名称
                        // Builds "<creditLine>额度，<withdrawalLimit>%取现额"; for example, a withdrawal
                        // limit of 50 shows "50%取现额".
                        vh.setText2(R.id.id_tv_describe, credit.getCreditLine() + "额度，" + credit.getWithdrawalLimit() + "%取现额");
                        TextView btnApply = vh.findView(R.id.id_tv_apply);                 //申请按钮
                        vh.setText2(R.id.id_tv_apply_num, credit.getApplyCount() + "人申请");
                        // The listener is set on every bind and captures the final credit, so a
                        // recycled row's button acts on the card it currently shows.
                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataHelper.openCardApply("" + credit.getCardID(), credit.getName(), "信用卡搜索列表");
                            }
                        });

                        FlowLayout label = vh.findView(R.id.id_fl_tag);
                        //标签解析
                        if (tagAdapter == null) {
                            tagAdapter = new StringArrayAdapter(context, credit.getPrivileges());
                        } else {
                            tagAdapter.setItems(credit.getPrivileges());
                        }
                        label.setAdapter(tagAdapter);

                        // Runs after the title text is set, so the base-class keyword is coloured
                        // with highlightColor in the final text.
                        TextSpanHelper.highlightChars((TextView) vh.findView(R.id.id_tv_title), highlightColor, keyword);
                    }
                };

                creditListView.setAdapter(creditAdapter);
            } else {
                creditAdapter.replaceItems(credits);
            }
            showEmpty(creditListView, notDataTip);
        } else {
            showError(creditListView, notDataTip, "～暂无与搜索词相关内容～");
        }

        // a page with fewer than 10 items is the last one
        if (li != null && li.size() < 10) {
            creditListView.setPullLoadEnable(false);
        } else {
            creditListView.setPullLoadEnable(true);
            if (li != null) {
                pageIndex++;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // XListView's load-more request repeats the search with the requestParams stored in the
        // base class.
        onLoad();
    }

    public void onLoad() {
        this.requestPage(requestParams);
    }

    public void setLoadListener(CreditLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Callback fired from onCreate when a listener has been set.
     */
    public interface CreditLoadListener {
        void onLoad2();
    }

}
