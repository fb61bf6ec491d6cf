/*
 * Runs on each wish bot timer tick. While the fragment's live item has a wish bot and time
 * remains, it shows the formatted remaining time. Otherwise it disposes the fragment's timer
 * subscription and hides the timer views.
 */
package live.player

import app.ads.LiveUtils
import android.view.View
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition

internal class WishBotTimerAction(
    private val fragment: LiveBroadcastPlayerFragment
) : Function1<Long?, Unit> {
    /**
     * Lets this action serve as a (Long?) -> Unit callback; onWishBotTick never reads the tick
     * value.
     */
    override fun invoke(tick: Long?) {
        onWishBotTick(tick)
    }

    fun onWishBotTick(tick: Long?) {
        // Ticks that arrive after the fragment is detached are dropped.
        if (!fragment.isAdded) return

        val liveItem = fragment.liveItem
        // Without a start time or a bot, the remaining time is never asked for and stays 0.
        var timerEnded = liveItem.wishBotStartTime == null || liveItem.wishBot == null
        var remainingTime = 0L

        if (!timerEnded) {
            remainingTime = fragment.getWishBotRemainingSeconds()
            timerEnded = remainingTime <= 0
        }

        // Hide the wish bot timer once there is no wish bot or its time has run out
        if (timerEnded) {
            fragment.disposable!!.dispose()
            TransitionManager.beginDelayedTransition(fragment.binding.rootLayout, AutoTransition())
            fragment.binding.wishBotTimerLayout.getRoot().setVisibility(View.GONE)
            fragment.binding.wishBotTimerLayout.wishCounter.setVisibility(View.GONE)
            fragment.disposable!!.dispose()
        } else {
            if (fragment.binding.wishBotTimerLayout.wishTime != null) {
                fragment.binding.wishBotTimerLayout.wishTime.setText(
                    LiveUtils.formatCountdown(remainingTime)
                )
            } else {
                // With no text view to update, the timer stops.
                fragment.disposable!!.dispose()
            }
        }
    }
}
