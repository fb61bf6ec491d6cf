/*
 * Builds the message's thumbnail URL and hands it to d_2.i().m, with an ImageLoadListener bound to
 * this row.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.galvivan.live.models.Message
import ni.d_2

/** Displays a thumbnail loaded from the server, with cover-state awareness. */
fun displayThumbFromServer(message: Message, adapter: ChatAdapter, view: View) {
    val url = message.getFixedThumbUrl(260)
    d_2.i().m(url, ImageLoadListener(message, adapter, view))
}
