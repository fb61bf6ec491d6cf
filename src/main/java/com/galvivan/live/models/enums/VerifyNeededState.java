/*
 * Integer codes 0 to 2 saying whether verification is needed and, if so, whether by dialog or
 * signup fragment.
 */
package com.galvivan.live.models.enums;

public class VerifyNeededState {
    //verify phone number state
    public final static int NO = 0;
    public final static int DIALOG = 1;
    public final static int SIGNUP_FRAGMENT = 2;

}
