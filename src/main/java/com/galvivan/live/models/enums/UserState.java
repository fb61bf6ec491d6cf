/*
 * String labels for three contact kinds: truffle, non truffle and system contacts.
 */
package com.galvivan.live.models.enums;

public class UserState {
    public static final String TRUFFLE_CONTACT = "truffle contact";
    public static final String NON_TRUFFLE_CONTACT = "non truffle contact";
    public static final String SYSTEM_CONTACT = "system contact";
}
