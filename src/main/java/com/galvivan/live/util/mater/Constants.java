/*
 * Holds string identifiers for placeholder entries that serve as section headers in a contact
 * list, one for each group of users.
 */
package com.galvivan.live.util.mater;

public class Constants {

    // dummy contact used as the header for non-contact users
    public static final String DUMMY_FOR_NON_CONTACT_HEADER = "dummyForNonContactHeader";
    // dummy contact used as the header for contact users
    public static final String DUMMY_FOR_CONTACT_HEADER = "dummyForContactHeader";
    // dummy contact used as the header for non-truffleLive users
    public static final String DUMMY_FOR_TRUFFLELIVE_HEADER = "dummyForNonTruffleLiveHeader";

}
