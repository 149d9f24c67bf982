package com.valleza.cardbabyclient.callback;

import android.view.View;

import java.util.Map;

/**
 * 筛选条件提交回调. params holds the request values, clicks the names shown for them (may be null).
 */
public interface SubmitClickListener {
    void onSubmitClick(View view, Map<String, String> params, Map<String, String> clicks);
}
