/*
 * Timer task that hides the fragment's overlay by setting it to GONE on the UI thread.
 */
package live.player

import android.view.View
import java.util.TimerTask

internal class HideViewTask(val fragment: LiveBroadcastPlayerFragment) : TimerTask() {
    override fun run() {

        // isAdded is checked on the timer thread before posting. The posted block does not check
        // it again.
        if (fragment.isAdded) {
            fragment.requireActivity().runOnUiThread {  hideFragmentView(fragment) }
        }
    }
    private fun hideFragmentView(fragment: LiveBroadcastPlayerFragment) {
        fragment.setBottomBarVisibility(View.GONE, true)
    }

}
