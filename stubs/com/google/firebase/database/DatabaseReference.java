/*
 * Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here):
 * one path in the in-memory FirebaseDatabase. A value listener hears the value at the path when it
 * is added and again after each write at, above or below the path, on the main thread.
 */
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(path, listener);
        return listener;
    }

    /**
     * Stores value (a String, Boolean, Number or Map of these) at the path; null removes it.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
