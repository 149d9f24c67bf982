/*
 * Reports whether a network is available by asking NetWorkReceiver.isNetworkAvailable; it keeps no
 * state.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

import com.valleza.cardbabyclient.service.NetWorkReceiver;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetWorkReceiver.isNetworkAvailable(context);
    }
}
