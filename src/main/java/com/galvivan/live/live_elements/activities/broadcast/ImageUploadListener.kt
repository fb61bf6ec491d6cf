/*
 * Receives the outcome of a file upload for the live. An error shows the network error dialog. A
 * success writes the link into the settings and the item, choosing the image or frame fields by
 * mode, then preloads the image. It then launches uploadImageCoroutine on Dispatchers.IO with the
 * shared exception handler. That coroutine sends the settings and hands the response to
 * uploadResultCoroutine, which saves them and updates the activity.
 */
package com.galvivan.live.live_elements.activities.broadcast

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dialogs2.AlertDialogFragment

/**
 * Image upload success listener to use when uploading images.
 *
 * @property mode current StreamMode set
 * @property settings to update
 * @property item to update
 */
class ImageUploadListener internal constructor(
    private val mode: LiveBroadcastActivity.StreamMode,
    private val settings: BroadcastSettings,
    private val item: LiveItem,
    private val activity: LiveBroadcastActivity
) : FileUploadUtil.FileUploadSuccessListener {
    override fun onUploadError() {
        AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
    }

    override fun onUploadSuccess(uploadLink: String) {
        // Check which mode, decides which value in BroadcastSettings to update
        when (mode) {
            LiveBroadcastActivity.StreamMode.BROADCAST -> {
                settings.image = uploadLink
                item.liveImg = uploadLink
            }
            LiveBroadcastActivity.StreamMode.FRAME -> {
                settings.frameImage = uploadLink
                item.frameImg = uploadLink
            }
            else -> {
            }
        }

        // Load the image from its new link
        ImageLoader.getInstance().loadImage(
            uploadLink.fixMediaPath(null),
            null
        )

        // The settings and item are changed above before this launch, so the update sent to the
        // server already carries the new link.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            uploadImageCoroutine(
                activity,
                item,
                settings
            )
        }
    }
}
