/*
 * Told the adapter position of the item a snapping list has come to rest on (ArMasksFragment's
 * mask strip).
 */
package com.galvivan.live.live_elements.interfaces

interface SnapPositionListener {
    fun onSnapPosition(position: Int)
}
