/*
 * Checks whether the media at a path is a gif and then loads it on the main thread, through
 * imageLoadCoroutine for gifs and through thumbLoadCoroutine for everything else.
 */
package app.live.adapters

import app.live.adapters.LiveFeedAdapter.LiveViewHolder
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.ads.BitmapUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun LiveFeedAdapter.resolveMediaCoroutine(
    holder: LiveViewHolder,
    path: String
) {
    // Only an exact true picks the gif branch, so a false or null result falls through to the
    // thumbnail load.
    BitmapUtils2.checkIfGif(context as AppCompatActivity, Uri.parse(path))
        .also {
            // Gifs load at the original size, other images as a 200 px version
            if (it == true) {
                // Each branch launches in a new Main scope, so Glide runs on the UI thread and
                // this function returns without waiting for the load.
                CoroutineScope(Dispatchers.Main).launch {
                    imageLoadCoroutine(path, holder)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    thumbLoadCoroutine(path, holder)
                }
            }
        }
}
