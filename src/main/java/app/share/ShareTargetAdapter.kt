/*
 * Shows apps that can receive a share, with each app's icon and label, in a RecyclerView. A tap on
 * a row reports only that app's package name to the listener.
 */
package app.share

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import app.resources2.ViewIds

class ShareTargetAdapter(
    private val items: List<ResolveInfo>,
    val packageManager: PackageManager,
    listener: OnPackageSelectedListener?
) : RecyclerView.Adapter<ShareTargetAdapter.ShareTargetViewHolder>() {

    /**
     * The listener can be changed only inside the adapter, and the click handlers read it at tap
     * time.
     */
    var listener: OnPackageSelectedListener? = listener
        private set

    interface OnPackageSelectedListener {
        fun onPackageSelected(packageName: String)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShareTargetViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareTargetViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.share_custom_element, parent, false)
        return ShareTargetViewHolder(layout)
    }

    inner class ShareTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ResolveInfo) {
            // Icon and label are loaded through the PackageManager on every bind, not cached per
            // item.
            val icon = item.activityInfo.applicationInfo.loadIcon(packageManager)
            val label = item.activityInfo.applicationInfo.loadLabel(packageManager).toString()
            val packageName = item.activityInfo.applicationInfo.packageName

            itemView.findViewById<ImageView>(ViewIds.shareToImg).setImageDrawable(icon)
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.shareToText).text = label
            // The lambda captures this item's package name, so a recycled holder reports whatever
            // item was bound to it last.
            itemView.setOnClickListener { listener?.onPackageSelected(packageName) }
        }
    }
}
