/*
 * Shows a list of loan products the user can tick, plus the loan amount passed in the arguments.
 * The host CreditLoanActivity supplies the list through setLoans and handles the refresh tap; each
 * non-null list passed in counts towards getLoadCount. Tapping a row logs a click event and opens
 * that loan's detail page. The apply button joins the selected loans into comma-separated strings
 * and opens the loan flow through Navigator.
 */
package com.valleza.cardbabyclient.credit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.credit.CreditLoanActivity;
import com.valleza.cardbabyclient.credit.adapter.LoanCardAdapter;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.LoanCard;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贷款申请.
 */

public class LoanFragment extends BaseFragment {
    private List<LoanCard> loans;
    private TextView refreshView;
    private LoanCardAdapter adapter;
    /**
     * Number of non-null lists passed to setLoans since the fragment was created.
     */
    private int loadCount;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        TextView loanAmount = (TextView) v.findViewById(R.id.tv_loan_amount);
        Bundle bundle = getArguments();
        if(bundle != null){
            String amount = bundle.getString("amount");
            // A missing or empty amount argument shows as blank text.
            loanAmount.setText(TextUtils.isEmpty(amount)? "" : amount);
        }
        refreshView = (TextView) v.findViewById(R.id.tv_refresh);
        // Refresh is handled by the host activity, which must be a CreditLoanActivity.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CreditLoanActivity) getActivity()).rotateLoanCards();
            }
        });
        ListView lv = (ListView) v.findViewById(R.id.list_view);
        adapter = new LoanCardAdapter(getContext(), loans);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoanCard loan = loans.get(position);
                // The current tab name labels both the tracked event and the source page passed to
                // the detail screen.
                String tabType = ((CreditLoanActivity) getActivity()).getCurrentTabName();
                Map<String, Object> behavior = new HashMap<>();
                behavior.put("page", tabType);
                behavior.put("loan_id", loan.getID());
                behavior.put("loan_name", loan.getName());
                behavior.put("behavior", "app_loan_click");
                EventTracker.track(app, behavior);

                Intent intent = new Intent(getContext(), LoansDetailActivity.class);
                intent.putExtra("loansName", loan.getName());
                intent.putExtra("loansId", String.valueOf(loan.getID()));
                // The detail screen is opened in view-only mode, with a source of the tab name
                // plus "-立即申请".
                intent.putExtra("canOnlyView", true);
                intent.putExtra("fromPage", tabType+"-立即申请");
                startActivity(intent);
            }
        });

        v.findViewById(R.id.bt_apply_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LoanCard> selected = adapter.getSelectedCards();
                // With nothing selected a toast asks for at least one choice and nothing opens.
                if(selected == null || selected.size() <= 0){
                    ToastUtils.showCenterToast(getContext().getApplicationContext(), "请至少选择一项");
                    return;
                }else{
                    String ids = "";
                    String names = "";
                    String maxAmount = "";
                    // The three strings stay aligned by position: for cards with IDs 3 and 7 the
                    // loop builds "3,7," and matching name and amount strings.
                    for(LoanCard card : selected){
                        ids = ids + card.getID()+",";
                        names += card.getName()+",";
                        maxAmount += card.getMaxAmount()+",";
                    }
                    // Each string ends in a comma after the loop and the selection is non-empty
                    // here, so removing the last character always works: "3,7," becomes "3,7".
                    ids = ids.substring(0,ids.length()-1);
                    names = names.substring(0,names.length()-1);
                    maxAmount = maxAmount.substring(0, maxAmount.length()-1);
                    new Navigator(context).openCreditLoan(maxAmount, ids, names, ((CreditLoanActivity) getActivity()).getCurrentTabName());
                }
            }
        });
    }

    public int getLoadCount() {
        return loadCount;
    }

    public LoanFragment() {
    }

    public void setLoans(List<LoanCard> loans){
        // A null list is ignored, leaving the shown list and loadCount unchanged.
        if(loans == null) return;
        this.loans = loans;
        loadCount++;
        adapter.setLoanCards(this.loans);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshVisibility(int visibility){
        // Takes a View visibility constant such as View.GONE.
        refreshView.setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_credit_loan;
    }
}
