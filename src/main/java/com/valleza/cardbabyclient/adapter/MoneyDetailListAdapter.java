/*
 * Binds MoneyDetailBaseInfo rows as a label and a value, with display mode 1 giving the value
 * twice the label's weight and centering it vertically. Once there are at least two rows, each row
 * gets a top-corner, bottom-corner or square background by its position.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.MoneyDetailBaseInfo;

import java.util.List;

public class MoneyDetailListAdapter extends BaseListAdapter<MoneyDetailBaseInfo> {
	private int displayMode;
	
	public MoneyDetailListAdapter(Context context, List<MoneyDetailBaseInfo> items) {
		super(context, items, R.layout.layout_activity_money_detail_list_item);
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setItems(List<MoneyDetailBaseInfo> items) {
		this.items = items;
	}
	
	@Override
	public void convert(CommonViewHolder holder, MoneyDetailBaseInfo t, int position) {
		View convertView = holder.getConvertView();
		TextView labelTv = holder.findView(R.id.id_tv_item_label);
		TextView valueTv = holder.findView(R.id.id_tv_item_value);

		// Only mode 1 writes the weights and gravity; other modes write nothing, which leaves the
		// layout's values or those from an earlier bind of a recycled view.
		if (displayMode == 1) {
			((LinearLayout.LayoutParams) labelTv.getLayoutParams()).weight = 1.0f;
			((LinearLayout.LayoutParams) valueTv.getLayoutParams()).weight = 2.0f;
			valueTv.setGravity(Gravity.CENTER_VERTICAL);
		}

		labelTv.setText(t.getLabel());
		valueTv.setText(t.getValue());

		// A single row skips this and keeps the layout's own background. With three rows, 0 gets
		// top corners, 2 gets bottom corners and 1 is square.
		if (items.size() >= 2) {
			applyCornerBackground(position, convertView);
		}
	}
	
	private void applyCornerBackground(int position, View convertView) {
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.shape_corner_money_detail_list_item_bg_left_right_top_corner);
		} else if(position == items.size() - 1) {
			convertView.setBackgroundResource(R.drawable.shape_corner_money_detail_list_item_bg_left_right_bottom_corner);
		} else {
			convertView.setBackgroundResource(R.drawable.shape_square_money_detail_form_item_bg);
		}
	}
}
