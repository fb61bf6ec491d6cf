/*
 * Integer sort codes for search: 1 for position, 2 for recent.
 */
package com.galvivan.live.models.enums;

public class SearchOrderBy {
    public static final int POSITION = 1;
    public static final int RECENT = 2;
}
