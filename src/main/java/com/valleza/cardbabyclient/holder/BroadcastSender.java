/*
 * Sends app-local broadcasts through LocalBroadcastManager, so only receivers registered in this
 * process get them: a login intent with no extras, and a detail intent that carries a search key.
 */
package com.valleza.cardbabyclient.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastSender {

    private LocalBroadcastManager broadcastManager;

    public BroadcastSender(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void sendLoginBroadcast() {
        Intent intent = new Intent(ActionConstants.Actions.ACTION_LOGIN);
        broadcastManager.sendBroadcast(intent);
    }

    public void sendDetailBroadcast(String key) {
        Intent intent = new Intent(ActionConstants.Actions.ACTION_DETAIL);
        // Receivers must read the key back under the extra name "search_key".
        intent.putExtra("search_key", key);
        broadcastManager.sendBroadcast(intent);
    }
}
