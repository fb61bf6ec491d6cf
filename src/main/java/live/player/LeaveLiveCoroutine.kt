/*
 * Passes the item, possibly null, to the callback's onSuccess.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import callbacks.StartLiveCallback

internal fun leaveLiveCoroutine(callback: StartLiveCallback?, item: LiveItem?) {
    callback?.onSuccess(item)
}
