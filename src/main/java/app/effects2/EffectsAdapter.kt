/*
 * The broadcaster's AR mask picker list: one tile per EffectWrapper with the effect's preview
 * (loaded through the host's Glide request manager; the empty "no mask" entry shows the plain
 * tile), a download mark on effects still in the cloud and the spinner while one downloads. A tap
 * asks for the download of a cloud effect, or selects a downloaded one.
 */
package app.effects2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.RequestManager
import com.galvivan.live.R
import java.io.File

class EffectsAdapter(private val requestManager: RequestManager) :
    ListAdapter<EffectWrapper, EffectsAdapter.EffectViewHolder>(DIFF_CALLBACK) {

    private var clickListener: OnEffectClickListener? = null

    fun setOnEffectClickListener(listener: OnEffectClickListener?) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder =
        EffectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ar_mask, parent, false))

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class EffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val preview = view.findViewById<ImageView>(R.id.effectImageView)
        private val downloadMark = view.findViewById<ImageView>(R.id.effectDownloadBtn)
        private val downloading = view.findViewById<LottieAnimationView>(R.id.downloadingAnimationView)

        fun bind(wrapper: EffectWrapper) {
            val effect = wrapper.effect
            val image = effect.preview
            if (image.isNullOrEmpty()) {
                requestManager.clear(preview)
                preview.setImageResource(R.drawable.bg_effect_normal)
            } else {
                requestManager.load(if (URLUtil.isNetworkUrl(image)) image else File(image)).into(preview)
            }

            val inCloud = URLUtil.isNetworkUrl(effect.uri)
            downloadMark.visibility = if (inCloud && !wrapper.isDownloading) View.VISIBLE else View.GONE
            downloading.visibility = if (wrapper.isDownloading) View.VISIBLE else View.GONE
            if (wrapper.isDownloading) downloading.playAnimation() else downloading.cancelAnimation()

            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                if (inCloud) {
                    clickListener?.onEffectDownload(wrapper, position)
                } else {
                    clickListener?.onEffectSelected(wrapper, position)
                }
            }
        }
    }

    interface OnEffectClickListener {
        fun onEffectSelected(checkableEffect: EffectWrapper, position: Int)

        fun onEffectDownload(checkableEffect: EffectWrapper, position: Int)
    }
}
