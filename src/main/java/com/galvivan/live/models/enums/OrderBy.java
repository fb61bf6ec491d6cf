/*
 * Integer sort-order codes; 1 to 4 run consecutively, then the numbering resumes at 10 through 13.
 */
package com.galvivan.live.models.enums;

public class OrderBy {
    public static final int POSITION = 1;
    public static final int LAST_SEEN = 2;
    public static final int MEMBERS = 3;
    public static final int TALENT_STATUS = 4;
    public static final int SORT_BY_NAME = 10;
    public static final int FOLLOWERS = 11;
    public static final int MATCHING_ME = 12;
    public static final int VIEWER_LEVEL = 13;
}
