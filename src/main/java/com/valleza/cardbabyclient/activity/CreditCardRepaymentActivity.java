/*
 * Shows the repayment screen: a list of ten bank rows with colour-cycled left bars and a footer
 * for adding a card. Tapping any row opens CreditPaymentActivity, and tapping the footer's add
 * layout opens AddCreditActivivty. Each page is started for a result with its own request code.
 * The notes view and the footer layout are both registered with this activity's onClick.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Bank;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 信用卡还款
 */
@ContentView(R.layout.activity_credit_repayment) //设置当前布局view
public class CreditCardRepaymentActivity extends BaseActivity implements View.OnClickListener {
    //页面请求码
    private final int addCreditRequestCode = 1001;
    /**
     * The two request codes are passed to startActivityForResult, one for the payment page and one
     * for the add-card page.
     */
    private final int paymentRequestCode = 1002;

    @ViewInject(R.id.credit_card)
    private ListView creditListView;
    @ViewInject(R.id.credit_card_notes)
    private TextView notesView;
    private RelativeLayout addCreditLayout;
    private BaseListAdapter bankAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡还款");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // The footer is inflated without a parent and added before setAdapter below, as older
        // Android versions require.
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_card_footer_layout, null);
        addCreditLayout = (RelativeLayout) view.findViewById(R.id.add_credit_layout);
        notesView.setOnClickListener(this);
        addCreditLayout.setOnClickListener(this);
        creditListView.addFooterView(view);

        // Rows are bound from createBanks, and convert reads only the position, not the Bank item.
        bankAdapter = new BaseListAdapter<Bank>(context, createBanks(), R.layout.item_credit_card_layout) {
            @Override
            public void convert(CommonViewHolder holder, Bank item, int position) {
                // Bar colour cycles every three rows: positions 0, 3, 6 and 9 are red, 1, 4 and 7
                // blue, and 2, 5 and 8 yellow.
                switch (position % 3){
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
        creditListView.setAdapter(bankAdapter);
        // Every row, whatever its position, opens the same payment page.
        creditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPaymentPage();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_credit_layout:    //添加信用卡
                openAddCredit();
                break;
        }
    }

    /**
     * 打开还款页面
     */
    private void openPaymentPage(){
        startActivityForResult(new Intent(context, CreditPaymentActivity.class),paymentRequestCode);
    }

    /**
     * 打开添加信用卡页面
     */
    private void openAddCredit(){
        startActivityForResult(new Intent(context, AddCreditActivivty.class),addCreditRequestCode);
    }

    /**
     * 构建Banks数据
     */
    public List<Bank> createBanks(){
        // Ten default-constructed Bank objects, giving ten rows.
        List<Bank> banks = new ArrayList<>();

        for (int i = 0;i < 10;i++){
            banks.add(new Bank());
        }
        return banks;
    }
}
