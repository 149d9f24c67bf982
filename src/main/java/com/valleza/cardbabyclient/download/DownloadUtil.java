/*
 * Passes both arguments straight to ApkDownloader.download and lets its exceptions propagate
 * unchanged.
 */
package com.valleza.cardbabyclient.download;

import android.app.ProgressDialog;

import com.valleza.cardbabyclient.http.ApkDownloader;

import java.io.File;

/**
 * 同 ApkDownloader.download
 */
public class DownloadUtil {

    public static File download(String url, ProgressDialog dialog) throws Exception {
        return ApkDownloader.download(url, dialog);
    }
}
