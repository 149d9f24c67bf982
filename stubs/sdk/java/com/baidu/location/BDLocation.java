// Stand-in for the Baidu Location SDK (not served anywhere): one location fix as the stand-in
// LocationClient delivers it.
package com.baidu.location;

/**
 * 一次定位结果。坐标为 bd09ll；地址和城市不会是 null，未知时为 ""。
 */
public class BDLocation {
    /** 网络定位成功 */
    public static final int TypeNetWorkLocation = 161;
    /** 网络异常，定位失败 */
    public static final int TypeNetWorkException = 63;
    /** 服务端定位失败 */
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String addrStr;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String city, String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 定位精度，单位米 */
    public float getRadius() {
        return radius;
    }

    /** 城市名，如 "广州市" */
    public String getCity() {
        return city;
    }

    /** 详细地址，如 "广东省广州市越秀区府前路1号" */
    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
