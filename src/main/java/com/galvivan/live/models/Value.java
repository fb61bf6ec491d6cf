/*
 * Pairs an op log list with a user id and a last-modified string, using plain getters and setters.
 */
package com.galvivan.live.models;

import com.galvivan.live.models.oplog.OpLog;

import java.util.ArrayList;
import java.util.List;

public class Value {

    String lastModified;
    String userId;
    /**
     * Starts as an empty ArrayList, so getOpLog returns a list rather than null until setOpLog
     * replaces it. The getter hands out the live list, not a copy.
     */
    List<OpLog> opLog = new ArrayList<>();

    public String getLastModified() {
        return lastModified;
    }

    public List<OpLog> getOpLog() {
        return opLog;
    }

    public String getUserId() {
        return userId;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setOpLog(List<OpLog> opLog) {
        this.opLog = opLog;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
