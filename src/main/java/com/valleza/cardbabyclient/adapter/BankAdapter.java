/*
 * Shows one row per OtherBanks entry and highlights the row at the selected position with a
 * different background drawable.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.OtherBanks;

import java.util.List;

/** 优惠详情里横排的“其他银行”：银行名和折扣，选中的一项换底色 */
public class BankAdapter extends BaseListAdapter<OtherBanks> {

    /**
     * This starts at 0, so the first bank is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public BankAdapter(Context context, List<OtherBanks> banks) {
        super(context, null, R.layout.item_other_bank);
        // The caller's list is assigned directly rather than passed to super, so later changes to
        // that list show after a notify.
        items = banks;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are redrawn so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, OtherBanks bank, int position) {
        holder.setText2(R.id.tv_other_bank_name, bank.getBankname());
        holder.setText2(R.id.tv_other_bank_discount, bank.getNewszk());
        // Both backgrounds are set explicitly because recycled row views may still carry the
        // previous selection.
        holder.getConvertView().setBackgroundResource(position == selectedPosition
                ? R.drawable.detail_slisebank_select : R.drawable.detail_slisebank_normal);
    }
}
