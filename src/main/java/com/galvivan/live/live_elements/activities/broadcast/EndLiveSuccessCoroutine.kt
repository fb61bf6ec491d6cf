/*
 * Gives the ended live item to the optional callback; nothing happens when the callback is null.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveItem
import callbacks.StartLiveCallback

/**
 * Body of the coroutine run when ending the live succeeded: passes the item to the callback.
 */
internal fun endLiveSuccessCoroutine(callback: StartLiveCallback?, item: LiveItem) {
    callback?.onSuccess(item)
}
