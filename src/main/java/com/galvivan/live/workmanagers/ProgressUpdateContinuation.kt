/*
 * Packs a progress integer under the "progress" key and passes it to the worker's updateProgress.
 */
package com.galvivan.live.workmanagers

import androidx.work.Data

object ProgressUpdateContinuation {
    suspend fun run(worker: UploadFilesToCloudBlobWorker, progress: Int) {
        val data = Data.Builder()
            .putInt("progress", progress)
            .build()
        worker.updateProgress(data)
    }
}
