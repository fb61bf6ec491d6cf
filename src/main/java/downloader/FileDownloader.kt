/*
 * Downloads one file at a time over OkHttp into the request's local path, reporting progress in
 * percent. A file already there is kept unless the request overwrites. cancel stops the download
 * in progress; its listener hears nothing more. Callbacks run on OkHttp's thread.
 */
package downloader

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloader private constructor() {

    /**
     * Calls use this default client until init swaps in one built from the caller's builder; a
     * swap only affects downloads started after it.
     */
    private var client: OkHttpClient = OkHttpClient()

    /**
     * Only the latest call is kept, so a second download replaces it here and cancel then stops
     * only that one while the earlier keeps running.
     */
    @Volatile
    private var current: Call? = null

    fun init(builder: OkHttpClient.Builder) {
        client = builder.build()
    }

    fun download(request: FileRequest, listener: FileDownloadListener) {
        val target = File(request.destinationPath)
        // Any existing file counts as done, with no progress callbacks and no network call, which
        // is why a partial file is deleted on write errors below.
        if (target.exists() && !request.overwrite) {
            listener.onSuccess(target)
            return
        }
        val call = client.newCall(Request.Builder().url(request.url).build())
        current = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call fails with an IOException, and it is dropped here so the
                // listener hears nothing after cancel.
                if (!call.isCanceled()) listener.onFailure(e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        // A non-2xx reply such as 404 is reported as "HTTP 404" and nothing is
                        // written to disk.
                        listener.onFailure("HTTP ${it.code}")
                        return
                    }
                    val body = it.body ?: run {
                        listener.onFailure("empty body")
                        return
                    }
                    // contentLength is -1 when the server sends no length; then every percent is 0
                    // and the reported total is 0 KB, since -1 / 1024 truncates to 0.
                    val total = body.contentLength()
                    try {
                        target.parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            target.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var written = 0L
                                var lastPercent = -1
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    written += read
                                    val percent = if (total > 0) (written * 100 / total).toInt() else 0
                                    // Progress is reported only when the whole percent changes, so
                                    // a large file gives at most 101 callbacks however many reads
                                    // it takes.
                                    if (percent != lastPercent) {
                                        lastPercent = percent
                                        listener.onProgress(percent, written / 1024, total / 1024)
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Removes the partial file so a later request without overwrite does not
                        // accept it as complete.
                        target.delete()
                        if (!call.isCanceled()) listener.onFailure(e.message)
                        return
                    }
                    if (!call.isCanceled()) listener.onSuccess(target)
                }
            }
        })
    }

    fun cancel() {
        // The call is cancelled before the reference is cleared, and its callbacks then check
        // isCanceled to stay silent.
        current?.cancel()
        current = null
    }

    companion object {
        private val instance = FileDownloader()

        @JvmStatic
        fun getInstance(): FileDownloader = instance
    }
}
