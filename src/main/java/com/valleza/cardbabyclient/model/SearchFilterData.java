/*
 * Keeps the state of a filter screen: the grouped filter options, how many columns each level
 * shows, which column is current, and what the user has selected. The selection collections are
 * created once and have no setters, so callers fill them through the getters and empty them with
 * the clear methods.
 */
package com.valleza.cardbabyclient.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维护筛选页面的一些状态和数据的javabean
 */
public class SearchFilterData {
	
	/**
	 * numColumns and filterList are null until they are set, while currentColumn starts at 0.
	 */
	private List<Integer> numColumns; // 二级列表视图所需参数，要显示几列
	private List<List<FilterMulti>> filterList;
	private int currentColumn = 0;
	
	private List<FilterMulti> mFilterSelectedList = new ArrayList<FilterMulti>(); // 筛选选中列表
	/**
	 * Both maps are HashMaps, so putting an existing key replaces its value, and iteration order
	 * is not defined.
	 */
	private Map<String, String> mFilterSelectedParams = new HashMap<String, String>(); //筛选选中参数
	private Map<String, String> mSelectedBigDataParams = new HashMap<String, String>(); //选中项数据
	
	public List<Integer> getNumColumns() {
		return numColumns;
	}
	public void setNumColumns(List<Integer> numColumns) {
		this.numColumns = numColumns;
	}
	public List<List<FilterMulti>> getFilterList() {
		return filterList;
	}
	public void setFilterList(List<List<FilterMulti>> filterList) {
		this.filterList = filterList;
	}
	
	public int getCurrentColumn() {
		return currentColumn;
	}
	public void setCurrentColumn(int currentColumn) {
		this.currentColumn = currentColumn;
	}
	
	// ***************************** 筛选中Selected的数据相关 *****************************//
	/** 获取选中的数组 */
	public List<FilterMulti> getFilterSelectedList() {
		return mFilterSelectedList;
	}
	/**
	 * Clearing works in place, so any list or map reference a caller got earlier is emptied too.
	 */
	public void clearFilterSelectedList() {
		mFilterSelectedList.clear();
	}
	/** 获取选中的参数 */
	public Map<String, String> getFilterSelectedParams() {
		return mFilterSelectedParams;
	}
	public void clearFilterSelectedParams() {
		mFilterSelectedParams.clear();
	}
	
	/** 获取选中项的大数据数据 */
	public Map<String, String> getSelectedBigDataParams() {
		return mSelectedBigDataParams;
	}
	public void clearSelectedBigDataParams() {
		mSelectedBigDataParams.clear();
	}
	
}
