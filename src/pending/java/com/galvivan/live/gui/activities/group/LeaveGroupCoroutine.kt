/*
 * Suspends for three seconds, then hides the dark filter container. It must be called from a
 * coroutine.
 */
package com.galvivan.live.gui.activities.group

import android.view.View
import android.widget.RelativeLayout
import kotlinx.coroutines.delay
import app.resources2.ViewIds

suspend fun leaveGroupCoroutine(activity: GroupInfoActivity) {
    delay(3000L)
    (activity.findCachedViewById(ViewIds.darkFilterContainer) as RelativeLayout).visibility = View.GONE
}
