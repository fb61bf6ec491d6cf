/*
 * Shows uploaded media as a gallery of cards. Tapping a card adds it to or removes it from
 * selectedItems, and a remove button asks for confirmation before reporting the item to the
 * listener. Selection is matched by mediaId, capped by the content package maximum from live
 * settings, and drawn as a check mark plus a 15 dp inner margin. Each bind resets recycled views,
 * loads the thumbnail, wires both click handlers and asks for more items near the end of the list.
 * The click handlers assume the view context is an AppCompatActivity.
 */
package app.media

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.databinding.TlMediaGalleryItemBinding
import app.live.broadcast.AppModelManager
import tracing.ClickTracer
import app.ui.setMargins
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown

class MediaAdapter(
              val items: ArrayList<MediaItem>
) :
    RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    /**
     * Receives selection changes, load-more requests and confirmed removals; every call is
     * null-safe, so these events are dropped while no listener is set.
     */
    var listener: MediaAdapterListener? = null

    /**
     * Selected items in tap order; the root click handler keeps this at or below the package
     * maximum, and entries are matched by mediaId, not by object identity.
     */
    val selectedItems = ArrayList<MediaItem>()

    /**
     * Animates all four inner card margins from one dp value to another over 100 ms; each frame
     * truncates to whole dp before conversion, so 7.8 becomes 7 dp.
     */
    private fun animateCardMargins(fromMargin: Int, toMargin: Int, binding: TlMediaGalleryItemBinding) {
        val animator = ValueAnimator.ofFloat(fromMargin.toFloat(), toMargin.toFloat()).apply {
            duration = 100
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                binding.innerCardView.apply {
                    setMargins(
                        Util.dpToPx(animatedValue.toInt(), binding.root.context),
                        Util.dpToPx(animatedValue.toInt(), binding.root.context),
                        Util.dpToPx(animatedValue.toInt(), binding.root.context),
                        Util.dpToPx(animatedValue.toInt(), binding.root.context),
                    )
                }
            }
        }
        animator.start()
    }

    private fun updateSelection(binding: TlMediaGalleryItemBinding, mediaItem: MediaItem, animate: Boolean) {
        // Chooses the look from current membership in selectedItems, so the same method serves a
        // fresh bind and a tap; animate is true only for taps.
        if (selectedItems.any { it.mediaId == mediaItem.mediaId }) {
            binding.checkMark.visibility = View.VISIBLE
            binding.xBtn.visibility = View.GONE
            if (animate) {
                animateCardMargins(0, 15, binding)
            } else {
                binding.innerCardView.setMargins(
                    Util.dpToPx(15, binding.root.context),
                    Util.dpToPx(15, binding.root.context),
                    Util.dpToPx(15, binding.root.context),
                    Util.dpToPx(15, binding.root.context),
                )
            }
        } else {
            binding.checkMark.visibility = View.GONE
            binding.xBtn.visibility = View.VISIBLE
            if (animate) {
                animateCardMargins(15, 0, binding)
            } else {
                binding.innerCardView.setMargins(
                    Util.dpToPx(0, binding.root.context),
                    Util.dpToPx(0, binding.root.context),
                    Util.dpToPx(0, binding.root.context),
                    Util.dpToPx(0, binding.root.context),
                )
            }
        }
    }

    /**
     * Shows the translated package limit message as a top drop-down when a tap would go past the
     * selection maximum.
     */
    private fun showPackageLimitDialog(fragmentManager: FragmentManager) {
        TopInfoDropDown.newInstanceWithUnderline(
            TranslatorHolder.translator("package_max_items"),
            null, null, null, true, 3000,
            false, R.drawable.call_info_top_bg, false
        ).show(fragmentManager)
    }

    interface MediaAdapterListener {
        fun onMediaClicked(mediaItem: MediaItem, position: Int)

        fun onLoadMore()

        fun onSelectionChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Derives the id from the hash of mediaId, falling back to 0 when mediaId is null.
     */
    override fun getItemId(position: Int) = items[position].mediaId?.hashCode()?.toLong() ?: 0

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        vt: Int
    ): MediaViewHolder {
        val li = LayoutInflater.from(parent.context)
        val binding = TlMediaGalleryItemBinding.inflate(li, parent, false)
        return MediaViewHolder(binding)
    }

    inner class MediaViewHolder(private val binding: TlMediaGalleryItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(mediaItem: MediaItem, position: Int) {
            // Only the first item shows the header text; the second hides its title but keeps its
            // space, and later items remove it from layout.
            when (position) {
                0 -> {
                    binding.title.text = TranslatorHolder.translator("media_header_uploaded")
                    binding.title.isVisible = true
                }
                1 -> {
                    binding.title.isInvisible = true
                }
                else -> {
                    binding.title.isVisible = false
                }
            }
            // Resets views that a recycled holder may have left visible; updateSelection below
            // then sets the check mark from the real selection.
            binding.checkMark.isVisible = false
            binding.contentTitle.text = mediaItem.realName
            binding.waveLoader.isVisible = false
            binding.contentProgress.isVisible = false
            binding.contentProgressContainer.isVisible = false
            if (mediaItem.type == MediaItem.Type.Video) {
                // The type icon is set only when the root tag differs from mediaId plus the
                // suffix, and that tag is written at the end of bind, so rebinding the same item
                // leaves the icon as it is; a null mediaId gives the tag null_uploaded.
                val tagIcon = binding.root.tag != mediaItem.mediaId + "_uploaded"
                if (tagIcon) binding.contentTypeImage.text = binding.root.context.getString(R.string.awesome_camera)
            } else {
                val tagIcon = binding.root.tag != mediaItem.mediaId + "_uploaded"
                if (tagIcon) binding.contentTypeImage.text = binding.root.context.getString(R.string.awesome_image)
            }
            Glide.with(binding.root.context).load(mediaItem.getItemThumbFullPath(200)).into(binding.contentImage)
            // The remove button only opens a confirmation dialog; the item reaches the listener
            // later, through RemoveConfirmListener.
            binding.xBtn.setOnClickListener {
                ClickTracer.trace(it)
                // finish sits in finally, so tracing ends even if building or showing the dialog
                // throws.
                try {
                    val dialog = AlertDialogFragment.build(
                        TranslatorHolder.translator("lv_rem_media_ttl"),
                        TranslatorHolder.translator("lv_rem_media_msg"),
                        arrayListOf(TranslatorHolder.translator("lv_rem_media_ok")),
                        TranslatorHolder.translator("lv_rem_media_cancel")
                    )
                    dialog.setButtonListener(RemoveConfirmListener(this@MediaAdapter, mediaItem, this, dialog))
                    val fm = (binding.root.context as AppCompatActivity).supportFragmentManager
                    dialog.showIfAbsent(fm)
                } finally {
                    ClickTracer.finish()
                }
            }

            updateSelection(binding, mediaItem, false)

            binding.root.setOnClickListener {
                ClickTracer.trace(it)
                try {
                    val mediaId = mediaItem.mediaId
                    // The index is looked up by mediaId at click time, because the selection may
                    // have changed since binding.
                    val index = selectedItems.indexOfFirst { it.mediaId == mediaId }

                    if (index != -1) {
                        selectedItems.removeAt(index)
                        updateSelection(binding, mediaItem, true)
                        listener?.onSelectionChanged()
                    } else {
                        // Adding is refused once the count reaches the configured maximum; with a
                        // max of 5 and 5 selected, the tap shows the limit drop-down and nothing
                        // changes.
                        val maxItems = AppModelManager.getInstance().liveSettings2.contentPackage.itemsPerPackage.max
                        if (selectedItems.size < maxItems) {
                            selectedItems.add(mediaItem)
                            updateSelection(binding, mediaItem, true)
                            listener?.onSelectionChanged()
                        } else {
                            showPackageLimitDialog((binding.root.context as AppCompatActivity).supportFragmentManager)
                        }
                    }
                } finally {
                    ClickTracer.finish()
                }
            }

            // Requests more once the bound position is among the last four; with 20 items, binding
            // positions 16 through 19 calls onLoadMore once per bind.
            if (position >= items.size - 4){
                listener?.onLoadMore()
            }

            with(binding.root) {
                tag = mediaItem.mediaId + "_uploaded"
            }
        }

        /**
         * Handles the removal dialog's buttons for one bound item.
         */
        inner class RemoveConfirmListener(
            private val adapter: MediaAdapter,
            private val mediaItem: MediaItem,
            private val holder: MediaViewHolder,
            private val dialog: AlertDialogFragment
        ): AlertDialogFragment.ButtonListener {
            /**
             * The bottom button cancels, so it only dismisses.
             */
            override fun onBottomButtonClicked() = dialog.dismiss()

            override fun onButtonClicked(buttonText: String) {
                // Position is read at click time, so it reflects moves since binding; it is
                // RecyclerView.NO_POSITION if the holder is no longer bound.
                adapter.listener?.onMediaClicked(mediaItem, holder.absoluteAdapterPosition)
                dialog.dismiss()
            }
        }
    }
}
