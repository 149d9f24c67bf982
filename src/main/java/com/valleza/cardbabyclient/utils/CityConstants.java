/*
 * Holds two shared, mutable static city lists plus a request code and two string keys for
 * returning a city's name and id.
 */
package com.valleza.cardbabyclient.utils;

import com.valleza.cardbabyclient.model.City;

import java.util.List;

public class CityConstants {
    public static List<City> cities;
    public static List<City> hotCities;
    public static final int CITY_REQUEST_CODE = 1365;

    /**
     * RESULT_CITY_NAME  返回数据cityName key
     */
    public static final String CITY_NAME_KEY = "RESULT_CITY_NAME";
    public static final String CITY_ID_KEY = "RESULT_CITY_ID";

}
