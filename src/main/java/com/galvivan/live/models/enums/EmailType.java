/*
 * Integer codes for email kinds; only CONTACT_US (1) is defined.
 */
package com.galvivan.live.models.enums;

public class EmailType {
    public final static int CONTACT_US = 1;

}
