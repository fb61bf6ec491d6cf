/*
 * Integer flags for typing state: 0 for not typing, 1 for typing.
 */
package com.galvivan.live.models.enums;

public class KeyboardType {
    public static final int IS_NOT_TYPING_STATE = 0;
    public static final int IS_TYPING_STATE = 1;
}
