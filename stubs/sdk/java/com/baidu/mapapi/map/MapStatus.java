// Stand-in for the Baidu Map SDK (not served anywhere): the map status as the app reads it.
package com.baidu.mapapi.map;

import android.graphics.Point;

public final class MapStatus {
    /** 地图中心点在屏幕上的位置 */
    public final Point targetScreen;

    MapStatus(Point targetScreen) {
        this.targetScreen = targetScreen;
    }
}
