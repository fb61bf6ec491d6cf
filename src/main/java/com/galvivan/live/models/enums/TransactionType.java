/*
 * Integer codes 1 to 5 for transaction kinds, covering user creation, number and code
 * verification, activation and contacts.
 */
package com.galvivan.live.models.enums;

public class TransactionType {
    public final static int USER_CREATED = 1;
    public final static int VERIFICATION_NUMBER_REQUEST = 2;
    public final static int CODE_VERIFICATION_REQUEST = 3;
    public final static int USER_ACTIVATED = 4;
    public final static int CONTACTS_VERIFICATION = 5;
}
