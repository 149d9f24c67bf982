/*
 * Invoked once per load-more request; RefreshListView blocks further requests until
 * loadMoreComplete.
 */
package com.valleza.cardbabyclient.view;

/** RefreshListView 加载更多的回调 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
