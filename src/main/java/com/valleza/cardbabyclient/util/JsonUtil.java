/*
 * Thin wrappers around one shared Gson: the Class overload suits plain types, the Type overload
 * generic ones, and the remaining methods are aliases.
 */
package com.valleza.cardbabyclient.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析工具类
 */
public class JsonUtil {

    /**
     * One Gson is shared by every caller; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * 按 TypeToken 给出的类型解析，例如 ArrayList&lt;Types&gt;
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T jsonToObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T jsonToList(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseList(String json, Type type) {
        return fromJson(json, type);
    }
}
