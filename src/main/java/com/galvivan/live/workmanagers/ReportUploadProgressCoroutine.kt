package com.galvivan.live.workmanagers

import androidx.work.workDataOf

suspend fun UploadFilesToCloudBlobWorker.`reportUploadProgressCoroutine`(percentage: Int) {
    reportProgressFor(workDataOf("progress" to percentage))
}
