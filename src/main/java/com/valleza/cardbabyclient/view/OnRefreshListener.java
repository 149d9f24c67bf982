/*
 * Invoked after a long enough pull; further pulls wait for refreshComplete.
 */
package com.valleza.cardbabyclient.view;

/** RefreshListView 下拉刷新的回调 */
public interface OnRefreshListener {
    void onRefresh();
}
