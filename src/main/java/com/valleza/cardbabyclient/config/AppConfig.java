/*
 * Static mutable settings shared by the map pages; the two pages use separate flags but the same
 * city and coordinates.
 */
package com.valleza.cardbabyclient.config;

/**
 * 地图页共用的城市与中心点设置：选了城市时，请求用这里的城市和经纬度，而不用定位结果
 */
public class AppConfig {
    /** 是否已选城市（优惠地图页用） */
    public static boolean isCitySelected;
    /** 是否已选城市（网点地图页用） */
    public static boolean locationSet;
    /**
     * These stay null or 0.0 until a page sets them.
     */
    public static String city;
    public static double latitude;
    public static double longitude;
}
