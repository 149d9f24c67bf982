/*
 * Turns a list of reason strings into the string array StringArrayAdapter needs.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;

import java.util.List;

/** 推荐理由下拉框，getItem 返回理由文字 */
public class RecommendReasonAdapter extends StringArrayAdapter {

    public RecommendReasonAdapter(Context context, List<String> reasons) {
        // toArray builds a new array, so later changes to the list do not reach the adapter.
        super(context, reasons.toArray(new String[0]));
    }
}
