/*
 * Chooses how a wide live item's image is loaded: it checks for a gif and then starts
 * startedImageLoadCoroutine or blurThumbLoadCoroutine on the main thread.
 */
package app.live.adapters

import app.live.adapters.LiveFeedAdapter.WideViewHolder
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.ads.BitmapUtils2
import com.galvivan.live.live_elements.entities.LiveItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun LiveFeedAdapter.resolveLiveImageCoroutine(
    item: LiveItem,
    path: String,
    holder: WideViewHolder
) {
    // The gif test reads item.liveImg, while both loaders use path, so the choice only matches the
    // shown image when the two refer to the same media.
    BitmapUtils2.checkIfGif(context as AppCompatActivity, Uri.parse(item.liveImg))
        .also {
            if (it == true) {
                // The loads run in new Main scopes after this function returns, and each one
                // checks the STARTED state again by itself.
                CoroutineScope(Dispatchers.Main).launch {
                    startedImageLoadCoroutine(
                        path,
                        holder,
                    )
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    blurThumbLoadCoroutine(
                        holder,
                        path,
                    )
                }
            }
        }
}
