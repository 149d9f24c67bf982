// Stand-in for the app's backend, which can't be had: the JSON reader and writer of the stand-in server.
package com.valleza.cardbabyclient.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON for the stand-in server, through gson: objects are maps, arrays lists, numbers
 * {@code Long} or {@code Double}. {@link #parseParams} reads the app's params.
 */
final class Json {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .serializeNulls()
            .create();

    private Json() {
    }

    /** Parses well-formed JSON. */
    static Object parse(String text) {
        return GSON.fromJson(text, Object.class);
    }

    /**
     * Reads the params object the app sends: {"k":"v",...}, each value an escaped JSON string; a
     * key sent twice keeps its last value.
     */
    static Map<String, String> parseParams(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            out.put(e.getKey(), e.getValue().getAsString());
        }
        return out;
    }

    /** Writes a value; strings holding {@code ${host}} get host in its place. */
    static String write(Object v, String host) {
        return GSON.toJson(v).replace("${host}", host);
    }
}
