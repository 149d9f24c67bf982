/*
 * Sends POST requests through the xUtils http client and hands the answer to either an
 * ActionListener or a ResultCallback. Most entry points turn the string params into JSON text,
 * RSA-encrypt it with the public key from RsaUtil and send it as a single "params" field, then
 * decrypt the response body with the private key. The CacheCallback variants keep the body from
 * onSuccess in a per-request field and deliver it in onFinished only if onError did not fire; the
 * CommonCallback variants deliver straight from onSuccess. postPlain and postBigData skip
 * encryption, and downloadFile saves a file while reporting progress codes.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.alibaba.fastjson.JSON;
import com.valleza.cardbabyclient.callback.ActionListener;

public class DataRequestUtil {

    public static final int MAX_RETRY_COUNT = 10;
    public static final String NETWORK_UNAVAILABLE_MSG = "网络未连接 请检查网络设置";
    public static final String DATA_REQUEST_FAILED_MSG = "数据请求失败";
    /**
     * Result codes: 200 and 404 are the first onResult argument for success and for any failure;
     * 110 and 101 are the error codes paired with the failure messages.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NETWORK_ERROR = 110;
    public static final int CODE_DATA_ERROR = 101;
    public static final int CODE_NOT_FOUND = 404;// 错误地址

    private static final String TAG = "DataReqUtil";
    private static final int CONNECT_TIMEOUT_MS = 20000;
    /**
     * Folder name used by downloadFile under external storage or the cache directory.
     */
    private static final String APP_DIR_NAME = "sampleapp";

    /**
     * Sets a 20-second connect timeout; null params are skipped rather than dereferenced.
     */
    private static void applyConnectTimeout(RequestParams params) {
        if (params != null) {
            params.setConnectTimeout(CONNECT_TIMEOUT_MS);
        }
    }

    /**
     * Encrypted POST to an ActionListener through getDataWithCache's deferred delivery.
     */
    public static void getData(Context context, final ActionListener listener, final int actionId, RequestParams params) {
        getDataWithCache(context, listener, actionId, params, false);
    }

    public static void getData(Context context, final ResultCallback callback, final int actionId, RequestParams params) {
        getDataWithCache(context, callback, actionId, params, false);
    }

    /**
     * Goes through getDataDecrypted, which delivers from onSuccess, so unlike getData an empty
     * body is still decrypted and passed to notifyResult.
     */
    public static void getDataDirect(Context context, final ResultCallback callback, final int actionId, RequestParams params) {
        getDataDecrypted(context, callback, actionId, params);
    }

    public static void getDataWithCache(final Context context,
                                        final ActionListener listener, final int actionId,
                                        final RequestParams params, boolean isCache) {

        applyConnectTimeout(params);
        Log.d(TAG, "getDataString: " + params);
        // Must run before post: it swaps the plain string params for the one encrypted "params"
        // field that is actually sent.
        encryptBodyParams(params, context);
        x.http().post(params, new Callback.CacheCallback<String>() {
            // Per-request state shared by the callbacks below: onSuccess stores the raw body,
            // onError sets the flag, onFinished reads both.
            private String result = null;
            private boolean isHttpError = false;

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                isHttpError = true;
                // The message and code pair is picked by whether NetworkUtil reports a connection
                // at the moment the error arrives; the first argument is 404 in both cases.
                if (NetworkUtil.isNetworkConnected(context)) {
                    listener.onResult(CODE_NOT_FOUND, actionId, DATA_REQUEST_FAILED_MSG, CODE_NETWORK_ERROR);
                } else {
                    listener.onResult(CODE_NOT_FOUND, actionId, NETWORK_UNAVAILABLE_MSG, CODE_DATA_ERROR);
                }
            }

            @Override
            public void onFinished() {
                // Delivery is deferred to here, which xUtils calls after success, error or cancel;
                // it fires only when no error occurred and onSuccess stored a non-empty body, so a
                // cancelled request or an empty response produces no callback.
                if (!isHttpError && result != null) {
                    result = decryptResponse(result, context);
                    listener.onResult(CODE_SUCCESS, actionId, result);
                }
            }

            @Override
            public boolean onCache(String arg0) {
                // Returning false declines any cached body, so the request is still answered from
                // the network.
                return false;
            }

            @Override
            public void onSuccess(String arg0) {
                if (!TextUtils.isEmpty(arg0)) {
                    result = arg0;
                }
            }

        });
    }

    /**
     * Same flow as the ActionListener overload above, but success goes to notifyResult and
     * failures to notifyMessage with 110 or 101.
     */
    public static void getDataWithCache(final Context context,
                                        final ResultCallback callback, final int actionId,
                                        final RequestParams params, boolean isCache) {

        applyConnectTimeout(params);
        Log.d(TAG, "getDataString: " + params);
        encryptBodyParams(params, context);
        x.http().post(params,
                new Callback.CacheCallback<String>() {
                    private String result = null;
                    private boolean isHttpError = false;

                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        Log.i(TAG, "onError: ");
                        isHttpError = true;
                        if (NetworkUtil.isNetworkConnected(context)) {
                            callback.notifyMessage(actionId, DATA_REQUEST_FAILED_MSG, CODE_NETWORK_ERROR);
                        } else {
                            callback.notifyMessage(actionId, NETWORK_UNAVAILABLE_MSG, CODE_DATA_ERROR);
                        }
                    }

                    @Override
                    public void onFinished() {
                        Log.i(TAG, "onFinished: ");
                        if (!isHttpError && result != null) {
                            result = decryptResponse(result, context);
                            callback.notifyResult(actionId, result);
                        }
                    }

                    @Override
                    public boolean onCache(String arg0) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        Log.i(TAG, "onSuccess: ");
                        if (!TextUtils.isEmpty(arg0)) {
                            result = arg0;
                        }
                    }

                });

    }

    public static void getDataDecrypted(final Context context, final ResultCallback callback, final int actionId, RequestParams params) {
        applyConnectTimeout(params);

        Log.d(TAG, "getDataString: " + params);
        encryptBodyParams(params, context);
        // CommonCallback variant: onSuccess decrypts and delivers at once, with no empty-body
        // check, and onFinished does nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    callback.notifyMessage(actionId, DATA_REQUEST_FAILED_MSG, CODE_NETWORK_ERROR);
                } else {
                    callback.notifyMessage(actionId, NETWORK_UNAVAILABLE_MSG, CODE_DATA_ERROR);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                String result = decryptResponse(arg0, context);
                callback.notifyResult(actionId, result);
            }

        });

    }

    /**
     * Like getDataDecrypted but reports to an ActionListener; failure calls onResult with 404 and
     * a message only, without the 110/101 code that getDataWithCache adds.
     */
    public static void getDataDecryptedCached(final Context context, final ActionListener listener, final int actionId, RequestParams params) {
        applyConnectTimeout(params);
        encryptBodyParams(params, context);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    listener.onResult(CODE_NOT_FOUND, actionId, DATA_REQUEST_FAILED_MSG);
                } else {
                    listener.onResult(CODE_NOT_FOUND, actionId, NETWORK_UNAVAILABLE_MSG);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                String result = decryptResponse(arg0, context);
                // Success sends code 200 with the decrypted string as the only extra argument.
                listener.onResult(CODE_SUCCESS, actionId, result);
            }

        });

    }

    /**
     * ResultCallback overload that simply runs getDataDecrypted.
     */
    public static void getDataDecryptedCached(Context context, ResultCallback callback, int actionId, RequestParams params) {
        getDataDecrypted(context, callback, actionId, params);
    }

    /**
     * Its caller uploads a file (the avatar, part "upload"), which only the multipart form keeps.
     */
    public static void getDataDecrypted(Context context, ActionListener listener, int actionId, RequestParams params) {
        getDataMultipart(context, listener, actionId, params);
    }

    public static void getDataMultipart(final Context context, final ActionListener listener, final int actionId, RequestParams params) {
        applyConnectTimeout(params);
        // Multipart form is set before encoding so file parts in the body are sent; params is used
        // here without a null check, so it must be non-null.
        params.setMultipart(true);
        // Unlike encryptBodyParams, the existing params stay in the request and the encrypted JSON
        // is added as a query-string field.
        encryptQueryParams(params, context);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    listener.onResult(CODE_NOT_FOUND, actionId, DATA_REQUEST_FAILED_MSG);
                } else {
                    listener.onResult(CODE_NOT_FOUND, actionId, NETWORK_UNAVAILABLE_MSG);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                String result = decryptResponse(arg0, context);
                listener.onResult(CODE_SUCCESS, actionId, result);
            }

        });

    }

    /**
     * Downloads appurl with GET into a sampleapp folder and reports through onResult with
     * actionId: -100 on start, -101 plus a percentage while loading, -200, 1 and the File on
     * success, and 404 with -404 on error.
     */
    public static String downloadFile(final ActionListener listener, final int actionId,final String appurl) {
        String resporesult = null;
        try {
            String path = null;
            // External storage is used when it is mounted or is built in (not removable);
            // otherwise the app cache directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                path = Environment.getExternalStorageDirectory() + File.separator + APP_DIR_NAME + File.separator;
            } else {
                // This branch casts the listener to Context; if it is not one, the
                // ClassCastException is swallowed by the catch below and no download starts.
                path = ((Context) listener).getCacheDir().getPath() + File.separator + APP_DIR_NAME + File.separator;
            }
            if (path != null) {
                Log.d("TAG", path);
                // Keeps the last path segment as the file name, so a URL ending in /app.apk is
                // saved as sampleapp/app.apk.
                String url = appurl.substring(appurl.lastIndexOf(File.separator) + 1);
                RequestParams params = new RequestParams(appurl);
                params.setSaveFilePath(path + url);
                applyConnectTimeout(params);
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {


                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // arg1 is the xUtils isOnCallback flag; the debug line is logged only for
                        // errors not thrown inside a callback method, while the listener is told
                        // in both cases.
                        if (!arg1) {
                            LogUtil.logDebug("URL无法访问");
                        }
                        listener.onResult(CODE_NOT_FOUND, actionId,
                                -404);
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {
                        listener.onResult(CODE_SUCCESS, actionId,
                                -100);
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                        // Percentage as an int: current 512 of total 2048 gives 512 / 2048 * 100 =
                        // 25. A total of 0 makes the float division infinite or NaN, which casts
                        // to Integer.MAX_VALUE or 0.
                        listener.onResult(CODE_SUCCESS, actionId,
                            -101,
                            (int) (current * 1f / total * 100));
                    }

                    @Override
                    public void onSuccess(File arg0) {
                        listener.onResult(CODE_SUCCESS, actionId,
                                -200, 1, arg0);
                    }
                });
            } else {
                resporesult = "下载失败 请安装SD卡";
            }
        } catch (Exception e) {
        }
        return resporesult;
    }

    /**
     * Replaces all request params with one body field "params" holding RSA-encrypted JSON text of
     * the string params: a=1 and b=x become {"a":"1","b":"x"}. Every value is written as an escaped
     * JSON string (a null value as "null"). With no string params the request is left as it was.
     */
    private static void encryptBodyParams(RequestParams params, Context context) {
        if (params != null) {
            List<KeyValue> paramList = params.getStringParams();
            if (paramList != null && paramList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                for (KeyValue keyValue : paramList) {
                    builder.append("\"" + keyValue.key + "\"" + ":");
                    builder.append(JSON.toJSONString(String.valueOf(keyValue.getValueStr())));
                    builder.append(",");
                }
                // Drops the comma after the last pair; the list is non-empty here, so the builder
                // always holds more than the opening brace.
                if (builder.length() > 1) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                builder.append("}");
                // Clearing first means only the encrypted field is sent, with no plain copy of the
                // values beside it.
                params.clearParams();
                params.addBodyParameter("params", RsaUtil.encryptByPublicKey(builder.toString(), RsaUtil.getPublicKey(context)));
            }
        }
    }


    /**
     * Builds the same JSON as encryptBodyParams but keeps the request params, removes only "ID"
     * and adds the RSA-encrypted text as a "params" query-string field.
     */
    private static void encryptQueryParams(RequestParams params, Context context) {
        if (params != null) {
            List<KeyValue> paramList = params.getStringParams();
            if (paramList != null && paramList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");

                for (KeyValue keyValue : paramList) {
                    builder.append("\"" + keyValue.key + "\"" + ":");
                    builder.append(JSON.toJSONString(String.valueOf(keyValue.getValueStr())));
                    builder.append(",");
                }

                // At least one pair was written, so the last character is always the trailing
                // comma.
                builder.deleteCharAt(builder.length() - 1);
                builder.append("}");
                params.removeParameter("ID");
                params.addQueryStringParameter("params", RsaUtil.encryptByPublicKey(builder.toString(), RsaUtil.getPublicKey(context)));
            }
        }
    }

    /**
     * Decrypts the whole response body with the private key from RsaUtil; every encrypted entry
     * point routes its body through here before delivery.
     */
    private static String decryptResponse(String result, Context context) {
        return RsaUtil.decryptByPrivateKey(result,
                RsaUtil.getPrivateKey(context));
    }

    /**
     * 普通异步提交通用接口（有加密）
     *
     * @param callback 请求回调监听
     * @param params   请求参数
     */
    public static void postEncrypted(final Context context, final ResultCallback callback,
                                                        final int actionId, final RequestParams params) {
        // Same deferred delivery as getDataWithCache, but sets cache max age 0 and calls params
        // directly, so params must be non-null.
        Log.d(TAG, "postDataWithEncryption:\t" + params);
        params.setConnectTimeout(CONNECT_TIMEOUT_MS);
        params.setCacheMaxAge(0);//不采用缓存，每次都直接请求
        encryptBodyParams(params, context);
        x.http().post(params, new Callback.CacheCallback<String>() {
            private String result;
            private boolean isHttpError;

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i(TAG, "postDataWithEncryption HttpResponse cancel!");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Log.i(TAG, "postDataWithEncryption HttpResponse error!");
                isHttpError = true;
                if (NetworkUtil.isNetworkConnected(context)) {
                    callback.notifyMessage(actionId, DATA_REQUEST_FAILED_MSG, CODE_NETWORK_ERROR);
                } else {
                    callback.notifyMessage(actionId, NETWORK_UNAVAILABLE_MSG, CODE_DATA_ERROR);
                }
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "postDataWithEncryption HttpResponse onFinished");
                // Cancel only logs; with no error and no stored body, a cancelled request reaches
                // no callback.
                if (!isHttpError && !TextUtils.isEmpty(result)) {
                    result = decryptResponse(result, context);
                    callback.notifyResult(actionId, result);
                }
            }

            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onSuccess(String arg0) {
                Log.i(TAG, "postDataWithEncryption HttpResponse success!");
                if (!TextUtils.isEmpty(arg0)) {
                    result = arg0;
                }
            }
        });
    }

    /**
     * 普通异步提交通用接口（无加密）
     *
     * @param callback 请求回调监听
     * @param params   请求参数
     */
    public static void postPlain(final Context context, final ResultCallback callback,
                                               final int actionId, final RequestParams params) {
        // Unencrypted twin of postEncrypted: the params go as given and the raw body is passed to
        // notifyResult.
        Log.d(TAG, "postDataNotEncryption:\t" + params);
        params.setConnectTimeout(CONNECT_TIMEOUT_MS);
        params.setCacheMaxAge(0);//不采用缓存，每次都直接请求
        x.http().post(params, new Callback.CacheCallback<String>() {
            private String result;
            private boolean isHttpError;

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i(TAG, "postDataNotEncryption HttpResponse cancel!");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Log.i(TAG, "postDataNotEncryption HttpResponse error!");
                isHttpError = true;
                if (NetworkUtil.isNetworkConnected(context)) {
                    callback.notifyMessage(actionId, DATA_REQUEST_FAILED_MSG, CODE_NETWORK_ERROR);
                } else {
                    callback.notifyMessage(actionId, NETWORK_UNAVAILABLE_MSG, CODE_DATA_ERROR);
                }
            }

            @Override
            public void onFinished() {
                Log.i(TAG, "postDataNotEncryption HttpResponse onFinished");
                if (!isHttpError && !TextUtils.isEmpty(result)) {
                    callback.notifyResult(actionId, result);
                }
            }

            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onSuccess(String arg0) {
                Log.i(TAG, "postDataNotEncryption HttpResponse success!");
                if (!TextUtils.isEmpty(arg0)) {
                    result = arg0;
                }
            }
        });
    }

    /**
     * Fire-and-forget POST with no encryption and no caller notification; the outcome is only
     * logged.
     */
    public static void postBigData(RequestParams params) {
        applyConnectTimeout(params);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                arg0.printStackTrace();
                LogUtil.logDebug("BIG_DATA ERROR = " + arg0);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                LogUtil.logDebug("BIG_DATA SUCCESS = " + arg0);
            }

        });

    }

    /**
     * Receiver for the ResultCallback paths: notifyResult gets the response string as its single
     * extra argument, notifyMessage a display message with 110 or 101.
     */
    public interface ResultCallback {
        void notifyResult(int actionId, Object... params);

        void notifyMessage(int actionId, String errorMessage, int errorCode);
    }
}
