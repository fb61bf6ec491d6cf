/*
 * Saves the given playback position for the stream id in app preferences, but only when it is
 * nonzero.
 */
package app.live.adapters

import app.live.broadcast.AppPreferences

internal fun cancelPlayCoroutine(playbackPosition: Long, id: String) {

    if (playbackPosition != 0L) {
        AppPreferences.getInstance()
            .saveLivePosition(id, playbackPosition)
    }

}
