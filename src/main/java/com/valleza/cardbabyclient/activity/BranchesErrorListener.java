/*
 * Volley error callback for the branch request made in DotListActivity.getBranchesData; it only
 * logs the error text under "volleyError" and changes nothing on screen.
 */
package com.valleza.cardbabyclient.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BranchesErrorListener implements Response.ErrorListener {
    private final DotListActivity activity;

    BranchesErrorListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.i("volleyError", volleyError.toString());
    }
}
