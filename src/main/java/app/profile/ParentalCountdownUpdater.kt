/*
 * Runnable that shows the parental countdown as hours-and-minutes text such as "2h 5m" and fills a
 * progress bar with the time left: total 120 and used 45 show 75 of 120. It does nothing once the
 * fragment is detached.
 */
package app.profile

import android.view.View
import android.widget.ProgressBar
import com.galvivan.live.customviews.TextViewFontNunitoExtraBold
import app.resources2.ViewIds

class ParentalCountdownUpdater(
    private val fragment: BroadcastSettingsFragment,
    private val hours: Long,
    private val minutes: Long,
    private val total: Long,
    private val used: Long
) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            (fragment.requireView().findViewById<View>(ViewIds.parentalCountdownValue) as TextViewFontNunitoExtraBold).text = "${hours}h ${minutes}m"
            (fragment.requireView().findViewById<View>(ViewIds.parentalProgress) as ProgressBar).max = total.toInt()
            (fragment.requireView().findViewById<View>(ViewIds.parentalProgress) as ProgressBar).progress = total.toInt() - used.toInt()
        }
    }
}
