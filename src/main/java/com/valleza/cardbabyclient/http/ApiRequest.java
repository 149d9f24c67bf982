/*
 * Volley request that delivers a JSONObject. For GET, the constructor appends the params to the
 * URL through withQuery. For other methods the URL is left unchanged and getParams hands the same
 * map to Volley as the form body. parseNetworkResponse decodes the bytes with the response
 * charset, defaulting to UTF-8, and any failure becomes a ParseError. deliverResponse then passes
 * the parsed object to the listener.
 */
package com.valleza.cardbabyclient.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 返回 JSONObject 的 Volley 请求。GET 时参数拼在 URL 后面，其他方法作为表单提交。
 */
public class ApiRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;

    public ApiRequest(int method, String url, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener, Map<String, String> params) {
        // withQuery must be static because it runs on a constructor argument before super() has
        // built the object.
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        this.listener = listener;
        // Kept for GET as well, although the query string was already built from it.
        this.params = params;
    }

    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                // Both key and value are URL-encoded, and a null value becomes an empty one,
                // giving "k=".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so the checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the charset from Content-Type and falls back to UTF-8 when none
            // is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Catches both an unknown charset and malformed JSON, and reports either as a
            // ParseError to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
