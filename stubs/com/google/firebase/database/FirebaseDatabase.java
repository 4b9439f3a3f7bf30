/*
 * Stand-in for the Firebase Realtime Database client, whose package no registry here serves and
 * whose server can't be had. The database is an in-memory tree of maps, loaded from
 * stubs/database.json on first use; value listeners hear of it on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    private final List<DatabaseReference> watched = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            // Data comes from a bundled database.json resource, read once, rather than from a
            // server; a missing or bad file makes the first getInstance throw.
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                instance.root.putAll((Map<String, Object>) fromJson(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/database.json can't be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeIf(String::isEmpty);
        return parts;
    }

    private static Object fromJson(Object json) throws Exception {
        Map<String, Object> node = new LinkedHashMap<>();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                node.put(String.valueOf(i), fromJson(array.get(i)));
            }
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, fromJson(object.get(key)));
            }
        } else {
            return json instanceof Number && !(json instanceof Double) ? (Object) ((Number) json).longValue() : json;
        }
        return node;
    }

    /** The node at path, or null where there is none. */
    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(path.get(path.size() - 1), value instanceof Integer ? (Object) ((Integer) value).longValue() : value);
        // Every write notifies each listener on an ancestor or descendant path even when the
        // stored value is unchanged, unlike the SDK, which fires only when data changes.
        for (int i = 0; i < watched.size(); i++) {
            List<String> at = watched.get(i).path;
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                deliver(watched.get(i), listeners.get(i));
            }
        }
    }

    void listen(DatabaseReference reference, ValueEventListener listener) {
        watched.add(reference);
        listeners.add(listener);
        deliver(reference, listener);
    }

    void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            watched.remove(i);
            listeners.remove(i);
        }
    }

    private void deliver(DatabaseReference reference, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onDataChange(new DataSnapshot(reference.path, get(reference.path)));
            }
        });
    }
}
