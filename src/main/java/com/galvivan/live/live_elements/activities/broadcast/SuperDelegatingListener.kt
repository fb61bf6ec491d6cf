/*
 * Implements Player.Listener, with onRenderedFirstFrame calling only its inherited implementation.
 */
package com.galvivan.live.live_elements.activities.broadcast

import androidx.media3.common.Player

class SuperDelegatingListener : Player.Listener {
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }
}
