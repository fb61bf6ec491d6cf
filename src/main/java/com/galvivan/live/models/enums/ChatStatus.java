/*
 * Integer status codes for a chat; the values are not contiguous, skipping 5 and jumping to 98
 * through 100, with IGNORE at -1.
 */
package com.galvivan.live.models.enums;

public class ChatStatus {
    //statuses in chat
    public static final int IGNORE = -1;
    public static final int NONE = 0;
    public static final int ACTIVE = 1;
    public static final int CLOSED = 2;
    public static final int HIDDEN_FROM_PRECHAT = 3;
    public static final int STATUS_ONLY_ON_PRECHAT = 4;
    public static final int FREEZE_JOIN = 6;
    public static final int BLOCKED_FOR_ME = 98;
    public static final int REMOVED = 99;
    public static final int DELETED = 100;

}
