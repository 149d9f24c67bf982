/*
 * Shows the back-to-top button once the list has scrolled past three quarters of the screen height
 * and hides it otherwise, checking on every scroll callback.
 */
package com.valleza.cardbabyclient.activity;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.valleza.cardbabyclient.util.ScreenUtil;

class ScrollListener implements AbsListView.OnScrollListener {
    private final DotListActivity activity;

    ScrollListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("listview-height", activity.getListViewScrollY() + "");
        // Example: on a 1920 px tall screen the limit is 1920 * 3 / 4 = 1440, so a scroll estimate
        // of 1500 shows the button and 1400 hides it.
        if (activity.getListViewScrollY() > ((ScreenUtil.getScreenHeight(activity) * 3) / 4)) {
            activity.createView.btn_dot_list_return_top.setVisibility(View.VISIBLE);
        } else {
            activity.createView.btn_dot_list_return_top.setVisibility(View.INVISIBLE);
        }
    }
}
