// Stand-in for the app's backend, which can't be had: the JSON reader and writer of the stand-in server.
package com.valleza.cardbabyclient.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON for the stand-in server, through gson: objects are maps, arrays lists, numbers
 * {@code Long} or {@code Double}. {@link #parseParams} reads the app's hand-built params.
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
     * Reads the params object the app builds by string concatenation: {"k":"v",...} with nothing
     * escaped. A value ends at the quote that is followed by the next key or by the closing brace;
     * a key sent twice keeps its last value.
     */
    static Map<String, String> parseParams(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        String t = text.trim();
        if (t.startsWith("{")) {
            t = t.substring(1);
        }
        if (t.endsWith("}")) {
            t = t.substring(0, t.length() - 1);
        }
        int pos = 0;
        while (true) {
            int k0 = t.indexOf('"', pos);
            if (k0 < 0) {
                break;
            }
            int k1 = t.indexOf('"', k0 + 1);
            if (k1 < 0) {
                break;
            }
            String key = t.substring(k0 + 1, k1);
            int colon = t.indexOf(':', k1 + 1);
            if (colon < 0) {
                break;
            }
            int v = colon + 1;
            while (v < t.length() && Character.isWhitespace(t.charAt(v))) {
                v++;
            }
            int end;
            String value;
            if (v < t.length() && t.charAt(v) == '"') {
                end = valueEnd(t, v + 1);
                value = t.substring(v + 1, end);
                end++;
            } else {
                end = t.indexOf(',', v);
                if (end < 0) {
                    end = t.length();
                }
                value = t.substring(v, end).trim();
            }
            out.put(key, value);
            pos = end;
        }
        return out;
    }

    /** The closing quote of a raw value starting at from: one followed by ,"key": or by the end. */
    private static int valueEnd(String t, int from) {
        int q = t.indexOf('"', from);
        while (q >= 0) {
            String rest = t.substring(q + 1).trim();
            if (rest.isEmpty() || rest.matches("(?s),\\s*\"[^\"]*\"\\s*:.*")) {
                return q;
            }
            q = t.indexOf('"', q + 1);
        }
        return t.length();
    }

    /** Writes a value; strings holding {@code ${host}} get host in its place. */
    static String write(Object v, String host) {
        return GSON.toJson(v).replace("${host}", host);
    }
}
