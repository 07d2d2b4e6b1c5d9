/*
 * Converts between JSON text and plain Java values for the runner's script steps and printed
 * output. read parses one value with org.json's tokener, and toJava walks it recursively: objects
 * become LinkedHashMaps, arrays become ArrayLists, JSONObject.NULL becomes null, and other values
 * pass through. write walks Java values back into one StringBuilder, covering null, Maps,
 * Iterables, arrays of any element type, numbers and booleans, with anything else quoted from its
 * toString.
 */
package com.obrato.runner;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** JSON in and out for the runner: objects become Maps, arrays Lists; byte arrays print as their size. */
public final class Json {
    private Json() {
    }

    public static Object read(String text) throws JSONException {
        // Only the first value in the text is read; anything after it is not checked.
        return toJava(new JSONTokener(text).nextValue());
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Keys keep the order keys() yields them in, so write prints them back in that order.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // The NULL sentinel becomes Java null, so callers test for null; strings, numbers and
        // booleans come back as org.json parsed them.
        return value == JSONObject.NULL ? null : value;
    }

    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    /**
     * Branch order matters: null comes first because later branches call getClass, and byte[]
     * comes before the general array branch, so a 3-byte array prints as "<3 bytes>" in quotes,
     * not as [1,2,3].
     */
    private static void write(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof byte[]) {
            out.append("\"<").append(((byte[]) value).length).append(" bytes>\"");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                // Keys go through String.valueOf, so a null key prints as "null", and quote adds
                // the escaping.
                out.append(JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof Iterable || value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Iterable) {
                ((Iterable<?>) value).forEach(items::add);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            out.append('[');
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                write(items.get(i), out);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            out.append(JSONObject.quote(value.toString()));
        }
    }
}
