/*
 * Integer transaction status codes; only ACTIVE (1) is defined.
 */
package com.galvivan.live.models.enums;

public class TransactionStatus {
    public final static int ACTIVE = 1;
}
