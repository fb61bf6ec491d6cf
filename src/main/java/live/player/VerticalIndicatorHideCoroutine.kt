/*
 * Waits until the see-more indicator's sequence ends, then hides its wrapper if the fragment is
 * still added.
 */
package live.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvivan.live.R
import kotlinx.coroutines.delay

internal suspend fun verticalIndicatorHideCoroutine(offset: Long, stepDuration: Long, pauseDuration: Long, fragment: LivePagerFragment) {
    // For example, offset 500, step 300 and pause 100 ms give 500 + 1200 + 700 = 2400 ms.
    delay(offset + 4 * stepDuration + 7 * pauseDuration)
    if (fragment.isAdded) {
        val seeMoreWrapper = fragment.findCachedViewById(R.id.seeMoreWrapper) as ConstraintLayout
        seeMoreWrapper.visibility = View.GONE
    }
}
