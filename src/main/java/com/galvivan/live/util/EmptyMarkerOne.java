/*
 * Declares an empty final class with no members or behaviour.
 */
package com.galvivan.live.util;

public final class EmptyMarkerOne {

}
