/*
 * Hides a gift banner four seconds after it starts: the banner is set to GONE through a
 * ConstraintSet with a 650 ms AutoTransition, and the go-live button fades back to full opacity.
 * The listener then hears of the send, and a separate coroutine removes the view once the
 * transition is over.
 */
package com.galvivan.live.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.GiftAnimationListener

internal suspend fun dismissPopupCoroutine(
    layout: ConstraintLayout,
    view: View,
    listener: GiftAnimationListener?,
    giftName: String?,
    value: Double,
    isTip: Boolean,
    response: SendTipResponse?
) {
    delay(4000L)
    val constraintSet = ConstraintSet()
    constraintSet.clone(layout)
    constraintSet.setVisibility(view.id, View.GONE)
    layout.findViewById<View>(R.id.mainActivityGoLiveBtn)?.animate()?.alpha(1f)
    val transition: Transition = AutoTransition()
    transition.duration = 650
    // Starting the delayed transition before applyTo lets the framework animate the visibility
    // change instead of jumping to it.
    TransitionManager.beginDelayedTransition(layout, transition)
    constraintSet.applyTo(layout)
    listener?.onSendSuccess(giftName, value, isTip, response)
    CoroutineScope(Dispatchers.Main).launch {
        removeViewCoroutine(
            layout, view
        )
    }
}
