package com.valleza.cardbabyclient.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A location fix: the city it lies in and its coordinates.
 */
public class MyLocation {
    private String cityName;
    private LatLng latLng;

    public MyLocation(String cityName, LatLng latLng) {
        this.cityName = cityName;
        this.latLng = latLng;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
