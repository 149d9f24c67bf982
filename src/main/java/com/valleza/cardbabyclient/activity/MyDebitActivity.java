/*
 * Shows a debit card list whose footer reuses the credit card footer layout, with its label
 * changed to an add-bank-card prompt. Rows use the credit card row layout with the card-type view
 * hidden and a colored left strip chosen by position. The adapter starts with an empty list.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Bank;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_debit)
public class MyDebitActivity extends BaseActivity{

    @ViewInject(R.id.list_view)
    private ListView listView;

    private BaseListAdapter bankAdapter;

    private RelativeLayout addCardLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("我的储蓄卡");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        // Inflated without a parent and passed straight to addFooterView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_card_footer_layout, null);
        TextView addTypeText = (TextView) view.findViewById(R.id.add_card_type);
        addTypeText.setText("添加银行卡");
        addCardLayout = (RelativeLayout) view.findViewById(R.id.add_credit_layout);

        // The footer is added before setAdapter because older Android versions throw
        // IllegalStateException when a footer is added to a ListView that already has an adapter.
        listView.addFooterView(view);


        // Starts with a new empty list, so only the footer shows until the adapter receives items.
        bankAdapter = new BaseListAdapter<Bank>(context, new ArrayList<Bank>(), R.layout.item_credit_card_layout) {
            @Override
            public void convert(CommonViewHolder holder, Bank bank, int position) {
                // INVISIBLE, unlike GONE, keeps the card-type view's space, so these rows keep the
                // same layout as credit card rows.
                holder.findView(R.id.card_type).setVisibility(View.INVISIBLE);
                // Colors cycle red, blue, yellow. For example, position 5 gives 5 % 3 = 2, which
                // is yellow.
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
        listView.setAdapter(bankAdapter);

        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

}
