/*
 * Binds each Branch to the shared item_g1_row layout, without an image.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Branch;

import java.util.List;

/** 网点列表：网点名、地址、类型（1 营业网点，2 ATM）和距离。直接用页面的列表，加载更多后通知即可 */
public class BranchListAdapter extends BaseListAdapter<Branch> {

    public BranchListAdapter(Context context, List<Branch> branches) {
        // super gets null, and the page's own list is assigned to items so rows loaded later
        // appear after a notify.
        super(context, null, R.layout.item_g1_row);
        items = branches;
    }

    @Override
    public void convert(CommonViewHolder holder, Branch branch, int position) {
        // Branches have no picture, so the image view is hidden and the text takes its place.
        holder.findView(R.id.iv_row_image).setVisibility(View.GONE);
        // The two name fields are joined with no separator.
        holder.setText2(R.id.tv_row_title, branch.getBanknames() + branch.getBankname());
        holder.setText2(R.id.tv_row_line1, branch.getBankaddress());
        // Only the string "2" shows ATM; any other value, including null, shows 营业网点.
        holder.setText2(R.id.tv_row_line2, "2".equals(branch.getWdtype()) ? "ATM" : "营业网点");
        // The distance is rounded to the nearest whole number, for example 152.6 becomes 153米.
        holder.setText2(R.id.tv_row_right, Math.round(branch.getFw()) + "米");
    }
}
