/*
 * Reports analytics events through Umeng's MobclickAgent. The generic track call takes its event
 * id out of a params map. Each fixed-name helper builds its own string attribute map and sends one
 * event. Nothing is kept between calls.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为统计, recorded as Umeng events. The event id is the "behavior"; the other values go with
 * it as attributes.
 */
public class EventTracker {

    public static void track(Context context, Map<String, Object> params) {
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value becomes text through String.valueOf, so a number 3 becomes "3" and a
            // null value becomes "null".
            attributes.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // HashMap.remove both takes the id out of the attributes and returns it, so "behavior" is
        // not sent again as an attribute. If params has no "behavior" key, the event id passed is
        // null.
        MobclickAgent.onEvent(context, attributes.remove("behavior"), attributes);
    }

    public static void trackRegister(Context context, String behavior) {
        // The event is sent under the behavior name itself, with no attributes.
        MobclickAgent.onEvent(context, behavior);
    }

    public static void trackSearch(Context context, String keyword) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("keyword", keyword);
        MobclickAgent.onEvent(context, "app_search", attributes);
    }

    /**
     * @param clicks the filter names picked, may be null
     */
    public static void trackAdvancedSearch(Context context, int tab, Map<String, String> clicks) {
        Map<String, String> attributes = new HashMap<>();
        if (clicks != null) {
            // The filter names are copied first, so a filter keyed "tab" would be overwritten by
            // the tab number put after it.
            attributes.putAll(clicks);
        }
        attributes.put("tab", String.valueOf(tab));
        MobclickAgent.onEvent(context, "app_advanced_search", attributes);
    }

    public static void trackBankProgress(Context context, String bankName) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("bank_name", bankName);
        MobclickAgent.onEvent(context, "app_card_progress", attributes);
    }

    public static void trackListBrowse(Context context, String type, Object id, String name) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", type);
        // The id may be any object; String.valueOf turns it into text, and a null id gives "null".
        attributes.put("id", String.valueOf(id));
        attributes.put("name", name);
        MobclickAgent.onEvent(context, "app_list_browse", attributes);
    }

    public static void trackClick(Context context, String event, String page) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("page", page);
        MobclickAgent.onEvent(context, event, attributes);
    }

    public static void trackBankSearch(Context context, String behavior, String name) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("bank_name", name);
        MobclickAgent.onEvent(context, behavior, attributes);
    }

    public static void trackApplyProduct(Context context, String actionType, String id, String name) {
        Map<String, String> attributes = new HashMap<>();
        // The action type goes under the "page" key, the same key that trackClick uses for its
        // page.
        attributes.put("page", actionType);
        attributes.put("id", id);
        attributes.put("name", name);
        MobclickAgent.onEvent(context, "app_apply_product", attributes);
    }

    public static void trackShare(Context context, String name) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("name", name);
        MobclickAgent.onEvent(context, "app_share", attributes);
    }
}
