/*
 * Binds each Banks entry to a standard platform dropdown row.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;

import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Banks;

import java.util.List;

/** 选银行的下拉框，每项显示银行名 */
public class BankSpinnerAdapter extends BaseListAdapter<Banks> {

    public BankSpinnerAdapter(Context context, List<Banks> banks) {
        // The platform dropdown layout holds a single TextView with id android.R.id.text1, which
        // convert fills.
        super(context, banks, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void convert(CommonViewHolder holder, Banks bank, int position) {
        holder.setText2(android.R.id.text1, bank.getZtTypename());
    }
}
