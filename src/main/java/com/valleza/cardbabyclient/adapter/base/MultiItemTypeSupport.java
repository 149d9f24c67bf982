/*
 * Maps each item to its view type and layout for MultiItemTypeAdapter.
 */
package com.valleza.cardbabyclient.adapter.base;

public interface MultiItemTypeSupport<T> {
	int getViewTypeCount();
	int getLayoutId(int position, T t);
	int getItemViewType(int position, T t);
}
