/*
 * Acts only when failed is false and a view is given, by posting work to the row's circular
 * progress bar.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun VideoDownloadFailure(
    failed: Boolean,
    view: View?,
    message: Message,
    adapter: ChatInnerFastAdapter,
) {
    if (!failed && view != null) {
        view.findViewById<ProgressBar?>(ViewIds.circularProgressBar)?.post(object : Runnable {
            override fun run() {
                val bar = view.findViewById<ProgressBar>(ViewIds.circularProgressBar)
                // This runs later on the main thread, only if the bar's tag still equals the bare
                // message id, and then passes the bar, the retry-or-cancel button and View.GONE to
                // MessageItemBinder.updateProgressBar.
                if (bar.tag != null && bar.tag == message.messageId) {
                    val button = view.findViewById<ImageView>(ViewIds.retryOrCancelButton)
                    MessageItemBinder.updateProgressBar(bar, button, View.GONE, message, adapter)
                }
            }
        })
    }
}
