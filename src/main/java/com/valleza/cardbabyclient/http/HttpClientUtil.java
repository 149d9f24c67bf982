/*
 * Forwards to HttpUtil.post unchanged, with the same thread requirement, encoding and exceptions.
 */
package com.valleza.cardbabyclient.http;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * 同 HttpUtil.post
 */
public class HttpClientUtil {

    public static String post(String url, List<? extends NameValuePair> params) throws Exception {
        return HttpUtil.post(url, params);
    }
}
