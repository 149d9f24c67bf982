/*
 * Opens network images for the image loader library over HttpURLConnection, with its own connect
 * and read timeouts, and returns a buffered stream.
 */
package com.valleza.cardbabyclient.utils.net.imageloader;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SslImageDownloader extends BaseImageDownloader {
    public static final String TAG = SslImageDownloader.class.getName();

    public SslImageDownloader(Context context) {
        // The defaults are 5 seconds to connect and 20 seconds to read.
        this(context, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    public static final int READ_TIMEOUT = 20 * 1000;
    public static final int CONNECT_TIMEOUT = 5 * 1000;


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            // The error is logged and then rethrown, so the loader still sees the download fail.
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }

        // https connections keep the platform's certificate and host name checks.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        // The timeouts are set before connect() so they apply to this connection.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.connect();
        // The response body is buffered, then wrapped in FlushedInputStream from the same library.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }
}
