package app.live.adapters

import app.live.adapters.LiveFeedAdapter.WideViewHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.resources2.ViewIds
import com.fenriro.sdk.core.ui.widget.RoundedImageView
import com.bumptech.glide.Glide
import com.galvivan.live.util.extensions.fixMediaPath

internal fun LiveFeedAdapter.blurThumbLoadCoroutine(
    holder: WideViewHolder,
    path: String
) {
    if ((context as AppCompatActivity)
        .lifecycle
        .currentState.isAtLeast(
            Lifecycle.State.STARTED
        )
    )
        // Glide is bound to the item view's context here, not to the adapter's context.
        // thumbnail(0.03f) first shows the same image at 3 percent size, so a 1000 px image
        // previews at 30 px until the full load arrives.
        Glide
            .with(holder.itemView.context)
            .load(
                path
                    .fixMediaPath(500)
            )
            .thumbnail(0.03f)
            .into(
                holder.itemView.findViewById<RoundedImageView>(
                    ViewIds.img2
                )
            )
}
