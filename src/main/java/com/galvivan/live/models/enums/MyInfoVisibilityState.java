/*
 * Integer visibility codes 0 to 3: none, everyone, contacts, or non-contacts.
 */
package com.galvivan.live.models.enums;

public class MyInfoVisibilityState {

    public final static int NONE = 0;
    public final static int EVERYONE = 1;
    public final static int MY_CONTACTS = 2;
    public final static int NON_CONTACTS = 3;
}
