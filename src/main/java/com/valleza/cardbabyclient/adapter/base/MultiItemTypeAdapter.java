/*
 * Extends the list adapter to several row layouts. A MultiItemTypeSupport picks each row's view
 * type and layout, and getView builds or reuses a CommonViewHolder for that layout before calling
 * convert.
 */
package com.valleza.cardbabyclient.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> extends BaseListAdapter<T> {
	protected MultiItemTypeSupport<T> typeSupport;

	public MultiItemTypeAdapter(Context context, List<T> items, MultiItemTypeSupport<T> typeSupport) {
		// The base layout is -1 because each row's layout comes from typeSupport instead.
		super(context, items, -1);
		this.typeSupport = typeSupport;
		if (this.typeSupport == null) {
			throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null");
		}
	}

	@Override
	public int getViewTypeCount() {
		return typeSupport != null ? typeSupport.getViewTypeCount() : super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return typeSupport != null ? typeSupport.getItemViewType(position, items.get(position))
				: super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (typeSupport == null) {
			return super.getView(position, convertView, parent);
		} else {
			// ListView offers for reuse only views of the same view type, so a recycled view's
			// holder keeps a matching layout as long as types and layouts correspond.
			int layoutId = typeSupport.getLayoutId(position, getItem(position));
			CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
			convert(holder, getItem(position), position);
			return holder.getConvertView();
		}
	}
}
