/*
 * Binds each ServiceOtherBank to the platform single-line list row, showing only its name.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;

import java.util.List;

/** 其他查询的银行列表，每行一个银行名 */
public class OtherBankAdapter extends BaseListAdapter<ServiceOtherBank> {

    public OtherBankAdapter(Activity activity, List<ServiceOtherBank> banks) {
        // simple_list_item_1 holds one TextView with id android.R.id.text1, which convert fills.
        super(activity, banks, android.R.layout.simple_list_item_1);
    }

    @Override
    public void convert(CommonViewHolder holder, ServiceOtherBank bank, int position) {
        holder.setText2(android.R.id.text1, bank.getBankName());
    }
}
