/*
 * Integer codes 1 to 3: normal, change of number, or getting the secret again.
 */
package com.galvivan.live.models.enums;

public class VerifyCodeType {
    //what option was selected to verify number
    public final static int NORMAL = 1;
    public final static int CHANGE_NUMBER = 2;
    public final static int RE_GET_SECRET = 3;
}
