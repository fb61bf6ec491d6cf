/*
 * Backs a gallery list in which each row shows one image or video path and reports a tapped item
 * to the hosting gallery activity. Rows are recycled through a ViewHolder stored in the row's tag.
 * Each row's image view and play icon carry the path in their own tag, and one shared click
 * listener reads that tag back to learn which item was tapped.
 */
package app.live.adapters

import android.content.Context
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.gui.activities.TruffleGalleryActivity

class GalleryAdapter(context: Context, imagesPath: ArrayList<String>) : ArrayAdapter<String>(context, R.layout.truffle_gallery_row, imagesPath) {
    private val images: ArrayList<String>
    private val inflater: LayoutInflater
    /**
     * One listener serves every row, because the tapped item is identified by the view's tag and
     * not by any captured position.
     */
    private var clickListener = View.OnClickListener {
        openGalleryItem(it)
    }

    init {
        images = imagesPath
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    class ViewHolder {
        var imageView: ImageView? = null
        var playIcon: ImageView? = null
    }

    /**
     * Requires the adapter's context to be a TruffleGalleryActivity, and it passes the tagged path
     * on unchanged.
     */
    private fun openGalleryItem(view : View) {
        val fileName = view.tag as String
        (context as TruffleGalleryActivity).returnImage(fileName)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vi: View
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // row's tag so later calls can skip the findViewById lookups.
        if (convertView == null) {
            val inflater2 = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            vi = inflater2.inflate(R.layout.truffle_gallery_row, null)
            val holder = ViewHolder()
            holder.imageView = vi.findViewById<View>(R.id.iv1) as ImageView
            holder.playIcon = vi.findViewById<View>(R.id.ivPlay1) as ImageView
            vi.tag = holder
        } else {
            vi = convertView
        }
        val view = vi.tag as ViewHolder

        // Reset first, because a recycled row that last showed a video would otherwise keep its
        // play icon visible over an image.
        view.playIcon?.visibility = View.GONE
        val src = images[position]
        // Any path containing "video" is treated as a video. Its thumbnail is built synchronously
        // here, while images are loaded by Picasso.
        if (src.contains("video")) {
            //support for videos
            view.imageView?.let { Picasso.get().cancelRequest(it) }
            val thumb = ThumbnailUtils.createVideoThumbnail(src, MediaStore.Video.Thumbnails.MINI_KIND)
            view.imageView?.setImageBitmap(thumb)
            view.playIcon?.visibility = View.VISIBLE
        } else {
            Picasso.get().load(src).into(view.imageView)
        }

        // Both views are tagged with the current path on every bind, so a recycled row reports the
        // new item and not the old one.
        view.imageView?.tag = src
        view.imageView?.setOnClickListener(clickListener)

        view.playIcon?.tag = src
        view.playIcon?.setOnClickListener(clickListener)
        return vi
    }
}
