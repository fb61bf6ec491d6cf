/*
 * Shows media items in a RecyclerView, each row with a thumbnail, a name and an upload progress
 * bar whose fill comes from a LinearLayout weight. onCreateViewHolder inflates the row binding,
 * and onBindViewHolder passes the item and its position to MediaViewHolder.bindItem. bindItem
 * fills the row and tags its root view with the item's mediaId. updateProgressByTag later finds
 * that row by the tag and redraws only its progress, so it works only after bindItem has tagged
 * the row. A row's close button opens a confirm dialog, and confirming reports the item to
 * listener.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.databinding.TlMediaGalleryItemBinding
import app.live.broadcast.SdCardManager
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import androidx.work.WorkManager
import tracing.ClickTracer
import java.io.File

/**
 * items is held by reference and read on every bind and count, so later changes to the list show
 * only after a RecyclerView notify call.
 */
class MediaItemAdapter(
    private val items: ArrayList<MediaItem>
) : RecyclerView.Adapter<MediaItemAdapter.MediaViewHolder>() {

    /**
     * Stays null until set; when null, confirming the stop dialog still runs the rest of the
     * button handler but reports nothing.
     */
    var listener: OnMediaItemClickListener? = null


    /**
     * Receives the item and its current adapter position when the user confirms the stop dialog on
     * that row.
     */
    interface OnMediaItemClickListener {
        fun onItemClicked(mediaItem: MediaItem, position: Int)

    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bindItem(items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * The id is the hash of mediaId widened to Long; a null mediaId gives 0, and two ids with
     * equal hashes share an id.
     */
    override fun getItemId(position: Int) = items[position].mediaId?.hashCode()?.toLong() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            TlMediaGalleryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Redraws one row's progress without a rebind by searching the activity's content view for the
     * view tagged viewTag, which bindItem sets to the mediaId. It returns silently when context is
     * not an AppCompatActivity or no view has that tag, for example when the row is scrolled off
     * and recycled.
     */
    fun updateProgressByTag(
        progress: Int,
        viewTag: String,
        context: Context,
    ) {
        if (context !is AppCompatActivity) return
        val view = context.findViewById<View>(android.R.id.content).findViewWithTag<View>(viewTag) ?: return

        val contentProgress = view.findViewById<View>(R.id.contentProgress)
        val contentProgressContainer = view.findViewById<View>(R.id.contentProgressContainer)
        val contentTitle = view.findViewById<TextView>(R.id.contentTitle)

        // -1 marks a failed upload: the container gets the failed background, the bar is hidden
        // and the title shows the generic error text.
        if (progress == -1) {
            contentProgressContainer.setBackgroundResource(R.drawable.media_progress_failed_bg)
            contentProgress.visibility = View.GONE
            contentTitle.text = TranslatorHolder.translator("lv_vid_ulpd_generic_err_ttl")
        } else if (progress < 99) {
            if (contentProgress != null) {
                val progressParam = contentProgress.layoutParams as LinearLayout.LayoutParams
                if (progressParam.weight != progress.toFloat()) {
                    progressParam.weight = progress.toFloat()
                    contentProgress.requestLayout()
                }
            }
        } else {
            val progress: View? = view.findViewById(R.id.contentProgress)
            val waveLoader: View? = view.findViewById(R.id.waveLoader)
            if (progress != null) {
                val progressParam = progress.layoutParams as LinearLayout.LayoutParams
                progressParam.weight = 100f
                progress.requestLayout()
            }
            waveLoader?.visibility = View.VISIBLE
        }

    }

    inner class MediaViewHolder(val binding: TlMediaGalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val defaultProgressContainerBg = binding.contentProgressContainer.background

        fun bindItem(mediaItem: MediaItem, position: Int) {
            // A "dummy" item hides the title and card and returns before any other view is
            // touched.
            if (mediaItem.mediaId == "dummy") {
                binding.title.visibility = View.GONE
                binding.cardView.visibility = View.GONE
                return
            } else {
                binding.title.visibility = View.VISIBLE
                binding.cardView.visibility = View.VISIBLE
            }
            // Position 0 shows the uploading header, position 1 hides the title but keeps its
            // space, and later positions remove it from layout.
            when (position) {
                0 -> {
                    binding.title.text = TranslatorHolder.translator("media_header_uploading")
                    binding.title.visibility = View.VISIBLE
                }
                1 -> {
                    binding.title.visibility = View.INVISIBLE
                }
                else -> {
                    binding.title.visibility = View.GONE
                }
            }
            // These views are reset on every bind because a recycled holder may still show the
            // previous item's state.
            binding.checkMark.visibility = View.GONE
            binding.contentTitle.text = mediaItem.realName
            binding.waveLoader.visibility = View.GONE
            if (mediaItem.type == MediaItem.Type.Video) {
                // The image step is skipped when the root tag already equals this mediaId, meaning
                // the holder last showed this same item, so rebinding for progress does not reload
                // the thumbnail.
                if (binding.root.tag != mediaItem.mediaId) {
                    binding.contentTypeImage.text = binding.root.context.getString(R.string.awesome_camera)
                    // Looks for thumbnail_<mediaId>.jpg in the compressed video directory;
                    // decodeFile gives null when the file is missing or unreadable.
                    val imagePath = "thumbnail_" + mediaItem.mediaId + ".jpg"
                    var bm: Bitmap? =
                        BitmapFactory.decodeFile(
                            File(
                                SdCardManager.getInstance(binding.root.context)
                                    .compressedVideoDir, imagePath
                            ).absolutePath
                        )
                    // No stored thumbnail: use the video's first frame instead
                    if (bm == null) {
                        // path must be non-null on this fallback, or the !! throws.
                        bm =
                            UtilsV2.loadVideoFirstFrameFromUri(
                                binding.root.context,
                                Uri.parse(mediaItem.path!!)
                            )
                    }
                    binding.contentImage.setImageBitmap(bm)
                }
            } else {
                if (binding.root.tag != mediaItem.mediaId) {
                    binding.contentTypeImage.text = binding.root.context.getString(R.string.awesome_image)
                    // Picasso loads the image asynchronously into contentImage.
                    Picasso.get().load(Uri.parse(mediaItem.path)).into(binding.contentImage)
                }
            }

            // The same progress rules as updateProgressByTag, applied from the item's stored
            // progress so a rebound row shows the latest known state.
            binding.contentProgressContainer.background = defaultProgressContainerBg
            binding.contentProgress.visibility = View.VISIBLE
            if (mediaItem.progress == -1) {
                binding.contentProgressContainer.setBackgroundResource(R.drawable.media_progress_failed_bg)
                binding.contentProgress.visibility = View.GONE
                binding.contentTitle.text = TranslatorHolder.translator("lv_upload_failed")
            } else if (mediaItem.progress < 99) {
                val progressParam =
                    binding.contentProgress.layoutParams as LinearLayout.LayoutParams
                if (progressParam.weight != mediaItem.progress.toFloat()) {
                    progressParam.weight = mediaItem.progress.toFloat()
                    binding.contentProgress.requestLayout()
                }
            } else {
                val progressParam =
                    binding.contentProgress.layoutParams as LinearLayout.LayoutParams
                progressParam.weight = 100f
                binding.waveLoader.visibility = View.VISIBLE
            }

            // The tag is set only after the image step, so the check above compares against the
            // previous item; it is also the key updateProgressByTag searches for.
            binding.root.tag = mediaItem.mediaId
            // The click listener is replaced on every bind so it captures the item now shown.
            binding.xBtn.setOnClickListener { view ->
                ClickTracer.trackClick(view)
                // The finally block ends click tracking even if building or showing the dialog
                // throws.
                try {
                    val dialog: AlertDialogFragment
                    dialog = AlertDialogFragment.build(
                        TranslatorHolder.translator("lv_stop_upload_ttl"),
                        TranslatorHolder.translator("lv_stop_upload_msg"),
                        arrayListOf(TranslatorHolder.translator("lv_stop_upload_ok")),
                        TranslatorHolder.translator("lv_stop_upload_cancel")
                    )
                    dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {

                        override fun onButtonClicked(buttonText: String) {
                            // absoluteAdapterPosition is read at click time rather than the bind
                            // position, since rows may have moved since binding.
                            this@MediaItemAdapter.listener?.onItemClicked(mediaItem, this@MediaViewHolder.absoluteAdapterPosition)

                            (WorkManager.getInstance(binding.root.context))
                                .cancelAllWorkByTag(mediaItem.mediaId!!)
                            // Both the listener call and the mediaId!! call run before dismissal;
                            // a null mediaId throws before the dialog closes.
                            dialog.dismiss()
                        }

                        override fun onBottomButtonClicked() {
                            dialog.dismiss()
                        }
                    })
                    // The row's context must be an AppCompatActivity, otherwise the cast throws.
                    dialog.showIfAbsent((binding.root.context as AppCompatActivity).supportFragmentManager)
                } finally {
                    ClickTracer.endTrack()
                }
            }
        }


    }

}
