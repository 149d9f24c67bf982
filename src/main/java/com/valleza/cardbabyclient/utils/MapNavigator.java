/*
 * Starts driving navigation to a bank outlet in Baidu Maps or Amap by building that app's URI
 * scheme and firing a view intent. When no installed app handles the URI, a centered toast asks
 * the user to install it.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valleza.cardbabyclient.model.BankNet;

/**
 * 调起地图应用导航到网点. The outlets' coordinates are Baidu's bd09ll, as the location gives them.
 */
public class MapNavigator {

    /**
     * 百度地图
     */
    public static void startBaiduNavi(Context context, BankNet bankNet) {
        // The bank name is URI-encoded so that separators such as | and & inside it cannot break
        // the query.
        String uri = "baidumap://map/direction?destination=latlng:" + bankNet.getLatitude() + ","
                + bankNet.getLongitude() + "|name:" + Uri.encode(bankNet.getBankName())
                + "&coord_type=bd09ll&mode=driving";
        startMap(context, uri, "请先安装百度地图");
    }

    /**
     * 高德地图, which takes gcj02: bd09ll is turned back into it first.
     */
    public static void startAutoNavi(Context context, BankNet bankNet) {
        // The outlet's offsets are removed, the point is taken as a radius z and an angle theta,
        // each gets a small correction, and the result is turned back into lat z·sin(theta) and
        // lon z·cos(theta).
        double x = bankNet.getLongitude() - 0.0065;
        double y = bankNet.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        String uri = "androidamap://navi?sourceApplication=" + context.getPackageName() + "&poiname="
                + Uri.encode(bankNet.getBankName()) + "&lat=" + z * Math.sin(theta) + "&lon="
                + z * Math.cos(theta) + "&dev=0";
        startMap(context, uri, "请先安装高德地图");
    }

    private static void startMap(Context context, String uri, String missingTip) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK allows the intent to start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no app handles the scheme, which avoids the
        // ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showCenterToast(context, missingTip);
        }
    }
}
