/*
 * Hears how one FileDownloader download goes: progress in percent with the kilobytes so far and in
 * all, then the written file or the reason it failed.
 */
package downloader

import java.io.File

interface FileDownloadListener {
    fun onSuccess(file: File?)

    fun onFailure(errMsg: String?)

    fun onProgress(progress: Int, downloadedLengthKb: Long, totalLengthKb: Long)
}
