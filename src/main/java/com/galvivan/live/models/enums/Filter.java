/*
 * String keys for search filters. Several values differ from their constant names, such as TEXT as
 * "textKey", FRESH as "freshonly" and DONATOR as "donatorOnly", which keeps its capital O. The
 * strings themselves are the keys, so a name alone does not tell you the value.
 */
package com.galvivan.live.models.enums;

public class Filter {
    public static final String ID = "id";
    public static final String TEXT = "textKey";
    public static final String CATEGORY = "category";
    public static final String SUBCATEGORY = "subcategory";
    public static final String LAST_JOINED = "last_joined";


    public static final String NON_CONTACT = "noncontact";
    public static final String CONTACT = "contact";
    public static final String MY_TALENTS = "mytalents";
    public static final String NOT_TALENTS_ONLY = "nottalentsonly";

    public static final String ONLINE = "online";
    public static final String COMPANY = "company";
    public static final String FEMALE = "female";
    public static final String MALE = "male";
    public static final String MATCH = "match";
    /**
     * TALENTS maps to "talentsonly", while MY_TALENTS and NOT_TALENTS_ONLY above use different
     * strings; match on the value, not the name.
     */
    public static final String TALENTS = "talentsonly";
    public static final String PUBLIC_GROUP = "haspublicgroup";
    public static final String FOLLOWING= "following";
    public static final String POPULAR = "popular";
    public static final String CHARITY = "charity";
    public static final String FRESH = "freshonly";
    public static final String SHOW_CURRENT = "showcurrent";
    public static final String INTEREST = "interest";
    public static final String COUNTRY = "country";
    public static final String DONATOR = "donatorOnly";
}
