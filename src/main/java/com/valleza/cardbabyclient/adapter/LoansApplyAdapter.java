/*
 * Feeds a two-layout list of LoansApply rows: the anonymous MultiItemTypeSupport maps item type 0
 * to a label/value row and any other type to a title row, and convert fills the row by switching
 * on the holder's layout id. Label/value rows also get padding chosen by their list position,
 * built from a 10dp base.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeAdapter;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeSupport;
import com.valleza.cardbabyclient.model.LoansApply;
import com.valleza.cardbabyclient.utils.DensityUtils;

import java.util.List;

public class LoansApplyAdapter extends MultiItemTypeAdapter<LoansApply> {
	private int padding;
	private int largePadding;
	
	public LoansApplyAdapter(Context context, List<LoansApply> items) {
		super(context, items, new MultiItemTypeSupport<LoansApply>() {
			@Override
			public int getLayoutId(int position, LoansApply t) {
				if(t.getItemType() == 0) {
					return R.layout.layout_activity_loans_apply_one_list_header_common_item;
				} else {
					return R.layout.layout_activity_loans_apply_two_list_special_item;
				}
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position, LoansApply t) {
				// The type is returned unchanged, so ListView needs it to be 0 or 1, below the
				// count of 2, while the layout choice above treats every nonzero type as the title
				// layout.
				return t.getItemType();
			}
		});
		padding = DensityUtils.dp2px(context, 10);
		largePadding = padding * 2;
	}

	@Override
	public void convert(CommonViewHolder holder, LoansApply t, int position) {
		switch (holder.getLayoutId()) {
		case R.layout.layout_activity_loans_apply_one_list_header_common_item:
			holder.setText2(R.id.id_tv_label, t.getLabelName());
			TextView textView = holder.findView(R.id.id_tv_value);
			textView.setText(t.getSelectedValue());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Padding is written on every bind because recycled views keep what an earlier row
			// set. With three rows, row 0 gets 20dp on top, row 1 gets 10dp all round, and row 2
			// gets 40dp at the bottom; a lone row counts as the first.
			if(position == 0 || position == getCount() - 1) {
				LinearLayout linerLayout = (LinearLayout) holder.getConvertView();
				if(linerLayout != null) {
					if (position == 0) {
						linerLayout.setPadding(padding, largePadding, padding, padding);
					} else {
						linerLayout.setPadding(padding, padding, padding, largePadding * 2);
					}
				}
			} else {
				LinearLayout linerLayout = (LinearLayout) holder.getConvertView();
				if (linerLayout != null) {
					linerLayout.setPadding(padding, padding, padding, padding);
				}
			}
			break;
		case R.layout.layout_activity_loans_apply_two_list_special_item:
			holder.setText2(R.id.id_tv_title, t.getLabelName());
			break;
		}
	}

}
