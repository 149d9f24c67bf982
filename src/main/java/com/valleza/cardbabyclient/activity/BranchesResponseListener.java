/*
 * Volley success callback for that same branch request; it only logs the reply, so the rows on
 * screen come from DotsRequestRunnable and DotsHandler instead.
 */
package com.valleza.cardbabyclient.activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class BranchesResponseListener implements Response.Listener<JSONObject> {
    private final DotListActivity activity;

    BranchesResponseListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Log.i("jsonObject", jsonObject.toString());
    }
}
