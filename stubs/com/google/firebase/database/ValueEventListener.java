/*
 * Stand-in for com.google.firebase.database.ValueEventListener (firebase-database, not served
 * here): hears the value at a path of the in-memory FirebaseDatabase. The in-memory store has no
 * access rules, so it never cancels a listener.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
