// Stand-in for the Baidu Map SDK (not served anywhere): a geographic point.
package com.baidu.mapapi.model;

import java.io.Serializable;

/**
 * 经纬度坐标（bd09ll）。
 */
public class LatLng implements Serializable {
    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
