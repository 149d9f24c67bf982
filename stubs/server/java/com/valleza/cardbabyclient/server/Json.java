// Stand-in for the app's backend, which can't be had: the JSON reader and writer of the stand-in server.
package com.valleza.cardbabyclient.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON for the stand-in server: objects are {@code LinkedHashMap}, arrays {@code ArrayList},
 * numbers {@code Long} or {@code Double}. {@link #parseParams} reads the app's hand-built params.
 */
final class Json {

    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    /** Parses well-formed JSON. */
    static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        p.skipSpace();
        if (p.i != text.length()) {
            throw p.error("trailing text");
        }
        return v;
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
        StringBuilder b = new StringBuilder();
        write(b, v, host);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v, String host) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    b.append(',');
                }
                first = false;
                quote(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue(), host);
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) {
                    b.append(',');
                }
                first = false;
                write(b, o, host);
            }
            b.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            quote(b, host == null ? v.toString() : v.toString().replace("${host}", host));
        }
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        b.append('"');
    }

    private Object value() {
        skipSpace();
        if (i >= s.length()) {
            throw error("unexpected end");
        }
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            skipSpace();
            if (peek('}')) {
                return m;
            }
            do {
                skipSpace();
                String k = string();
                skipSpace();
                expect(':');
                m.put(k, value());
                skipSpace();
            } while (peek(','));
            expect('}');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++;
            skipSpace();
            if (peek(']')) {
                return l;
            }
            do {
                l.add(value());
                skipSpace();
            } while (peek(','));
            expect(']');
            return l;
        }
        if (c == '"') {
            return string();
        }
        if (s.startsWith("true", i)) {
            i += 4;
            return Boolean.TRUE;
        }
        if (s.startsWith("false", i)) {
            i += 5;
            return Boolean.FALSE;
        }
        if (s.startsWith("null", i)) {
            i += 4;
            return null;
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
            i++;
        }
        String n = s.substring(start, i);
        if (n.isEmpty()) {
            throw error("unexpected '" + c + "'");
        }
        if (n.contains(".") || n.contains("e") || n.contains("E")) {
            return Double.valueOf(n);
        }
        return Long.valueOf(n);
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (i < s.length()) {
            char c = s.charAt(i++);
            if (c == '"') {
                return b.toString();
            }
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            } else {
                b.append(c);
            }
        }
        throw error("unterminated string");
    }

    private boolean peek(char c) {
        if (i < s.length() && s.charAt(i) == c) {
            i++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!peek(c)) {
            throw error("expected '" + c + "'");
        }
    }

    private void skipSpace() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("JSON: " + what + " at " + i);
    }
}
