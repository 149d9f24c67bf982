/*
 * Parses JSON text with fastjson into typed objects or lists, taken from the top level, a "data"
 * field, or "data" inside "msg". Empty input gives null, and exceptions are printed and swallowed.
 */
package com.valleza.cardbabyclient.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
    public static <T> T parseObject(String json, Class<T> clz) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Any fastjson error is printed and null is returned.
                t = JSON.parseObject(json, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static <T> T parseDataObject(String json, Class<T> clz) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                // For {"data":{"id":1}} this parses {"id":1} into clz; a missing or non-object
                // "data" throws and the method returns null.
                String data = jsonObject.getJSONObject("data").toJSONString();
                t = JSON.parseObject(data, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static <T> T parseMsgDataObject(String json, Class<T> clz) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                // Same as parseDataObject one level deeper: the object must sit at msg.data, as in
                // {"msg":{"data":{...}}}.
                String data = jsonObject.getJSONObject("msg").getJSONObject("data").toJSONString();
                t = JSON.parseObject(data, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static <T> List<T> parseMsgDataList(String json, Class<T> clz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                // Expects an array at msg.data; a missing level throws and the method returns
                // null.
                String data = jsonObject.getJSONObject("msg").getJSONArray("data").toJSONString();
                list = JSON.parseArray(data, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static <T> List<T> parseDataList(String json, Class<T> clz) {
        List<T> list = null;
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Unlike the other methods, a failure after this point returns this empty list, not null.
        list = new ArrayList<T>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            String data = jsonObject.getJSONArray("data").toJSONString();
            list = JSON.parseArray(data, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
