/*
 * Builds the message's thumbnail URL and hands it to ImageLoader.getInstance().loadImage, with an ImageLoadListener bound to
 * this row.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.galvivan.live.models.Message
import com.nostra13.universalimageloader.core.ImageLoader

/** Displays a thumbnail loaded from the server, with cover-state awareness. */
fun displayThumbFromServer(message: Message, adapter: ChatInnerFastAdapter, view: View) {
    val url = message.getFixedThumbUrl(260)
    ImageLoader.getInstance().loadImage(url, ImageLoadListener(message, adapter, view))
}
