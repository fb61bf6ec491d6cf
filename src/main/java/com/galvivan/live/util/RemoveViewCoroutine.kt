/*
 * Removes the banner from its layout after 650 ms, the same length as the hiding transition.
 */
package com.galvivan.live.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay

internal suspend fun removeViewCoroutine(
    layout: ConstraintLayout,
    view: View
) {
    delay(650L)
    layout.removeView(view)
}
