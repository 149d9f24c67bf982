// Stand-in for the Baidu Map SDK (not served anywhere): the SDK entry point.
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化。替身的地图不需要初始化，MapView 不调用它也能用。
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
