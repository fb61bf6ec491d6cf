/*
 * Unpacks a downloaded effect archive into a folder beside it named after the archive, so
 * effects/Bunny.zip becomes effects/Bunny/, and returns that folder.
 */
package app.effects.util

import java.io.File
import java.util.zip.ZipInputStream

object ZipHelper {

    fun unzip(zipFile: File): File {
        val target = File(zipFile.parentFile, zipFile.nameWithoutExtension)
        target.mkdirs()
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(target, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        return target
    }
}
