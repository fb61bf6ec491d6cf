/*
 * Extends PlaybackBase with setters for start, stop and Boolean visibility callbacks, plus a Mode
 * type with a Disabled case.
 */
package ui.control

import playback.PlaybackBase

interface PlaybackCallbacks : PlaybackBase {

    fun setStartCallback(callback: () -> Unit)

    fun setStopCallback(callback: () -> Unit)

    fun setVisibilityCallback(callback: (Boolean) -> Unit)

    sealed class Mode {
        object Disabled : Mode()
    }

}
