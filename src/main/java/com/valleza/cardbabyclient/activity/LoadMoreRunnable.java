/*
 * Loads the next page after the load-more delay. Setting isSetAdapter false makes DotsHandler
 * append the new rows instead of rebuilding, and onLoad then ends the list's loading indicator.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.util.NetworkUtil;

class LoadMoreRunnable implements Runnable {
    private final ListViewListener listener;

    LoadMoreRunnable(ListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.isSetAdapter = false;

        // The page numbers come from the last reply. Past the last page nothing is requested and
        // page is pinned to the total: on page 3 of 3, page stays "3" and no request goes out,
        // while on page 2 of 3 a request for page 3 is made.
        if ((Integer.parseInt(listener.activity.branches.getPage().getPage()) + 1) > Integer.parseInt(listener.activity.branches.getPage().getPagetotal())) {
            listener.activity.page.setPage("" + Integer.parseInt(listener.activity.branches.getPage().getPagetotal()));

        } else {
            listener.activity.page.setPage("" + (Integer.parseInt(listener.activity.branches.getPage().getPage()) + 1));
            if (NetworkUtil.getNetworkType(listener.activity) != -1) {
                listener.activity.getDotsList();
            } else {
                if (!listener.activity.netWorkDialog.isShowing()) {
                    listener.activity.netWorkDialog.show();
                }
            }
        }
        if (DotListActivity.branchLists.size() > 0) {
            listener.activity.adapter.notifyDataSetChanged();
        }
        listener.activity.onLoad();
    }
}
