package com.valleza.cardbabyclient.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valleza.cardbabyclient.model.BankNet;

/**
 * 调起地图应用导航到网点
 */
public class MapNavigator {

    /**
     * 百度地图
     */
    public static void startBaiduNavi(Context context, BankNet bankNet) {
        String uri = "baidumap://map/direction?destination=latlng:" + bankNet.getLatitude() + ","
                + bankNet.getLongitude() + "|name:" + bankNet.getBankName() + "&mode=driving";
        startMap(context, uri, "请先安装百度地图");
    }

    /**
     * 高德地图
     */
    public static void startAutoNavi(Context context, BankNet bankNet) {
        String uri = "androidamap://navi?sourceApplication=" + context.getPackageName() + "&poiname="
                + bankNet.getBankName() + "&lat=" + bankNet.getLatitude() + "&lon="
                + bankNet.getLongitude() + "&dev=0";
        startMap(context, uri, "请先安装高德地图");
    }

    private static void startMap(Context context, String uri, String missingTip) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenterToast(context, missingTip);
        }
    }
}
