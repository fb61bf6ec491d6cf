/*
 * Integer codes for education level, ordered from NONE (0) to COLLEGE_GRAD (4).
 */
package com.galvivan.live.models.enums;

public class Education {
    public static final int NONE = 0;
    public static final int HOME_SCHOOLED = 1;
    public static final int FINISHED_HIGH_SCHOOL = 2;
    public static final int IN_COLLEGE = 3;
    public static final int COLLEGE_GRAD = 4;
}
