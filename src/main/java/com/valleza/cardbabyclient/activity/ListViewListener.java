/*
 * Receives the list's pull-to-refresh and load-more gestures and runs RefreshRunnable or
 * LoadMoreRunnable after 2000 ms on the activity's main-thread handler.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.view.XListViewListener;

class ListViewListener implements XListViewListener {
    final DotListActivity activity;

    ListViewListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.handler.postDelayed(new RefreshRunnable(this), 2000);
    }

    @Override
    public void onLoadMore() {
        activity.handler.postDelayed(new LoadMoreRunnable(this), 2000);
    }
}
