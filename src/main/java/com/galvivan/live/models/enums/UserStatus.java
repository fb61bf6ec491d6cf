/*
 * Integer user level codes. After NEWBIE at 1, each level steps up by 10, so ROCKIE is 11 and
 * SUPERSTAR10 is 81.
 */
package com.galvivan.live.models.enums;

public class UserStatus {
    public static final int NO_STATUS = 0;
    public static final int NEWBIE = 1;
    public static final int ROCKIE = 11;
    public static final int SKILLED = 21;
    public static final int SENIOR = 31;
    public static final int PRO = 41;
    public static final int EXPERT = 51;
    public static final int MASTER = 61;
    public static final int SUPERSTAR = 71;
    public static final int SUPERSTAR10 = 81;

}
