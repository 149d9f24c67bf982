/*
 * Handles pull-to-refresh on the main thread. It bumps the shared refresh counter, clears every
 * loaded row and reloads with isSetAdapter true so that a new adapter is built. The page number is
 * left unchanged, so the reload asks for the page last set.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.util.NetworkUtil;

class RefreshRunnable implements Runnable {
    private final ListViewListener listener;

    RefreshRunnable(ListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.start = ++DotListActivity.refreshCnt;
        DotListActivity.branchLists.clear();
        listener.activity.isSetAdapter = true;
        if (NetworkUtil.getNetworkType(listener.activity) != -1) {
            listener.activity.getDotsList();
        } else {
            if (!listener.activity.netWorkDialog.isShowing()) {
                listener.activity.netWorkDialog.show();
            }
        }
        listener.activity.onLoad();
    }
}
