/*
 * After a failed download, hides the row's loader, clears the message's file path and sets its
 * download state to -1.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import app.resources2.ViewIds

fun TimedVideoDownloadFailure(
    view: View,
    message: Message,
) {
    view.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility =
        View.GONE
    message.filePath = ""
    message.messageDownloadState = -1
}
