package com.valleza.cardbabyclient.model;

/**
 * 搜索筛选条件的基类。
 */
public class SearchFilterBase {
}
