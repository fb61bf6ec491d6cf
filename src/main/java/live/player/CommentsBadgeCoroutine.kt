/*
 * Shows the sum of comments and replies on the comments badge, or hides the badge when the sum is
 * zero or less.
 */
package live.player

import android.view.View
import com.galvivan.live.live_elements.entities.Counters

private fun RecordedBroadcastPlayerFragment.commentsBadgeCoroutine(counters: Counters) {
    if ((counters.comments + counters.replies) > 0) {
        // Example: 3 comments and 2 replies show "5".
        binding.commentsNum.text = (counters.comments + counters.replies).toString()
        binding.commentsNum.visibility = View.VISIBLE
    } else {
        binding.commentsNum.text = ""
        // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
        binding.commentsNum.visibility = View.INVISIBLE
    }
}
