/*
 * Stand-in for com.fenriro.sdk.types.Data, a buffer type of the effects SDK's native engine (the
 * face recognizer and encoder are not rebuilt here, so nothing ever fills one). Written from the
 * project's recognizer and encoding classes, which only pass it along.
 */
package com.fenriro.sdk.types;

public final class Data {
}
