// Stand-in for Firebase Realtime Database's DataSnapshot over a parsed JSON node (null: the node does not exist).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        Object value = node;
        for (String key : path.split("/")) {
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).opt(key);
            } else if (value instanceof JSONArray && key.matches("\\d+")) {
                value = ((JSONArray) value).opt(Integer.parseInt(key));
            } else {
                value = null;
            }
        }
        return new DataSnapshot(value);
    }

    /** String, Boolean, Long, Double, Map<String, Object> or List<Object>, as the SDK gives; null when missing. */
    public Object getValue() {
        return plain(node);
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = plain(object.opt(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
