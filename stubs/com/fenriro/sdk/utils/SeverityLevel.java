/*
 * Stand-in for com.fenriro.sdk.utils.SeverityLevel, an enum of the effects SDK's native utility layer,
 * which is not rebuilt here. The project's UtilityManager only passes its values to and from
 * native methods, so no values are named.
 */
package com.fenriro.sdk.utils;

public enum SeverityLevel {
}
