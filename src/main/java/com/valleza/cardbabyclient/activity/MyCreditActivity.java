/*
 * Shows a member's card records under two tabs sharing one XListView. Tab 0 uses creditAdapter
 * plus a footer that opens the card details screen. Tab 1 uses loansAdapter, filled from the
 * response to API path 49. Switching tabs swaps the adapter and adds or removes the footer, and
 * currentTab records which adapter belongs on screen. initListener needs a logged-in member,
 * otherwise the screen closes. loadRecords always stores fetched records in loansAdapter, but it
 * puts them on screen only while tab 1 is current.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.CreditApplyRecord;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_credit)
public class MyCreditActivity extends BaseActivity implements SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView switchTitle;
    @ViewInject(R.id.list_view)
    private XListView listView;
    @ViewInject(R.id.date_no_layout)
    private LinearLayout emptyLayout;
    /**
     * Shown and hidden together with emptyLayout by showEmpty and showList.
     */
    @ViewInject(R.id.date_no_layouts)
    private LinearLayout emptyLayoutAlt;
    @ViewInject(R.id.commit_data)
    private TextView commitButton;

    /**
     * creditAdapter renders creditRecords for tab 0. loansAdapter renders loansRecords for tab 1.
     */
    private BaseListAdapter creditAdapter;
    private BaseListAdapter loansAdapter;

    /**
     * Kept in a field so onItemClick can attach and detach the same footer view.
     */
    private View footerView;

    private RelativeLayout addCreditLayout;

    private int memberId;
    /**
     * Starts at 1, so when the first response has records, loadRecords replaces the credit adapter
     * set in initListener with the records adapter.
     */
    private int currentTab = 1;

    private List<CreditApplyRecord> loansRecords = new ArrayList<>();
    private List<CreditApplyRecord> creditRecords = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("办卡记录");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Without a member there is no ID for the request, so the activity finishes and returns
        // before any view setup.
        if (app.getMember() == null){
            finish();
            return;
        }

        memberId = app.getMember().getID();

        switchTitle.setItemUnSelectedTextColor(R.color.color_white80);
        switchTitle.setViewBackground(R.drawable.shape_corner_money_unselected_white_bg);
        switchTitle.setDataSources("信用卡", "申请记录");
        switchTitle.setOnItemClickListener(this);

        footerView = LayoutInflater.from(context).inflate(R.layout.item_credit_card_footer_layout, null);
        addCreditLayout = (RelativeLayout) footerView.findViewById(R.id.add_credit_layout);
        addCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MineCreditCardDetailsActivity.class));
            }
        });

        // Paging is off, so only pull-to-refresh triggers a reload.
        listView.setPullLoadEnable(false);

        creditAdapter = new BaseListAdapter<CreditApplyRecord>(context, creditRecords, R.layout.item_credit_card_layout) {
            @Override
            public void convert(CommonViewHolder holder, CreditApplyRecord credit, int position) {
                // Rows cycle through red, blue and yellow left strips by position. For example,
                // position 4 gives 4 % 3 = 1, which is blue.
                switch (position % 3) {
                    case 0:
                        holder.findView(R.id.left_lins).setBackgroundResource(R.drawable.bg_credit_item_left_red);
                        break;
                    case 1:
                        holder.findView(R.id.left_lins).setBackgroundResource(R.drawable.bg_credit_item_left_blue);
                        break;
                    case 2:
                        holder.findView(R.id.left_lins).setBackgroundResource(R.drawable.bg_credit_item_left_yellow);
                        break;
                }
            }
        };

        loansAdapter = new BaseListAdapter<CreditApplyRecord>(context, loansRecords, R.layout.item_mine_loans) {

            // Loaded once per adapter and reused on every row whose status is not the pending one.
            private Drawable repaymentIcon = ContextCompat.getDrawable(context, R.drawable.icon_credit_repayment_right);

            @Override
            public void convert(CommonViewHolder holder, final CreditApplyRecord loans, int position) {

                TextView statusText = (TextView) holder.findView(R.id.loans_status);
                // The logo URL is imageHost joined to the record's image path, with the bank logo
                // drawable as the placeholder.
                holder.loadRoundedImage(R.id.loans_logo, ApiConfig.imageHost + loans.getImage(), R.drawable.icon_bank_logo);
                holder.setText(R.id.loans_name, loans.getName());
                holder.setText(R.id.loans_time, loans.getApplyDateTime());


                    // A row in the pending status shows that text with no icon and gets a no-op
                    // click listener. Setting that listener replaces any listener a recycled row
                    // kept from a clickable record.
                    if ("未受理".equals(loans.getSTATUS())) {
                        statusText.setText("未受理");
                        statusText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                }else {
                    // Other statuses open the record's progress URL in the web view screen, and
                    // the status text carries the icon drawn above it.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initIntent();
                            intent.setClass(context, NotTitleWebViewCommonActivity.class);
                            intent.putExtra("title", "办卡进度查询");
                            intent.putExtra("webUrl", loans.getProgressUrl());
                            context.startActivity(intent);
                        }
                    });
                    statusText.setText(loans.getSTATUS());
                    statusText.setCompoundDrawablesWithIntrinsicBounds(null, repaymentIcon, null, null);
                }
            }
        };

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the loading bar. Both callbacks stop the refresh
                // indicator.
                loadRecords(false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The credit adapter is the starting adapter. It stays on screen only until a load with
        // records arrives while currentTab is 1.
        listView.setAdapter(creditAdapter);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiClient.openCreditCardPage(MyCreditActivity.this);
            }
        });

        // The first load shows the loading bar, unlike refreshes.
        loadRecords(true);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Tab 0 acts only when arriving from the other tab. It clears any empty state, swaps in
        // creditAdapter and attaches the footer.
        if (position == 0) {
            if (currentTab != 0) {
                showList();
                listView.setAdapter(creditAdapter);
                if (footerView != null)
                    listView.addFooterView(footerView);
            }
        } else {
            // Tab 1 reuses records already in loansAdapter. Otherwise it fetches again with the
            // loading bar. The footer is removed either way.
            if (currentTab != 1) {
                if (loansAdapter.getItems().size() > 0) {
                    listView.setAdapter(loansAdapter);
                } else {
                    loadRecords(true);
                }

                if (footerView != null)
                    listView.removeFooterView(footerView);
            }
        }
        // Updated last so the checks above compare against the tab that was showing before the
        // tap.
        currentTab = position;
    }

    /**
     * Does nothing unless all three views were injected. The same guard appears in showList.
     */
    private void showEmpty() {
        if (emptyLayout != null && listView != null && emptyLayoutAlt != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayoutAlt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void showList() {
        if (emptyLayout != null && listView != null && emptyLayoutAlt != null) {
            emptyLayout.setVisibility(View.GONE);
            emptyLayoutAlt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the member's application records and parses msg.data into loansRecords. Only the
     * records tab's on-screen state is changed, while the adapter is refreshed whichever tab is
     * active.
     */
    private void loadRecords(boolean isShowLoadingBar) {
        if (isShowLoadingBar) {
            showLoading(false);
        }

        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(49));
        // memberId was saved in initListener, so this must not run before that point.
        params.addQueryStringParameter("memberID", String.valueOf(memberId));

        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {

            @Override
            public void notifyResult(int operationId, Object... resultObject) {
                if (resultObject != null && resultObject.length > 0) {
                    try {
                        Log.i("Test", "onReqSuccessCallback: " + resultObject[0]);

                        // Cleared first so a refresh replaces the list instead of appending to it.
                        loansRecords.clear();
                        JSONObject json = JSON.parseObject(resultObject[0].toString());
                        JSONObject jsonObject = json.getJSONObject("msg");

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0, size = jsonArray.size(); i < size; i++) {
                            // Each array element is serialized back to a string and parsed into a
                            // CreditApplyRecord.
                            loansRecords.add(JSON.parseObject(jsonArray.getString(i), CreditApplyRecord.class));
                        }

                        // On the records tab, zero records shows the empty layout instead of the list.
                        if (loansRecords.size() > 0) {
                            // The adapter is updated even while tab 0 is showing, so a later
                            // switch to tab 1 can reuse the records without fetching them again.
                            loansAdapter.replaceItems(loansRecords);
                            if (currentTab == 1) {
                                listView.setAdapter(loansAdapter);
                                showList();
                            }
                        } else if (currentTab == 1) {
                            showEmpty();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Sits outside the null and length check so the loading bar and refresh indicator
                // stop even when the result is empty or parsing throws.
                hideLoading();
                listView.stopRefresh();
            }

            @Override
            public void notifyMessage(int operationId, String message, int resultCode) {
                // A failed request shows the server's message in a centered toast.
                ToastUtils.showCenterToast(context, message);
                hideLoading();
                listView.stopRefresh();
            }

        }, 49, params);
    }

}
