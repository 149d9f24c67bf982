package com.valleza.cardbabyclient.view;

/**
 * Refresh and load-more listener of {@link XListView}.
 */
public interface XListViewListener extends com.valleza.cardbabyclient.view.pulltorefresh.XListView.XListViewListener {
}
