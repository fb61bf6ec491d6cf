/*
 * Suspends for three seconds, then hides the dark filter container. It must be called from a
 * coroutine.
 */
package com.galvivan.live.gui.activities.group

import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.delay
import app.resources2.ViewIds

suspend fun leaveGroupCoroutine(activity: GroupInfoActivity) {
    delay(3000L)
    (activity.findChildView(ViewIds.darkFilterContainer) as FrameLayout).visibility = View.GONE
}
