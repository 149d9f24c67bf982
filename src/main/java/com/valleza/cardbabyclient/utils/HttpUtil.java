/*
 * Adapts DataRequestUtil.getDataDecryptedCached to the simpler HttpCallback. Each result or error
 * of that request is forwarded unchanged, with its action id, to onSuccess or onFailure.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

import org.xutils.http.RequestParams;

/**
 * 按 DataRequestUtil.getDataDecryptedCached 发请求，回调改名为 onSuccess/onFailure
 */
public class HttpUtil {

    public interface HttpCallback {
        void onSuccess(int id, Object... result);

        void onFailure(int id, String msg, int errorCode);
    }

    public static void request(Context context, final HttpCallback callback, int id, RequestParams params) {
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int actionId, Object... result) {
                // The result array is handed on as it is, not wrapped again, because an Object[]
                // matches the varargs parameter directly. The callback must not be null.
                callback.onSuccess(actionId, result);
            }

            @Override
            public void notifyMessage(int actionId, String errorMessage, int errorCode) {
                callback.onFailure(actionId, errorMessage, errorCode);
            }
        }, id, params);
    }
}
