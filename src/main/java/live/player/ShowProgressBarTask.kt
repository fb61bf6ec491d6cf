/*
 * Makes the fragment's WaveLoader progress bar visible; it changes a view, so it must run on the
 * main thread.
 */
package live.player

import android.view.View
import app.resources2.ViewIds
import com.galvivan.live.live_elements.customviews.WaveLoader

class ShowProgressBarTask(private val fragment: LivePagerFragment) {
    fun run() {
        (fragment.findCachedViewById(ViewIds.progressBar) as WaveLoader).visibility = View.VISIBLE
    }
}
