/*
 * Integer codes 0 to 3, from MUTE_OFF to ALWAYS_RECEIVE, with two mute levels in between.
 */
package com.galvivan.live.models.enums;

public class MuteState {
    //mute options
    public final static int MUTE_OFF = 0;
    public final static int MUTE_WITH_NOTIFICATION = 1;
    public final static int MUTE_WITHOUT_NOTIFICATION = 2;
    public final static int ALWAYS_RECEIVE = 3;
}
