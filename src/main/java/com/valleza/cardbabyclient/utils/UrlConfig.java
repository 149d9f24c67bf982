/*
 * Gives another name to ApiConfig's path table; both fields refer to one map.
 */
package com.valleza.cardbabyclient.utils;

import java.util.Map;

/**
 * 同 ApiConfig.apiPaths
 */
public class UrlConfig {
    public static final Map<Integer, String> urls = ApiConfig.apiPaths;
}
