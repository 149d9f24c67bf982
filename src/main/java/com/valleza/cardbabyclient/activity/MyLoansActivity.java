/*
 * Shows a member's loan applications, passing both products and sales shops from API path 48 into
 * one MyLoansAdapter inside a vertical RecyclerView. initListener sets up the layout manager and
 * adapter before loadLoans, so the parsed lists always have a target. parseLoans reads the first
 * element of msg.data, replaces both lists, and switches between the list and the two empty
 * layouts. A failed request, a non-success code or a parse error always ends on the empty view.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.MyLoansAdapter;
import com.valleza.cardbabyclient.model.LoansProduct;
import com.valleza.cardbabyclient.model.LoansSales;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_loans)
public class MyLoansActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.date_no_layout)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.date_no_layouts)
    private LinearLayout emptyLayoutAlt;
    @ViewInject(R.id.commit_data)
    private TextView commitButton;

    private MyLoansAdapter loansAdapter;

    /**
     * Both lists are replaced with new lists on each successful parse rather than filled in place.
     */
    private List<LoansProduct> products = new ArrayList<>();
    private List<LoansSales> sales = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("贷款进度");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        loansAdapter = new MyLoansAdapter(context);
        recyclerView.setAdapter(loansAdapter);

        loadLoans();

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiClient.openCreditLoanPage(MyLoansActivity.this);
            }
        });
    }

    private void loadLoans() {
        // The loading bar is hidden in both callbacks.
        showLoading(false);

        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(48));
        // The member is read without a null check, so this screen needs a logged-in member.
        params.addQueryStringParameter("MemberID", String.valueOf(app.getMember().getID()));

        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int operationId, Object... resultObject) {
                // Only the first result element is used as the response body.
                parseLoans(resultObject[0].toString());
                hideLoading();
            }

            @Override
            public void notifyMessage(int operationId, String message, int resultCode) {
                hideLoading();
                ToastUtils.showCenterToast(context, message);
                // A failed request shows the message and then the empty layouts.
                showEmpty();
            }

        }, 48, params);
    }

    private void parseLoans(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Only code 1 counts as success. Any other code shows the load-error string and the
            // empty view.
            if (jsonObject.optInt("code") == 1) {
                products.clear();
                sales.clear();

                // The path is msg, then data, then element 0, then ApplyLoansProductList. The opt
                // calls return null for a missing key, so a missing level throws
                // NullPointerException at the next call, and the catch turns that into the empty
                // view.
                products = LoansProduct.getLoansProductList(jsonObject.optJSONObject("msg").optJSONArray("data")
                        .optJSONObject(0).optJSONArray("ApplyLoansProductList"));

                sales = LoansSales.getLoansSalesList(jsonObject.optJSONObject("msg").optJSONArray("data")
                        .optJSONObject(0).optJSONArray("ApplyLoansSalesShopList"));

                // The list shows if either list has entries. For example, 0 products and 2 shops
                // still shows the list.
                if(sales.size() + products.size() > 0) {
                    loansAdapter.setProducts(products);
                    loansAdapter.setSales(sales);
                    showList();
                } else {
                    showEmpty();
                }

            } else {
                ToastUtils.showCenterToast(context, getString(R.string.string_get_date_error));
                showEmpty();
            }
        } catch (Exception ex) {
            // Any parse failure falls back to the empty view instead of leaving the previous state
            // on screen.
            ex.printStackTrace();
            showEmpty();
        }
    }

    /**
     * Does nothing unless all three views were injected. The same guard appears in showList.
     */
    private void showEmpty() {
        if (emptyLayout != null && recyclerView != null && emptyLayoutAlt != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayoutAlt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showList() {
        if (emptyLayout != null && recyclerView != null && emptyLayoutAlt != null) {
            emptyLayout.setVisibility(View.GONE);
            emptyLayoutAlt.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
