/*
 * Binds a grid of chat media messages, one square image per cell, and opens a viewer when a cell
 * is tapped. onBindViewHolder passes each Message to MediaViewHolder.bind, which picks a path by
 * message type. Type 4 shows a play icon and hands a thumbnail URL to ImageLoader.getInstance().displayImage, binding a tap
 * that opens the video player at once. Type 3 hides the icon and hands a URL to ImageLoader.getInstance().displayImage together
 * with an ImageLoadCallback, which binds the tap only when its c callback fires. Both paths size
 * their URLs from screenSize, measured once per adapter, and every tap runs through the
 * companion's trace wrappers.
 */
package app.live.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerApi
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.SquareImageView
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import java.util.ArrayList
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import tracing.ClickTracer

class MediaViewerAdapter(private val activity: Activity, private val context: Context, private val messages: ArrayList<Message>) :
    RecyclerView.Adapter<MediaViewerAdapter.MediaViewHolder>() {

    /**
     * Measured once when the adapter is built; a quarter of its width is the size passed for
     * thumbnails and images, e.g. 1080 px wide gives 270, and a twelfth sizes the play icon.
     */
    val screenSize: Point = Util.getScreenDimensions(context)

    override fun getItemCount() = messages.size

    /**
     * Item ids are just the positions, so an id names a slot, not a message.
     */
    override fun getItemId(pos: Int) = pos.toLong()

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) = holder.bind(messages[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.media_viewer_grid_item_layout, parent, false))
    }

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(message: Message?) {

            // Messages of any other type, or null, leave the cell's views as they were last set.
            if (message != null && message.type == 4) {      // video
                itemView.findViewById<ImageView>(ViewIds.media_viewer_grid_item_video_play_icon).visibility = View.VISIBLE

                // Default icon side of 35, replaced by a twelfth of the screen width, e.g. 1080 /
                // 12 = 90 px.
                var mSize = 35
                if (screenSize != null) {
                    mSize = (screenSize.x / 12).toInt()
                }
                var lp: ViewGroup.LayoutParams = itemView.findViewById<ImageView>(ViewIds.media_viewer_grid_item_video_play_icon).layoutParams
                lp.height = mSize
                lp.width = mSize
                itemView.findViewById<ImageView>(ViewIds.media_viewer_grid_item_video_play_icon).layoutParams = lp

                // Video cells get a thumbnail and a tap handler right away.
                bindMediaMessage(this@MediaViewerAdapter, message, itemView, absoluteAdapterPosition)
            }
            else if (message != null && message.type == 3) {
                itemView.findViewById<ImageView>(ViewIds.media_viewer_grid_item_video_play_icon).visibility = View.GONE
                itemView.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image)?.setOnClickListener(null)

                // Image cells get their tap handler only after ImageLoadCallback.onLoadingComplete is called with
                // the bitmap.
                bindTextMessage(this@MediaViewerAdapter, message, itemView, absoluteAdapterPosition)
            }
        }
    }

    private fun bindTextMessage(adapter: MediaViewerAdapter, message: Message, holder: View, position: Int) {
        adapter.loadFullImage(message, holder, position)
    }

    private fun bindMediaMessage(adapter: MediaViewerAdapter, message: Message, holder: View, position: Int) {
        adapter.loadThumbnail(message, holder, position)
    }

    /**
     * Carries the cell view, adapter, message and position into the ImageLoadingListener callbacks given to
     * ImageLoader.getInstance().displayImage, so the tap can be bound after loading; onLoadingFailed and onLoadingCancelled do nothing.
     */
    class ImageLoadCallback(private val holder: View?, private val adapter: MediaViewerAdapter, private val message: Message, private val position: Int): ImageLoadingListener {

        // shows the placeholder
        override fun onLoadingStarted(imageUri: String, view: View) {
            holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image)!!.setImageResource(R.drawable.truffle_placeholder)
        }

        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
        }

        // image is loaded: make it clickable
        override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
            adapter.onThumbnailLoaded(adapter, holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image), message, position)
        }

        override fun onLoadingCancelled(imageUri: String, view: View) {
        }
    }

    private fun loadFullImage(message: Message, holder: View?, position: Int) {
        // The image location comes from text; a null or empty text requests nothing and binds no
        // tap.
        if (message.text != null && message.text != "") {
            ImageLoader.getInstance().displayImage(message.fixedUrl(this.screenSize.x / 4), holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image), ImageLoadCallback(holder, this, message, position))
        }
    }

    private fun loadThumbnail(message: Message, holder: View?, position: Int) {
        if (message.getFixedThumbUrl(this.screenSize.x / 4) != "")
            ImageLoader.getInstance().displayImage(message.getFixedThumbUrl(this.screenSize.x / 4), holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image))
        else
            ImageLoader.getInstance().displayImage("file://" + message.url, holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image))
        // The tap is bound whether or not a thumbnail URL was found.
        bindFileClick(holder?.findViewById<SquareImageView>(ViewIds.media_viewer_grid_item_image), message, position)
    }

    private fun onThumbnailLoaded(adapter: MediaViewerAdapter, messageImage: ImageView?, message: Message, position: Int) {
        adapter.bindImageClick(messageImage, message, position)
    }

    private fun bindImageClick(messageImage: ImageView?, messageObj: Message, pos: Int) {
        if (messageImage != null)
            messageImage.setOnClickListener { view -> traceMessageClick(messageObj, this, pos, view) }
    }

    private fun bindFileClick(messageImage: ImageView?, messageObj: Message, pos: Int) {
        if (messageImage != null)
            messageImage.setOnClickListener { view -> traceFileClick(this, messageObj, view) }
    }

    companion object {
        /**
         * Runs the click between ClickTracer.onClickEnter and ClickTracer.onClickExit; the finally makes onClickExit run even when the
         * handler throws.
         */
        private fun traceMessageClick(message: Message, adapter: MediaViewerAdapter, position: Int, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onMessageClick(message, adapter, position, view)
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * Same bracketing as traceMessageClick, for video cells.
         */
        private fun traceFileClick(adapter: MediaViewerAdapter, message: Message, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onFileClick(adapter, message, view)
            }
            finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * A non-empty filePath wins and opens the local file with position -1; otherwise a
         * non-empty text is appended to the server's web URL and the adapter position is passed;
         * if both are empty the tap does nothing.
         */
        private fun onMessageClick(message: Message, adapter: MediaViewerAdapter, position: Int, view: View) {
            var filePath = message.filePath
            val tag = message.text
            if (filePath != null && filePath != "") {    // open local file
                ActivityNavigator.instance.openSlideImageViewer(adapter.activity, "file://" + message.filePath, message.messageId, message.chatId, -1, true, false)
            } else if (tag != null && tag != "") {     // open the file from the server
                ActivityNavigator.instance.openSlideImageViewer(adapter.activity, ServerApi.getInstance().getWebUrl() + message.text, message.messageId, message.chatId, position, true, false)
            }
        }

        /**
         * Videos always open from filePath; url and text are not consulted here.
         */
        private fun onFileClick(adapter: MediaViewerAdapter, message: Message, view: View) {
            var filePath = message.filePath
            ActivityNavigator.instance.openVideoPlayer(adapter.activity, filePath)
        }
    }
}
