/*
 * Integer codes for an activity's status, from NONE (0) through HIDDEN (4).
 */
package com.galvivan.live.models.enums;

public class ActivityStatus {

    public static final int NONE = 0;
    public static final int ACTIVE = 1;
    public static final int DELETED = 2;
    public static final int ENDED = 3;
    public static final int HIDDEN = 4;
}
