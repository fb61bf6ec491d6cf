/*
 * After a download completes, stores the file path on the message and sets download state 2. If
 * the open MessageDestroyActivity shows the same message id, it receives the message and starts
 * playback.
 */
package com.galvivan.live.gui.activities.chatinner

import android.view.View
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.MessageDestroyActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import app.resources2.ViewIds
import java.io.File

fun TimedVideoDownloadSuccess(
    view: View,
    message: Message,
    file: File,
) {
    // Errors in the view and activity steps are swallowed and printed only when Util.isDebug() is
    // true; the database update below still runs and saves whatever fields were already set.
    try {
        view.findViewById<WaveLoader>(ViewIds.regularProgressBar).visibility =
            View.GONE
        message.filePath = file.absolutePath
        message.messageDownloadState = 2
        if (MessageDestroyActivity.Companion.activity != null) {
            if (MessageDestroyActivity.Companion.activity?.message?.messageId == message.messageId) {
                MessageDestroyActivity.Companion.activity?.message = message
                MessageDestroyActivity.Companion.activity?.startVideoPlayback()
            }
        }
    } catch (e: Exception) {
        if (Util.isDebug()) e.printStackTrace()
    }
    AppDatabase.getDatabase().phoneDao.updateMessage(message)
}
