// Stand-in for the app's backend, which can't be had: the stand-in server's answers to the app's numbered requests.
package com.valleza.cardbabyclient.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The live requests, by the integer key the app's ApiConfig maps to {@code /api/N}. Each answer is
 * the reply JSON (as maps and lists) in the envelope its caller parses. To serve another key, write
 * a method taking (params, data) and put it into {@link #KEYS}.
 */
final class LiveApi {

    /** One request: params are the decrypted (or plain) string params. */
    interface Api {
        Object reply(Map<String, String> p, Data d);
    }

    static final Map<Integer, Api> KEYS = new HashMap<>();

    /** Keys the app sends and reads in the clear. */
    static final Set<Integer> PLAIN = new HashSet<>(Arrays.asList(263));

    /** Keys that are web pages loaded by a WebView, not requests. */
    static final Set<Integer> PAGES = new HashSet<>(Arrays.asList(16, 262, 290, 291, 294));

    static {
        KEYS.put(20, (p, d) -> cities(d, false));
        KEYS.put(21, (p, d) -> cities(d, true));
        KEYS.put(50, LiveApi::refreshUser);
        KEYS.put(68, LiveApi::banners);
        KEYS.put(73, LiveApi::firstStartPopup);
        KEYS.put(263, LiveApi::cityByName);
        KEYS.put(297, LiveApi::searchHint);
        KEYS.put(32, Accounts::byPhone);
        KEYS.put(33, Accounts::register);
        KEYS.put(34, Accounts::login);
        KEYS.put(35, Accounts::changePassword);
        KEYS.put(39, Accounts::resetPassword);
        KEYS.put(40, Accounts::nickname);
        KEYS.put(258, Accounts::smsCode);
        KEYS.put(276, Accounts::avatar);
    }

    private LiveApi() {
    }

    /** 20 all cities, 21 the hot ones: D [City{cityFirstLetter, cityList:[{cityName, cityId}]}], by letter. */
    static Object cities(Data d, boolean hotOnly) {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Map<String, Object> c : d.list("cities")) {
            if (!hotOnly || "1".equals(Data.text(c.get("Hot")))) {
                groups.computeIfAbsent(Data.text(c.get("Letter")), k -> new ArrayList<>())
                        .add(obj("cityName", c.get("Name"), "cityId", Data.text(c.get("ID"))));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(obj("cityFirstLetter", g.getKey(), "cityList", g.getValue()));
        }
        return obj("data", out);
    }

    /** 50: the logged-in user again, by ID. C1. */
    static Object refreshUser(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "ID", p.get("ID"));
        if (user == null) {
            return fail("用户不存在");
        }
        return obj("code", 1, "msg", obj("data", Data.without(user, "PassWord")));
    }

    /** 68: the banners of one place, by code. {"data":{"bannerList":[AD]}}. */
    static Object banners(Map<String, String> p, Data d) {
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> b : d.filter("banners", "Code", p.get("code"))) {
            ads.add(Data.without(b, "Code"));
        }
        return obj("data", obj("bannerList", ads));
    }

    /** 73: the popup shown on a first start. {"code":1,"data":{URL, Title, Description}}. */
    static Object firstStartPopup(Map<String, String> p, Data d) {
        Map<String, Object> popup = d.object("firstStartPopup");
        if (popup == null) {
            return fail("暂无活动");
        }
        return obj("code", 1, "data", popup);
    }

    /** 263 (plain GET): a city's ID and its province's ID, by name. MD. */
    static Object cityByName(Map<String, String> p, Data d) {
        Map<String, Object> city = d.find("cities", "Name", p.get("cityName"));
        if (city == null) {
            return fail("没有该城市");
        }
        return obj("msg", obj("data", obj("ID", Data.text(city.get("ID")), "UpID", Data.text(city.get("UpID")))));
    }

    /** 297: the search box hint for a position. D SearchBase{KeyWord}. */
    static Object searchHint(Map<String, String> p, Data d) {
        Map<String, Object> hint = d.find("searchHints", "Position", p.get("Position"));
        if (hint == null) {
            return fail("没有搜索提示");
        }
        return obj("data", obj("KeyWord", hint.get("KeyWord")));
    }

    /** The failure shape: {"code":0,"msg":text}. */
    static Map<String, Object> fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    /** A JSON object from name, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
