/*
 * Stand-in for com.fenriro.sdk.recognizer.FeatureId, an enum of the effects SDK's native face
 * recognizer, which is not rebuilt here. The project's Recognizer only hands its values to native
 * methods, so no values are named.
 */
package com.fenriro.sdk.recognizer;

public enum FeatureId {
}
