/*
 * Loads the full media path into the wide holder's second image view, but only while the adapter's
 * activity is at least STARTED.
 */
package app.live.adapters

import app.live.adapters.LiveFeedAdapter.WideViewHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.bumptech.glide.Glide
import com.galvivan.live.util.extensions.fixMediaPath

internal fun LiveFeedAdapter.startedImageLoadCoroutine(
    path: String,
    holder: WideViewHolder
) {
    // Below STARTED, for example when the activity is stopped or destroyed, nothing is loaded and
    // the view keeps whatever it already shows.
    if ((context as AppCompatActivity)
        .lifecycle
        .currentState.isAtLeast(
            Lifecycle.State.STARTED
        )
    )
        // Without braces, the if guards only this single Glide chain.
        Glide.with(context as FragmentActivity)
            .load(
                path
                    .fixMediaPath()
            )
            .into(holder.itemView.findViewById<RoundedImageView>(ViewIds.img2))
}
