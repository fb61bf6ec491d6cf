/*
 * Tells whether a picture can be shown: its source (a web address, a file or a content URI) is
 * read and decoded far enough to learn its size. Blocking; call it off the main thread.
 */
package helpers

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.InputStream
import java.net.URL

object ImageChecker {

    fun isImageValid(context: Context, uri: Uri): Boolean = try {
        open(context, uri)?.use { input ->
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(input, null, options)
            options.outWidth > 0 && options.outHeight > 0
        } ?: false
    } catch (e: Exception) {
        false
    }

    private fun open(context: Context, uri: Uri): InputStream? = when (uri.scheme) {
        "http", "https" -> URL(uri.toString()).openStream()
        else -> context.contentResolver.openInputStream(uri)
    }
}
