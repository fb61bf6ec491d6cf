/*
 * Integer chat type codes; 1 through 5 run consecutively, while SUB_CHANNEL sits apart at 66.
 */
package com.galvivan.live.models.enums;

public class ChatType {
    // chat_types
    public static final int INDIVIDUAL = 1;
    public static final int GROUP = 2;
    public static final int LIST = 3;
    public static final int GROUP_ACTIVITY = 4;
    public static final int PUBLIC_GROUP = 5;
    public static final int SUB_CHANNEL = 66;
}
