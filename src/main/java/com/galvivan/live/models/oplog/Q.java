/*
 * Holds a single id string behind a plain getter and setter.
 */
package com.galvivan.live.models.oplog;

public class Q {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
