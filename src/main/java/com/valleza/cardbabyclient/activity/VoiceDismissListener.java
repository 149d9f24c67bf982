/*
 * When the voice dialog closes with a non-empty result, uses that result as the keyword and starts
 * a new query from page 1. Rows are cleared, the header is removed and DotsRequestRunnable starts
 * on its own thread. Because this path bypasses getDotsList, no loading dialog is shown, and
 * isSearch keeps its value.
 */
package com.valleza.cardbabyclient.activity;

import android.content.DialogInterface;

import com.valleza.cardbabyclient.util.StringUtil;

class VoiceDismissListener implements DialogInterface.OnDismissListener {
    private final DotListActivity.ClickListener listener;

    VoiceDismissListener(DotListActivity.ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An empty result leaves the keyword, the rows and the list untouched.
        if (!StringUtil.isEmpty(listener.activity.voiceDialog.getResult())) {
            listener.activity.dotKeyWord = listener.activity.voiceDialog.getResult();
            listener.activity.page.setPage("1");
            boolean hadRows = DotListActivity.branchLists.size() > 0;
            DotListActivity.branchLists.clear();

            listener.activity.createView.lvDots.removeHeaderView(listener.activity.headView);
            if (hadRows) {
                listener.activity.adapter.notifyDataSetChanged();
            }
            Thread thread = new Thread(listener.activity.dotsRunnable);
            thread.start();
            listener.activity.isSetAdapter = true;
        }
    }
}
