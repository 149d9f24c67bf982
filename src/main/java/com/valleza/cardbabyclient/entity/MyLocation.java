/*
 * Holds an address, a localCity string, and latitude and longitude as boxed Doubles, plus one
 * static shared instance.
 */
package com.valleza.cardbabyclient.entity;

import java.io.Serializable;

/**
 * 定位Bean
 */
public class MyLocation implements Serializable {

    private String address; // 地址
    private Double latitude; // 纬度
    private String localCity; // 自动定位城市
    private Double longitude; // 经度

    /**
     * Shared instance: getMyLocation creates it on first call, getLocation returns it as is and so
     * gives null before that, and setLocation replaces it for every caller.
     */
    private static MyLocation location;

    public static MyLocation getLocation() {
        return location;
    }

    public static synchronized MyLocation getMyLocation() {
        if (location == null) {
            location = new MyLocation();
        }
        return location;
    }

    public static void setLocation(MyLocation location) {
        MyLocation.location = location;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns null until setLatitude is called; unboxing that null into a double throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public String getLocalCity() {
        return localCity;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
