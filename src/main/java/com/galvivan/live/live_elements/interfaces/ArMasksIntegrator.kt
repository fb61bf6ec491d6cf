/*
 * The host of the AR masks picker (ArMasksFragment): it applies the chosen mask, turns the masks
 * off while a choice is confirmed, and closes the picker.
 */
package com.galvivan.live.live_elements.interfaces

interface ArMasksIntegrator {
    /** The mask's URI, or null for no mask. */
    fun onMaskSelected(uri: String?)

    fun setMasksEnabled(enabled: Boolean)

    fun closeMasks()
}
