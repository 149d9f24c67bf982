// Stand-in for the app's backend, which can't be had: the stand-in server's in-memory data.
package com.valleza.cardbabyclient.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data for one run, read from the data file on the class path. Tables are arrays of
 * objects under a name ("users", "cities", ...); writes change them until the server stops.
 */
final class Data {

    /** Class-path name of the data file (stubs/server/resources). */
    static final String FILE = "/server-data.json";

    private final Map<String, Object> root;

    @SuppressWarnings("unchecked")
    Data() throws IOException {
        InputStream in = Data.class.getResourceAsStream(FILE);
        if (in == null) {
            throw new IOException(FILE + " is not on the class path");
        }
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            root = (Map<String, Object>) Json.parse(new String(b.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    /** A table; an absent one is empty. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String table) {
        Object v = root.get(table);
        if (v == null) {
            v = new ArrayList<Map<String, Object>>();
            root.put(table, v);
        }
        return (List<Map<String, Object>>) v;
    }

    /** A single record such as "appVersion"; null when absent. */
    @SuppressWarnings("unchecked")
    Map<String, Object> object(String name) {
        return (Map<String, Object>) root.get(name);
    }

    /** The first row whose field, as text, equals value; null when none does. */
    Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : list(table)) {
            if (value != null && value.equals(text(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field, as text, equals value. */
    List<Map<String, Object>> filter(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list(table)) {
            if (value != null && value.equals(text(row.get(field)))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A field of the row whose ID, as text, is id's; "" when none is. */
    Object field(String table, Object id, String field) {
        Map<String, Object> row = find(table, "ID", text(id));
        return row == null ? "" : row.get(field);
    }

    /** One more than the largest number in the table's field. */
    long nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> row : list(table)) {
            max = Math.max(max, Long.parseLong(text(row.get(field))));
        }
        return max + 1;
    }

    /** Page number (counted from base; none is the first) of size rows (10 when none is given). */
    static <T> List<T> page(List<T> rows, String number, int base, String size) {
        int n = size == null || size.trim().isEmpty() ? 10 : Integer.parseInt(size);
        int from = Math.max(0, (number == null || number.trim().isEmpty() ? 0 : Integer.parseInt(number) - base) * n);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size()));
    }

    /** A value or text as a number; 0 when it is none or no number. */
    static double number(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time now, as the data's times are written. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A copy of row without the named fields (e.g. a password). */
    static Map<String, Object> without(Map<String, Object> row, String... fields) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** A value as the app's string params show it: 373, not 373.0; null stays null. */
    static String text(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : v.toString();
    }
}
