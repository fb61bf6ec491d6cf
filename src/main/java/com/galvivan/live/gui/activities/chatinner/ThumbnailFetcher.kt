/*
 * Starts an asynchronous image load for the message's fixedUrl(200) and sends its progress and
 * result to a new listener bound to this row.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.nostra13.universalimageloader.core.ImageLoader
import com.galvivan.live.models.Message

/** Retrieves the picture thumbnail for a row. */
fun ThumbnailFetcher(
    message: Message,
    view: View,
    adapter: ChatInnerFastAdapter,
) {
    ImageLoader.getInstance()
        .loadImage(message.fixedUrl(200), ThumbnailLoadListener(view, message, adapter))
}
