/*
 * Shows a list of strings as TextView cells whose backgrounds depend on position. In display mode
 * 0 with at least four items, the first two and last two cells get corner drawables and the rest
 * get square ones; otherwise every cell gets one rounded drawable with its text aligned to the
 * top.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;

import java.util.List;

public class MoneyDetailFormAdapter extends BaseListAdapter<String> {
	private int displayMode;

	public MoneyDetailFormAdapter(Context context, List<String> items) {
		super(context, items, R.layout.layout_activity_money_detail_form_item);
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged, and shares the caller's
	 * list instead of copying it the way the base constructor does.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}
	
	@Override
	public void convert(CommonViewHolder holder, String t, int position) {
		TextView tv = (TextView) holder.getConvertView();
		tv.setText(t);

		if (displayMode == 0 && items.size() >= 4) {
			applyCornerBackground(position, tv);
		} else {
			tv.setBackgroundResource(R.drawable.shape_corner_money_calculator_bg);
			tv.setGravity(Gravity.TOP);
		}
	}
	
	/**
	 * 设置各列的背景，四个角使用圆角背景，其余使用方角背景
	 * 
	 * @param position
	 *            当前Item的位置索引
	 * @param tv
	 *            用来做背景的TextView对象
	 */
	private void applyCornerBackground(int position, TextView tv) {
		// With six items, 0 is top-left, 1 top-right, 4 bottom-left, 5 bottom-right, and 2 and 3
		// are square. Earlier checks win, so with four items every cell is a corner.
		if (position == 0) {
			tv.setBackgroundResource(R.drawable.shape_corner_money_detail_form_item_bg_left_top_corner);
		} else if(position == 1) {
			tv.setBackgroundResource(R.drawable.shape_corner_money_detail_form_item_bg_right_top_corner);
		} else if (position == items.size() - 2) {
			tv.setBackgroundResource(R.drawable.shape_corner_money_detail_form_item_bg_left_bottom_corner);
		} else if (position == items.size() - 1) {
			tv.setBackgroundResource(R.drawable.shape_corner_money_detail_form_item_bg_right_bottom_corner);
		} else {
			tv.setBackgroundResource(R.drawable.shape_square_money_detail_form_item_bg);
		}
	}
}
