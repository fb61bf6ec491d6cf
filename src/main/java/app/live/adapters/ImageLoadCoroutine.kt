/*
 * Loads the image at a media path into the holder's rounded image view with Glide, bound to the
 * adapter's context as a FragmentActivity.
 */
package app.live.adapters

import app.live.adapters.LiveFeedAdapter.LiveViewHolder
import androidx.fragment.app.FragmentActivity
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.bumptech.glide.Glide
import com.galvivan.live.util.extensions.fixMediaPath

internal fun LiveFeedAdapter.imageLoadCoroutine(path: String, holder: LiveViewHolder) {
    Glide.with(context as FragmentActivity)
        .load(path.fixMediaPath())
        .into(holder.itemView.findViewById<RoundedImageView>(ViewIds.img))
}
