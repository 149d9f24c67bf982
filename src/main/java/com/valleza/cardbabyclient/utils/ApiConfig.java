package com.valleza.cardbabyclient.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址配置. Every request key N is served at {@code <host>/api/N}; the host is the system
 * property "cbb.api.host" (default http://127.0.0.1:8080), read once when the class loads.
 */
public class ApiConfig {

    private static final String HOST = System.getProperty("cbb.api.host", "http://127.0.0.1:8080");

    /**
     * The request keys the app uses.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 16, 18, 19, 20, 21, 22, 23, 24, 25,
            32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 48, 49, 50, 53, 56, 57, 65, 66, 67, 68, 69, 70, 71,
            72, 73, 257, 258, 259, 260, 261, 262, 263, 264, 265, 272, 273, 274, 275, 276, 277, 278,
            279, 280, 281, 288, 290, 291, 292, 293, 294, 295, 296, 297};

    public static final Map<Integer, String> apiPaths = new HashMap<>();
    public static final Map<Integer, String> apiUrls = apiPaths;
    public static final Map<Integer, String> urls = apiPaths;

    static {
        for (int key : KEYS) {
            apiPaths.put(key, HOST + "/api/" + key);
        }
        // The cards of one hobby (hobby/HobbyCardListActivity), a request the first commit holds no key for.
        apiPaths.put(58, HOST + "/api/58");
    }

    //图片地址前缀
    public static final String imageHost = HOST + "/img/";
    public static final String IMAGE_BASE_URL = imageHost;
    public static final String imageBaseUrl = imageHost;

    //H5页面
    public static final String mmHost = HOST + "/mm/";
    public static final String loanApplyIndexUrl = HOST + "/page/loanApplyIndex";
    public static final String cardNewZongUrl = HOST + "/page/cardNewZong";
    public static final String cardApplyIndexUrl = HOST + "/page/cardApplyIndex";

    /**
     * Loads the class, so the path table is filled before the first request.
     */
    public static void preload() {
    }
}
