/*
 * Holds one shared lambda that does nothing when invoked.
 */
package com.galvivan.live.live_elements.activities.broadcast

val NO_OP_ACTION: () -> Unit = {}
