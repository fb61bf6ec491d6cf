/*
 * Reports failure to the optional callback and carries no error details.
 */
package com.galvivan.live.live_elements.activities.broadcast

import callbacks.StartLiveCallback

/**
 * Body of the coroutine run when ending the live failed: reports the error to the callback.
 */
internal fun endLiveErrorCoroutine(callback: StartLiveCallback?) {
    callback?.onError()
}
