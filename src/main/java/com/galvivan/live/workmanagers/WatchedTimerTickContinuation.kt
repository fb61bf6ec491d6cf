/*
 * Suspend entry point that only calls the upload worker companion's runUploadTask.
 */
package com.galvivan.live.workmanagers

object WatchedTimerTickContinuation {
    suspend fun run() {
        UploadFilesToCloudBlobWorker.Companion.runUploadTask()
    }
}
