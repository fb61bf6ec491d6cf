/*
 * Ends a gift popup's life after it has been shown for four seconds. It animates the view to GONE
 * inside the root ConstraintLayout, reports the send success to the listener, and then launches
 * RemoveGiftPopupViewTask to remove the view once the 650 ms transition is done. Nothing happens
 * if the fragment is no longer added after the wait.
 */
package live.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.Fade
import listeners.GiftAnimationListener
import app.resources2.ViewIds
import com.galvivan.live.live_elements.entities.SendTipResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HideGiftPopupAnimationTask(private val fragment: LivePagerFragment) {
    // Hides the gift popup after a delay, notifies the listener and then removes the view
    suspend fun View.run(giftAnimationListener: GiftAnimationListener?, giftId: String, value: Double, isJoker: Boolean, sendTipResponse: SendTipResponse?) {
        delay(4000)
        // if Fragment is not added
        if(!fragment.isAdded) return
        ConstraintSet().apply { // Removing gift view with constraint layout animation
            // Cloning the root's current constraints first keeps every other view's layout
            // unchanged when the set is applied.
            clone(fragment.findCachedViewById(ViewIds.rootLayout) as ConstraintLayout)
            setVisibility(this@run.id, View.GONE)
            val transition: Transition = Fade()
            transition.setDuration(650)
            // beginDelayedTransition has to come before applyTo so that the visibility change is
            // animated and not instant.
            TransitionManager.beginDelayedTransition(fragment.findCachedViewById(ViewIds.rootLayout) as ConstraintLayout, transition)
            applyTo(fragment.findCachedViewById(ViewIds.rootLayout) as ConstraintLayout)
            giftAnimationListener?.onSendSuccess(giftId, value, isJoker, sendTipResponse)
            CoroutineScope(Dispatchers.Main).launch { with(RemoveGiftPopupViewTask(fragment)) { this@run.run() } }
        }
    }
}
