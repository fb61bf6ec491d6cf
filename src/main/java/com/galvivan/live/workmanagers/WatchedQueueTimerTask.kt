/*
 * Timer task that launches runUploadTask in GlobalScope on each tick while the shared message
 * queue is non-empty. Once the queue is empty, it cancels itself and clears the shared timer
 * field.
 */
package com.galvivan.live.workmanagers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.TimerTask

class WatchedQueueTimerTask : TimerTask() {
    override fun run() {
        if (UploadFilesToCloudBlobWorker.messageQueue.size > 0) {
            GlobalScope.launch {
                WatchedTimerTickContinuation.run()
            }
        } else {
            cancel()
            UploadFilesToCloudBlobWorker.timer = null
        }
    }
}
