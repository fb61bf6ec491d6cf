/*
 * Shows a list of checkable AR effects in a RecyclerView, with one view per effect inflated from a
 * layout the caller chooses. List updates are diffed through the shared callback from
 * getDiffCallback. Each bind stores the effect in the item's tag, loads a preview image, and sets
 * the download button and the downloading animation. A click reads the effect back from that tag,
 * so the most recent bind decides which callback the click reaches.
 */
package app.effects.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.net.toUri
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.layoutInflater
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.fenriro.sdk.core.ui.widget.BorderedImageView
import com.fenriro.sdk.core.ui.widget.CheckableArEffectView
import java.io.File
import actions.EffectImageLoader
import app.effects.model.CheckableArEffect
import com.galvivan.live.R

/**
 * The layout in effectLayoutId must have a CheckableArEffectView as its root, because the view
 * holder casts the inflated view to that type and throws ClassCastException otherwise.
 */
class EffectsAdapter(@LayoutRes private val effectLayoutId: Int) :
    ListAdapter<CheckableArEffect, EffectsAdapter.EffectViewHolder>(getDiffCallback()) {

    // Always null; an assigned loader is not kept.
    var imageLoader: EffectImageLoader?
        get() = null
        set(value) {}

    init {
        // Stable ids let RecyclerView keep item views across data set changes; the ids come from
        // getItemId.
        setHasStableIds(true)
    }

    private var listener: EffectClickListener? = null

    // Kept for the view holders created after this call; each holder takes it at creation.
    @JvmName("setEffectClickListener")
    fun setClickListener(listener: EffectClickListener?) {
        this.listener = listener
    }

    /**
     * Gives the type id of the first effect in the current list, or null when the list is empty.
     */
    val firstTypeId: Int?
        get() = if (currentList.isEmpty()) null else currentList[0].effect.typeId

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode widened to Long, so it depends on whatever
        // CheckableArEffect.hashCode covers.
        return getItem(position).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val effect = getItem(position)
        holder.bind(effect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        val view: View = parent.context.layoutInflater
            .inflate(effectLayoutId, parent, false)
        // attachToRoot is false because RecyclerView attaches item views itself.
        return EffectViewHolder(view, listener)
    }


    inner class EffectViewHolder(view: View, listener: EffectClickListener?) :
        RecyclerView.ViewHolder(view) {

        /**
         * The cast fails at holder creation if the inflated root is not a CheckableArEffectView.
         */
        private val effectView: CheckableArEffectView = view as CheckableArEffectView

        init {
            // Remote effects are passed on for download, local ones for selection.
            effectView.setOnClickListener {
                // The click listener is set once per holder, but holders are reused for other
                // items, so the effect is read from the tag that bind last wrote.
                val checkableArEffect = containerView.tag as? CheckableArEffect
                if (checkableArEffect != null) {
                    if (URLUtil.isNetworkUrl(checkableArEffect.effect.uri)) {
                        // adapterPosition is the holder's position when it is clicked, or
                        // RecyclerView.NO_POSITION (-1) if it is no longer bound.
                        listener?.onEffectDownloadRequested(checkableArEffect, adapterPosition)
                    } else {
                        // Tapping an effect that is already checked and checkable does nothing, so
                        // a selection is only reported when it would change the checked state or
                        // the effect cannot be checked.
                        if (checkableArEffect.isChecked && checkableArEffect.isCheckable) {
                            return@setOnClickListener
                        }
                        listener?.onEffectSelected(checkableArEffect)
                    }
                }
            }
        }

        fun bind(effect: CheckableArEffect) {
            // This must happen in every bind, because the click handler finds its effect only
            // through this tag.
            containerView.tag = effect

            val previewUri = effect.effect.preview
            // A network preview is parsed as a URI as it is. A local preview string is handled by
            // type id: 1000 parses the string, 1001 treats it as a file path and builds a file
            // URI, and any other type gets Uri.EMPTY. A null preview also gives Uri.EMPTY.
            val resolvedPreview =
                if (URLUtil.isNetworkUrl(previewUri)) {
                    previewUri?.toUri() ?: Uri.EMPTY
                } else if (previewUri != null) {
                    when (effect.effect.typeId) {
                        1000 -> previewUri.toUri()
                        1001 -> File(previewUri).toUri()
                        else -> Uri.EMPTY
                    }
                } else {
                    Uri.EMPTY
                }

            // When no preview URI can be resolved, the default effect background drawable is shown
            // instead, after any load still running for the item this view showed before. A
            // resolved preview is loaded with Glide.
            if (resolvedPreview == Uri.EMPTY) {
                Glide.with(containerView).clear(containerView.findViewById<BorderedImageView>(R.id.effectImageView))
                containerView.findViewById<BorderedImageView>(R.id.effectImageView)
                    .setImageResource(R.drawable.bg_effect_normal)
            } else {
                Glide.with(containerView).load(resolvedPreview)
                    .into(containerView.findViewById<BorderedImageView>(R.id.effectImageView))
            }


            effectView.effect = effect
            effectView.animateScale()


            // Holders are reused, so every branch sets the state of both the button and the
            // animation. This way no visibility left over from an earlier item survives.
            if (URLUtil.isNetworkUrl(effect.effect.uri)) {
                (effectView.findViewById<View>(R.id.downloadingAnimationView) as LottieAnimationView).visibility =
                    if (effect.isDownloading) View.VISIBLE else View.GONE

                // For a network effect that is downloading, the animation is shown and the button
                // is hidden. When it is not downloading, the button is shown and the animation is
                // hidden. Local effects hide both.
                if (effect.isDownloading) {
                    (effectView.findViewById<View>(R.id.downloadingAnimationView) as LottieAnimationView)
                        .playAnimation()
                    (effectView.findViewById<View>(R.id.effectDownloadBtn) as ImageView).visibility =
                        View.GONE
                } else {
                    (effectView.findViewById<View>(R.id.downloadingAnimationView) as LottieAnimationView)
                        .cancelAnimation()
                    (effectView.findViewById<View>(R.id.effectDownloadBtn) as ImageView).visibility =
                        View.VISIBLE
                }
            } else {
                (effectView.findViewById<View>(R.id.effectDownloadBtn) as ImageView).visibility =
                    View.GONE
                (effectView.findViewById<View>(R.id.downloadingAnimationView) as LottieAnimationView).visibility =
                    View.GONE
                (effectView.findViewById<View>(R.id.downloadingAnimationView) as LottieAnimationView)
                    .cancelAnimation()
            }
        }

        /**
         * Same as itemView; it is used for the tag and for view lookups in bind.
         */
        val containerView: View
            get() = itemView
    }

    /**
     * Callback to notify effect download request or selection of ready to play effect
     */
    interface EffectClickListener {
        /**
         * Notify client to start downloading requested effect
         */
        fun onEffectDownloadRequested(
            checkableArEffect: CheckableArEffect,
            position: Int
        )

        /**
         * With this callback client should start playing selected effect
         */
        fun onEffectSelected(checkableArEffect: CheckableArEffect)
    }
}
