package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import kotlinx.coroutines.delay

/**
 * After delay(2000L) returns, focuses the chat type box and restores a visible overlay.
 */
internal suspend fun LiveBroadcastActivity.focusTypeBoxAfterGift(isOverlayVisible: Boolean) {
    delay(2000L)
    chatFragment?.focusTypeBoxDelayed()
    if (isOverlayVisible) setOverlayVisibility(View.VISIBLE)
}
