/*
 * Pure pass-through: every argument, including the three Object ones, goes unchanged to
 * MapOverlayUtil, which adds the markers.
 */
package com.valleza.cardbabyclient.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.valleza.cardbabyclient.entity.Branch;

import java.util.List;

/**
 * 网点地图的覆盖物，同 MapOverlayUtil.addBranchMarkers
 */
public class MapMarkerUtil {

    public static void addBranchMarkers(List<Branch> list, BitmapDescriptor icon, Object arg3, Object arg4,
                                        BaiduMap baiduMap, Object arg6) {
        MapOverlayUtil.addBranchMarkers(list, icon, arg3, arg4, baiduMap, arg6);
    }
}
