/*
 * String markers for whether a message has been viewed.
 */
package com.galvivan.live.models.enums;

public class MessageViewed {
    public static final String VIEWED = "viewed";
    public static final String UNVIEWED = "unviewed";
}
