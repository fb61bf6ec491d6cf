package com.galvivan.live.live_elements.activities.broadcast

import android.view.View
import pr.x0_2

/**
 * After x0_2.a(2000L) returns, focuses the chat type box and restores a visible overlay.
 */
internal suspend fun LiveBroadcastActivity.focusTypeBoxAfterGift(isOverlayVisible: Boolean) {
    x0_2.a(2000L)
    chatFragment?.focusTypeBoxDelayed()
    if (isOverlayVisible) setOverlayVisibility(View.VISIBLE)
}
