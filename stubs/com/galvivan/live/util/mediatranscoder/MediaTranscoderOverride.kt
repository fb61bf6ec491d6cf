/*
 * Stand-in for the video transcoder the app ships as MediaTranscoderOverride (a copy of a
 * MediaCodec transcoding engine, not served here), written from UploadMediaItemWorker and
 * TranscodeListener. It does not re-encode: transcodeVideo copies the input to the output path on
 * its own thread, reports progress 1.0 and completion, or a failure when the copy fails.
 */
package com.galvivan.live.util.mediatranscoder

import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

class MediaTranscoderOverride private constructor() {

    interface Listener {
        fun onTranscodeProgress(progress: Double)

        fun onTranscodeCompleted()

        fun onTranscodeCanceled()

        fun onTranscodeFailed(exception: Exception)
    }

    /** The output format asked for; the copy keeps the input's. */
    class FormatStrategy

    fun transcodeVideo(input: FileDescriptor?, outPath: String, strategy: FormatStrategy?, listener: Listener) {
        thread(name = "MediaTranscoder") {
            try {
                if (input == null) throw IOException("no input")
                FileInputStream(input).use { source ->
                    FileOutputStream(outPath).use { source.copyTo(it) }
                }
                listener.onTranscodeProgress(1.0)
                listener.onTranscodeCompleted()
            } catch (e: Exception) {
                listener.onTranscodeFailed(e)
            }
        }
    }

    companion object {
        private val instance = MediaTranscoderOverride()

        @JvmStatic
        fun getInstance(): MediaTranscoderOverride = instance
    }
}
