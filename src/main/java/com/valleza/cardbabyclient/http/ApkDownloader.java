/*
 * Streams a URL into update.apk at the external storage root, 4 KB at a time, and updates the
 * dialog with the running byte total. The dialog's max comes from Content-Length. It returns the
 * file on success. The nested finally blocks close the output, the input and the connection in
 * that order, each one even if the close before it throws.
 */
package com.valleza.cardbabyclient.http;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包，须在子线程调用；下载进度显示在 dialog 上
 */
public class ApkDownloader {

    public static File download(String url, ProgressDialog dialog) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // getContentLength connects if needed and returns -1 when the server sends no length.
            dialog.setMax(conn.getContentLength());
            in = conn.getInputStream();
            // Always the same name; FileOutputStream truncates any existing file there.
            File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                // Progress is cumulative, e.g. after reads of 4096 and 1000 bytes it is 5096.
                dialog.setProgress(total);
            }
            return file;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }
    }
}
