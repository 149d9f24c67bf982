/*
 * Each method adds one marker per list element, all with the same icon, and stores the element in
 * the marker's extra bundle. Preference positions are already numbers; branch positions are
 * strings parsed with Double.parseDouble, so a bad coordinate throws and stops the loop partway,
 * leaving the earlier markers on the map.
 */
package com.valleza.cardbabyclient.util;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.Preference;

import java.util.List;

/**
 * 在百度地图上添加优惠、网点覆盖物。每个覆盖物的 extraInfo 带上自己的数据：
 * 优惠放在 "preference"，网点放在 "branch"，点击时取回。
 * 第 3、4、6 个参数各调用处都传 null，这里不使用。
 */
public class MapOverlayUtil {

    public static void addOverlays(List<Preference> list, BitmapDescriptor icon, Object arg3, Object arg4,
                                   BaiduMap baiduMap, Object arg6) {
        for (Preference preference : list) {
            Bundle bundle = new Bundle();
            // putSerializable requires Preference to be Serializable; this key is what a click
            // handler reads back.
            bundle.putSerializable("preference", preference);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(preference.getLat(), preference.getLng()))
                    .icon(icon).extraInfo(bundle));
        }
    }

    public static void addPreferenceMarkers(List<Preference> list, BitmapDescriptor icon, Object arg3, Object arg4,
                                            BaiduMap baiduMap, Object arg6) {
        // Alias of addOverlays.
        addOverlays(list, icon, arg3, arg4, baiduMap, arg6);
    }

    public static void addBranchMarkers(List<Branch> list, BitmapDescriptor icon, Object arg3, Object arg4,
                                        BaiduMap baiduMap, Object arg6) {
        for (Branch branch : list) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("branch", branch);
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(branch.getLat()), Double.parseDouble(branch.getLng())))
                    .icon(icon).extraInfo(bundle));
        }
    }
}
