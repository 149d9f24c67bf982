/*
 * Base class for single-layout list adapters. It owns a copy of the items, inflates or reuses rows
 * through CommonViewHolder, and hands each row to the subclass's convert to fill. replaceItems and
 * addItems change the list and refresh it.
 */
package com.valleza.cardbabyclient.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected final int layoutRes;
	/**
	 * Starts as its own ArrayList, and the constructor copies into it so later changes to the
	 * caller's list don't show; subclasses may still reassign the field.
	 */
	protected List<T> items = new ArrayList<T>();
	protected LayoutInflater inflater;
	protected Context context;

	public BaseListAdapter(Context context, List<T> items, int layoutRes) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		if (items != null) {
			this.items.addAll(items);
		}
		this.layoutRes = layoutRes;
	}

	/**
	 * 替换数据源
	 */
	public void replaceItems(List<T> items) {
		// A null list is ignored rather than clearing the data.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加数据源
	 */
	public void addItems(List<T> items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list, so edits made to it only show after notifyDataSetChanged.
	 */
	public List<T> getItems() {
		return items;
	}
	
	public abstract void convert(CommonViewHolder holder, T t, int position);

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = obtainViewHolder(position, convertView, parent);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	private CommonViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
		return CommonViewHolder.get(context, convertView, parent, layoutRes, position);
	}
}
