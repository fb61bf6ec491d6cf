/*
 * Integer codes that tell an online-state request (0) from a response (1).
 */
package com.galvivan.live.models.enums;

public class OnlineState {
    public static final int ONLINE_REQUEST = 0;
    public static final int ONLINE_RESPONSE = 1;
}
