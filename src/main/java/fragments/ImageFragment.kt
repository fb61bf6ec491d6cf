/*
 * One page of the confirm-pictures pager: the picture, or the first frame of the video, of the
 * selected medium at the page's position in the gallery selection.
 */
package fragments

import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.galvivan.live.gui.activities.multiselectgallery.GallerySelectBaseActivity
import com.nostra13.universalimageloader.core.ImageLoader

class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        val position = requireArguments().getInt("position")
        // Takes the value at this position in the map's iteration order; a null map or an
        // out-of-range position leaves the page as an empty view.
        val media = GallerySelectBaseActivity.selectedMedia?.values?.elementAtOrNull(position) ?: return image
        val path = media.path ?: return image
        // Media of type 3 show a thumbnail from the file; a null thumbnail leaves the page blank.
        if (media.mediaType == 3) {
            ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)?.let { image.setImageBitmap(it) }
        } else {
            ImageLoader.getInstance().displayImage(if (path.contains("://")) path else "file://$path", image)
        }
        return image
    }

    companion object {
        fun newInstance(position: Int): ImageFragment {
            val fragment = ImageFragment()
            // The position goes in the arguments so a re-created page finds the same medium.
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }
}
