/*
 * Stand-in for the Firebase Realtime Database client: the data at one path when it was read.
 * getValue() gives a node keyed 0..n-1 as an ArrayList, another node as a HashMap, numbers as Long.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final List<String> path;
    private final Object node;

    DataSnapshot(List<String> path, Object node) {
        this.path = path;
        this.node = node;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * The key is taken as a single name, so "a/b" is not split into a path as the SDK's child
     * does.
     */
    public DataSnapshot child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DataSnapshot(childPath, node instanceof Map ? ((Map<?, ?>) node).get(key) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public Object getValue() {
        return copy(node);
    }

    /**
     * Only int and Integer are converted; any other class gets the raw list, map or value cast
     * unchecked, where the SDK maps the data onto a bean.
     */
    public <T> T getValue(Class<T> type) {
        Object value = getValue();
        if (value != null && (type == int.class || type == Integer.class)) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return (T) value;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean list = true;
        for (int i = 0; i < map.size(); i++) {
            list &= map.containsKey(String.valueOf(i));
        }
        if (list) {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                values.add(copy(map.get(String.valueOf(i))));
            }
            return values;
        }
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            values.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return values;
    }
}
