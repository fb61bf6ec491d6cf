package com.galvivan.live.workmanagers

import java.io.FileInputStream

suspend fun UploadFilesToCloudBlobWorker.`closeStreamCoroutine`(steam: FileInputStream) {
    steam.close()
}
