/*
 * Maps the active network to its ConnectivityManager type constant.
 */
package com.valleza.cardbabyclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    /**
     * 获取当前网络类型（ConnectivityManager.TYPE_*），没有可用网络时返回 -1
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, so callers see -1 until it
        // connects.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
