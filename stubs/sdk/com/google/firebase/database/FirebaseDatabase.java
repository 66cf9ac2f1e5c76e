// Stands in for Firebase Realtime Database (not served here): one in-memory JSON-like tree per process.
// Values are held as maps, lists, strings, numbers and booleans; listeners hear every write at, above or below
// their path, on the main thread, as the real client delivers them. Whatever plays the server (the backend
// stand-in of the tests) writes through the same public API: getReference("users/<id>").setValue(...).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();
    private Handler main;

    /**
     * Needs no FirebaseApp here, whereas the real getInstance fails when the default app has not
     * been initialised.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    // ---- the tree ----

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : Values.copy(root);
        for (String part : path.split("/")) {
            // A path through a list node reads as null, whereas the real database treats list
            // items as children keyed by their index.
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return Values.copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object plain) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (plain instanceof Map) root.putAll((Map<String, Object>) plain);
            } else {
                String[] parts = path.split("/");
                List<Map<String, Object>> chain = new ArrayList<>();
                Map<String, Object> node = root;
                for (int i = 0; i < parts.length - 1; i++) {
                    chain.add(node);
                    Object next = node.get(parts[i]);
                    if (!(next instanceof Map)) {
                        if (plain == null) { node = null; break; }
                        next = new LinkedHashMap<String, Object>();
                        node.put(parts[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (node != null) {
                    if (plain == null) node.remove(parts[parts.length - 1]);
                    else node.put(parts[parts.length - 1], plain);
                    // empty parents vanish, as in the real tree
                    for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        chain.get(i).remove(parts[i]);
                        node = chain.get(i);
                    }
                }
            }
        }
        for (Map.Entry<String, List<ValueEventListener>> e : snapshotOfListeners().entrySet()) {
            String at = e.getKey();
            // Every related listener hears each write, even one that leaves its value unchanged,
            // whereas the real client raises no event when the data stays the same.
            if (related(at, path)) for (ValueEventListener r : e.getValue()) deliver(at, r);
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    // ---- listeners ----

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list == null) return;
        list.removeIf(r -> r == listener);
        if (list.isEmpty()) listeners.remove(path);
    }

    private synchronized Map<String, List<ValueEventListener>> snapshotOfListeners() {
        Map<String, List<ValueEventListener>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<ValueEventListener>> e : listeners.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    private synchronized boolean stillListening(String path, ValueEventListener r) {
        List<ValueEventListener> list = listeners.get(path);
        return list != null && list.contains(r);
    }

    private void deliver(String path, ValueEventListener r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (stillListening(path, r)) r.onDataChange(new DataSnapshot(read(path)));
        });
    }
}
