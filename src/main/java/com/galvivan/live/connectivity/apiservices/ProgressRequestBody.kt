/*
 * Streams a file into an OkHttp request body in 2048-byte chunks and reports upload percentage to
 * an UploadCallbacks listener. For each chunk, writeTo posts a ProgressUpdater to the main thread,
 * then writes the chunk to the sink. Once the file is exhausted, it calls onFinish on the writing
 * thread.
 */
package com.galvivan.live.connectivity.apiservices

import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val mFile: File,
    private val mPath: String,
    var mListener: UploadCallbacks,
    private val content_type: String
) : RequestBody() {
    private val DEFAULT_BUFFER_SIZE = 2048

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    override fun contentType(): MediaType? {
        return "$content_type/*".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        return mFile.length()
    }

    override fun writeTo(sink: BufferedSink) {
        val length = mFile.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val fis = FileInputStream(mFile)
        var uploaded: Long = 0
        // use closes the stream even when a read or write throws, and such an exception propagates
        // to the caller of writeTo.
        fis.use { fis ->
            var read: Int
            while (fis.read(buffer).also { read = it } != -1) {
                // Report progress on the main thread before each chunk is written
                val updater = ProgressUpdater(uploaded, length)
                CoroutineScope(Dispatchers.Main).launch {
                    updater.run()
                }
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
            }
            mListener.onFinish()
        }
    }

    inner class ProgressUpdater(
        private val mUploaded: Long = 0L,
        private val mTotal: Long = 0L
    ) : Runnable {
        override fun run() {
            // Multiplying before dividing keeps integer precision: 1024 of 4096 bytes gives 102400
            // / 4096 = 25.
            mListener.onProgressUpdate((100 * mUploaded / mTotal).toInt())
        }
    }
}
