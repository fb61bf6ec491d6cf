/*
 * Downloads the broadcast settings' main image and optional theme image as bitmaps through Glide
 * and writes each to a fixed path from SdCardManager, one for the last broadcast and one for the
 * theme.
 */
package com.galvivan.live.util

import android.content.Context
import app.live.broadcast.SdCardManager
import com.bumptech.glide.Glide
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.util.extensions.fixMediaPath

fun saveBroadcastSettingsImages(settings: BroadcastSettings, context: Context) {
    // Any exception ends the whole function quietly; since the main image comes first, a null
    // image or failed load there also skips the theme image.
    try{
        // submit().get() blocks the calling thread until Glide finishes the load.
        settings.image!!.fixMediaPath(null).let { imagePath ->
            Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .submit()
                .get()
                .let { bitmap ->
                    SdCardManager.getInstance(context)
                        .saveBitmapToPath(
                            bitmap,
                            SdCardManager.getInstance(context).getLastBroadcastImagePath()
                        )
                }
        }
        // A null themeImage skips this step.
        settings.themeImage?.fixMediaPath(null)?.let { themeImagePath ->
            Glide.with(context)
                .asBitmap()
                .load(themeImagePath)
                .submit()
                .get()
                .let { bitmap ->
                    SdCardManager.getInstance(context)
                        .saveBitmapToPath(
                            bitmap,
                            SdCardManager.getInstance(context).getThemeBroadcastImagePath()
                        )
                }
        }
    }catch (e: Exception) {

    }
}
