/*
 * Glide target that turns the loaded bitmap into a Base64 JPEG string and stores it on the
 * broadcast settings. In every outcome it then calls forwardWishBotSettings with the same
 * settings, orientation and callback, so setup goes on. When loading fails, the settings keep
 * whatever mini images they already had.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import java.io.ByteArrayOutputStream
import callbacks.StartLiveCallback

/**
 * Stores the loaded live image as a Base64 JPEG mini image in the settings, then
 * continues the broadcast setup, also when loading fails.
 */
class MiniImageLoadTarget(private val settings: BroadcastSettings,
                          private val activity: LiveBroadcastActivity,
                          private val orientation: LiveItem.Orientation, private val callback: StartLiveCallback?) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        // Nothing to do
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A new MiniImages object replaces any earlier one, so the non-null assertion below always
        // holds.
        settings.miniimages = LiveItem.MiniImages("")
        val stream = ByteArrayOutputStream()
        // Quality 100 keeps the most JPEG detail and gives the largest string.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        // NO_WRAP leaves out line breaks, so the string stays on one line.
        settings.miniimages!!.liveImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        activity.forwardWishBotSettings(settings, orientation, callback)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The failure does not stop setup; the settings are forwarded without a new mini image.
        super.onLoadFailed(errorDrawable)
        activity.forwardWishBotSettings(settings, orientation, callback)
    }
}
