// Stand-in for the Baidu Map SDK (not served anywhere): screen <-> geographic conversion.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Web 墨卡托投影：缩放级别 z 时整个世界宽 256·2^z 像素，地图中心点在视图中央。
 */
public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * Uses only zoom, centre and view size and ignores any map rotation or overlook, which the
     * Baidu SDK's projection takes into account.
     */
    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(map.zoom);
        double x = worldX(latLng.longitude, size) - worldX(map.center.longitude, size) + map.width() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(map.center.latitude, size) + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(map.zoom);
        double x = worldX(map.center.longitude, size) + point.x - map.width() / 2.0;
        double y = worldY(map.center.latitude, size) + point.y - map.height() / 2.0;
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    /** 某纬度处每像素代表的米数 */
    double metersPerPixel(double latitude) {
        return 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(latitude)) / worldSize(map.zoom);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
