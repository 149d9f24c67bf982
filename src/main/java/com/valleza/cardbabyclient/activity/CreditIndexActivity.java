/*
 * Shows a paged list of credit cards, fetched for the user's city and drawn as rows with a logo,
 * limits, an apply count and tags. Paging runs only through load-more: requestCreditList sends
 * request code 22 with the inherited layoutMode as pageIndex, onResponse parses the reply, and
 * showCredits merges the page into creditList and decides whether to advance layoutMode. The
 * adapter, the per-row click listeners and one StringArrayAdapter are each created once and then
 * refilled on later pages. The first request is sent from initListener with the loading indicator
 * shown.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.CreditIndex;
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
 * 信用卡主页
 */
@ContentView(R.layout.layout_activity_loans_index)
public class CreditIndexActivity extends BaseActivity implements View.OnClickListener, ActionListener, XListView.XListViewListener {

    @ViewInject(R.id.id_iv_ope_logo)
    private ImageView opeLogo;
    @ViewInject(R.id.id_tv_ope_name)
    private TextView opeName;
    @ViewInject(R.id.id_lv_loans)
    private XListView loansList;

    /**
     * Holds every page loaded so far. The adapter is built on this list, and showCredits clears it
     * only when layoutMode is 0.
     */
    private List<CreditIndex> creditList = new ArrayList<>();
    private BaseListAdapter<CreditIndex> listAdapter;

    /**
     * Created once and reused for each page request. requestCreditList clears its parameters
     * before adding new ones.
     */
    private RequestParams requestParams2;

    /**
     * One adapter for the tag flow layout of every row. Each bind replaces its items with that
     * row's tags before it is set on the row.
     */
    private StringArrayAdapter tagAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡");
        opeName.setText("极速办");
        opeLogo.setImageResource(R.drawable.icon_apply_speed);

        hideIndexButton();
        // Only load-more is active. onRefresh is left empty to match, so layoutMode is never reset
        // from here.
        loansList.setPullRefreshEnable(false);
        loansList.setPullLoadEnable(true);
        loansList.setXListViewListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Loads the first page with the loading indicator. Later pages come from onLoadMore, which
        // sends the same request without it.
        requestCreditList(true);
    }

    private void requestCreditList(boolean isShowLoading){
        if(isShowLoading){
            showLoading(false);
        }

        if(requestParams2 == null) {
            requestParams2 = new RequestParams(ApiConfig.apiPaths.get(22));
        }
        // Without this, city, pageIndex and pageSize from the previous page would pile up on the
        // reused params.
        requestParams2.clearParams();
        requestParams2.addQueryStringParameter("city", LocationHelper.getCity(context));
        // layoutMode works as the page index. showCredits advances it only after a full page
        // arrives.
        requestParams2.addQueryStringParameter("pageIndex", layoutMode + "");
        requestParams2.addQueryStringParameter("pageSize", "10");
        // The reply comes back through onResponse with request code 22.
        DataRequestUtil.getDataDecryptedCached(context, this, 22, requestParams2);
    }

    @Override
    public void onClick(View v) {
        // Both cases call initIntent before the inherited intent field is used. The second opens
        // the web view on the card-apply URL passed as the "url" extra.
        switch (v.getId()){
            case R.id.id_tv_right:
                initIntent();
                intent.setClass(context, CreditCardLibraryActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ope_loans_content:
                initIntent();
                intent.setClass(context, WebViewActivity.class);
                String url = ApiConfig.cardApplyIndexUrl;
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponse(int code, int requestCode, Object... values) {
        // Runs for success and failure alike, so the indicator from requestCreditList is always
        // dismissed.
        hideLoading();
        switch(requestCode){
            case 22:
                if(code == 200){
                    // On code 200, values[0] holds the JSON list. On any other code it holds the
                    // message shown in the toast below.
                    List<CreditIndex> list = JsonUtil.parseDataList(values[0].toString(), CreditIndex.class);
                    showCredits(list);
                }else{
                    // If a failure comes after some pages have loaded, the list stays on screen
                    // and only the toast appears. The empty-data tip is shown only when nothing
                    // was loaded yet.
                    if(creditList == null || creditList.size() == 0) {
                        showListOrNoDataWithTip(loansList, false, "～暂无相关内容～");
                    }
                    ToastUtils.showGravityToast(context, values[0].toString());
                }
                break;
        }
    }

    private void showCredits(List<CreditIndex> list) {
        // With layoutMode at 0 the incoming page replaces the list. Any other value appends the
        // page.
        if(layoutMode == 0){
            creditList.clear();
        }
        if(list != null){
            creditList.addAll(list);
        }

        if(creditList != null && creditList.size() > 0) {
            // The adapter is built on first data and wraps creditList. Later pages reach it
            // through replaceItems.
            if(listAdapter == null) {
                listAdapter = new BaseListAdapter<CreditIndex>(context, creditList, R.layout.layout_listview_item_credit) {
                    @Override
                    public void convert(CommonViewHolder holder, CreditIndex item, int position) {
                        holder.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + item.getLogoUrl(), R.drawable.icon_default_credit);
                        holder.setText2(R.id.id_tv_title, item.getTitle());
                        holder.setText2(R.id.id_tv_describe, item.getCardLimit() + "，" + item.getWithdrawalLimit());
                        TextView applyBtn = holder.findView(R.id.id_tv_apply);
                        holder.setText2(R.id.id_tv_apply_num, item.getApplyNum());

                        // The listener is kept in the apply button's tag, so a recycled row reuses
                        // it and only swaps its CreditIndex. A tap then always refers to the row
                        // currently shown.
                        CreditTitleClickListener listener = (CreditTitleClickListener)applyBtn.getTag();
                        if(listener == null) {
                            listener = new CreditTitleClickListener(item);
                            applyBtn.setTag(listener);
                            applyBtn.setOnClickListener(listener);
                        }else{
                            listener.setCredit(item);
                        }

                        FlowLayout flowLayout = holder.findView(R.id.id_fl_tag);
                        if(tagAdapter == null){
                            tagAdapter = new StringArrayAdapter(context, item.getTags());
                        }else{
                            tagAdapter.setItems(item.getTags());
                        }
                        flowLayout.setAdapter(tagAdapter);
                    }
                };
                loansList.setAdapter(listAdapter);
            }else{
                listAdapter.replaceItems(creditList);
            }
            showListOrNoData(loansList, true);
        }else{
            showListOrNoDataWithTip(loansList, false, "～暂无相关内容～");
        }
        // A page shorter than pageSize 10 is the last one. Load-more is turned off and the index
        // is not advanced. Example: with 25 items, pages 0 and 1 come back full and layoutMode
        // reaches 2; page 2 returns 5 and paging stops. A null list keeps load-more on without
        // advancing the index, so the same page is asked for again.
        if(list != null && list.size() < 10){
            loansList.setPullLoadEnable(false);
        }else{
            loansList.setPullLoadEnable(true);
            if(list != null){
                layoutMode ++ ;
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the page at the current layoutMode without the blocking indicator. The list's
        // own load-more footer covers the wait.
        requestCreditList(false);
    }

    @Event(value = R.id.id_lv_loans, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){

    }

    /**
     * Reads the card from a mutable field so recycled rows can retarget it through setCredit. A
     * tap shows that card's title in a toast.
     */
    private class CreditTitleClickListener implements View.OnClickListener{
        private CreditIndex credit;

        public CreditTitleClickListener(CreditIndex credit) {
            this.credit = credit;
        }

        public void setCredit(CreditIndex credit) {
            this.credit = credit;
        }

        @Override
        public void onClick(View v) {
            ToastUtils.showGravityToast(context, credit.getTitle());
        }

    }


}
