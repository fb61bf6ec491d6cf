/*
 * Takes the head of the shared upload message queue and, when its state allows, hands it to
 * SendMessageContinuation on the main dispatcher. Otherwise it completes the caller's deferred
 * with a failure carrying success=false. The worker companion's busy flag guards this step, so
 * only one head message is handled at a time.
 */
package com.galvivan.live.workmanagers

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.galvivan.live.util.mLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wraps the flag in work Data under the "success" key, and the result is always a failure.
 */
private fun QueueSendContinuation.failureWithSuccess(success: Boolean): ListenableWorker.Result {
    val data = workDataOf("success" to success)
    return ListenableWorker.Result.failure(data)
}

object QueueSendContinuation {
    suspend fun run(result: CompletableDeferred<ListenableWorker.Result>) {
        val companion = UploadFilesToCloudBlobWorker.Companion
        if (companion.isBusy) {
            result.complete(failureWithSuccess(false))
        } else {
            // With an empty queue, run returns without completing the deferred.
            if (UploadFilesToCloudBlobWorker.messageQueue.size > 0) {
                // Busy is set before the state check and is cleared either below or by
                // SendMessageContinuation.
                companion.setBusy(true)
                val messageWId = UploadFilesToCloudBlobWorker.messageQueue[0]
                for (size in 0 until UploadFilesToCloudBlobWorker.messageQueue.size) {
                    mLogger.printErrore(
                        "queue sendMediaWithWo2",
                        "$size ${UploadFilesToCloudBlobWorker.messageQueue[size]}"
                    )
                }
                // Proceeds only when the head's state equals READY and is not ADDED, so a missing
                // state entry is rejected.
                if (UploadFilesToCloudBlobWorker.messageStates[messageWId] == UploadFilesToCloudBlobWorker.UploadStatus.ADDED.value || (UploadFilesToCloudBlobWorker.messageStates[messageWId] != UploadFilesToCloudBlobWorker.UploadStatus.READY.value)) {
                    companion.setBusy(false)
                    result.complete(failureWithSuccess(false))
                } else {
                    withContext(Dispatchers.Main) {
                        SendMessageContinuation.run(messageWId, result)
                    }
                }
            }
        }
    }
}
