/*
 * Waits 750 ms, then makes the given image visible.
 */
package com.galvivan.live.util

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.delay

internal suspend fun showImageCoroutine(
    giftImage: ImageView
) {
    delay(750L)
    giftImage.visibility = View.VISIBLE
}
