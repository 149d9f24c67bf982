// Stand-in for the Baidu Map SDK (not served anywhere): how the my-location layer is drawn.
package com.baidu.mapapi.map;

/**
 * 定位图层的显示方式：自定义图标（为 null 时画蓝色圆点），以及是否按方向旋转图标。
 */
public final class MyLocationConfiguration {
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
