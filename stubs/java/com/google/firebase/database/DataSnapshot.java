// Stand-in for Firebase Realtime Database's DataSnapshot over a parsed JSON node (null: the node does not exist).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(node instanceof JSONObject ? ((JSONObject) node).opt(key) : null);
    }

    /** The node as parsed: a leaf is a String, Boolean or Number; null when missing. */
    public Object getValue() {
        return node;
    }
}
