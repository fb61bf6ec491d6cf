/*
 * Integer relationship status codes, from NONE (0) through WIDOWED (5).
 */
package com.galvivan.live.models.enums;

public class RelationShip {
    public final static int NONE = 0;
    public final static int SINGLE = 1;
    public final static int TAKEN = 2;
    public final static int MARRIED = 3;
    public final static int DIVORCED = 4;
    public final static int WIDOWED = 5;
}
