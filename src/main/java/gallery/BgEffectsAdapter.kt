/*
 * Lists the background pictures of the camera overlay as CheckableThumbView tiles; a tap on a
 * tile reports its thumb. The image loader, when given, is kept for the host; tiles show the
 * picture from its uri.
 */
package gallery

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import actions.EffectImageLoader
import app.resources2.ViewIds
import com.fenriro.sdk.cameraui.ui.widget.CheckableThumbView

internal class BgEffectsAdapter(
    val imageLoader: EffectImageLoader?,
    private val onOpenGallery: (() -> Unit)?,
    private val onThumbClicked: (BgEffectThumb) -> Unit,
) : ListAdapter<BgEffectThumb, BgEffectsAdapter.ThumbViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder =
        ThumbViewHolder(CheckableThumbView(parent.context, null))

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ThumbViewHolder(private val thumbView: CheckableThumbView) :
        RecyclerView.ViewHolder(thumbView) {

        fun bind(thumb: BgEffectThumb) {
            thumbView.setResource(thumb)
            thumbView.findViewById<ImageView>(ViewIds.thumbImageView).setImageURI(thumb.uri)
            thumbView.animateScale()
            thumbView.setOnClickListener { onThumbClicked(thumb) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BgEffectThumb>() {
            override fun areItemsTheSame(oldItem: BgEffectThumb, newItem: BgEffectThumb) = oldItem.uri == newItem.uri

            override fun areContentsTheSame(oldItem: BgEffectThumb, newItem: BgEffectThumb) = oldItem == newItem
        }
    }
}
