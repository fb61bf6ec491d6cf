/*
 * String update-type constant; only the keyboard type update is defined.
 */
package com.galvivan.live.models.enums;

public class InnerChatUpdateType {
    public static final String KEYBOARD_TYPE_UPDATE = "keyboard_type_update";

}
