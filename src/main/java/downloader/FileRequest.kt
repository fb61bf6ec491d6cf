/*
 * One file to download: the server's base URL, the file's path on it and the local path to write.
 * overwrite decides whether an existing local file is downloaded again.
 */
package downloader

class FileRequest private constructor(
    val baseUrl: String,
    val relativePath: String,
    val destinationPath: String,
    val overwrite: Boolean
) {
    val url: String get() = baseUrl.trimEnd('/') + "/" + relativePath.trimStart('/')

    class Builder(
        private val baseUrl: String,
        private val relativePath: String,
        private val destinationPath: String
    ) {
        private var overwrite = false

        fun overwrite(overwrite: Boolean): Builder {
            this.overwrite = overwrite
            return this
        }

        fun build(): FileRequest = FileRequest(baseUrl, relativePath, destinationPath, overwrite)
    }
}
