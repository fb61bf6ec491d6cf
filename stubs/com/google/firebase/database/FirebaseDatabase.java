/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here),
 * written from FirebaseTokenProvider and TokenModule. The server-backed store becomes a small store
 * in memory, one per database URL: it keeps what is written through DatabaseReference.setValue
 * and hands it to readers and listeners (see DatabaseReference). It starts empty; ".info/connected"
 * reads true, since the store is always at hand.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one in-memory tree per URL; a watch gets a snapshot posted to the main thread when added
 * and after each write that overlaps its path.
 */
public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    // Nested maps from child name to value or to the next map.
    private final Map<String, Object> root = new HashMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    private static final class Watch {
        final List<String> path;
        final ValueEventListener listener;

        Watch(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, u -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : Arrays.asList(path.split("/"))) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    synchronized Object read(List<String> path) {
        if (path.equals(List.of(".info", "connected"))) {
            return Boolean.TRUE;
        }
        Object node = root;
        for (String name : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(name);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                // Unlike Firebase, which lets a plain value stand at the root, a non-map value
                // written here leaves the root empty.
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) copy(value));
                }
            } else {
                Map<String, Object> node = root;
                for (String name : path.subList(0, path.size() - 1)) {
                    Object next = node.get(name);
                    if (!(next instanceof Map)) {
                        next = new HashMap<String, Object>();
                        node.put(name, next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    // Removing a parent's last child leaves that parent as an empty map, which
                    // read returns, whereas Firebase keeps no empty nodes and reads such a parent
                    // as null.
                    node.remove(last);
                } else {
                    node.put(last, copy(value));
                }
            }
        }
        for (Watch watch : watches) {
            if (startsWith(watch.path, path) || startsWith(path, watch.path)) {
                deliver(watch);
            }
        }
    }

    void watch(List<String> path, ValueEventListener listener) {
        Watch watch = new Watch(path, listener);
        watches.add(watch);
        deliver(watch);
    }

    private void deliver(Watch watch) {
        main.post(() -> {
            String key = watch.path.isEmpty() ? null : watch.path.get(watch.path.size() - 1);
            watch.listener.onDataChange(new DataSnapshot(key, read(watch.path)));
        });
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // Maps are copied, so a caller's later changes to its map do not reach the store.
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copied = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    copied.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
                }
            }
            return copied;
        }
        return value;
    }
}
