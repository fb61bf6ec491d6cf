/*
 * Integer gender codes from NONE (0) through OTHER (4).
 */
package com.galvivan.live.models.enums;

public class Gender {
    public final static int NONE = 0;
    public final static int MALE = 1;
    public final static int FEMALE = 2;
    public final static int NON_GENDER = 3;
    public final static int OTHER = 4;
}
