/*
 * Blocking form POST. post encodes the pairs into a body and opens a connection with a 10 s
 * connect and 20 s read timeout. It writes the body, reads the whole response into memory and
 * decodes it as UTF-8. The connection is disconnected in finally. HttpURLConnection throws from
 * getInputStream on an error status, so such responses surface as exceptions. request and
 * sendRequest only delegate to post.
 */
package com.valleza.cardbabyclient.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步 HTTP 请求，须在子线程调用
 */
public class HttpUtil {

    /**
     * 以表单 POST 提交 params（可为 null），返回响应正文（UTF-8）
     */
    public static String post(String url, List<? extends NameValuePair> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // '&' goes before every pair except the first, so [(a,1),(b,"x y")] gives
                // "a=1&b=x+y".
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The declared charset matches the UTF-8 bytes written below.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body must be written and closed before getInputStream is called, which sends the
            // request and waits for the reply.
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the response declares.
            return buffer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public static String request(String url, List<? extends NameValuePair> params) throws Exception {
        // Alias of post with identical behaviour.
        return post(url, params);
    }

    /**
     * Alias of post with identical behaviour.
     */
    public static String sendRequest(String url, List<? extends NameValuePair> params) throws Exception {
        return post(url, params);
    }
}
