/*
 * Stand-in for com.fenriro.sdk.utils.LogRecordCallback, the receiver the effects SDK's native
 * layer (not rebuilt here) hands its log records to; the project's UtilityManager only registers
 * it.
 */
package com.fenriro.sdk.utils;

public interface LogRecordCallback {
}
