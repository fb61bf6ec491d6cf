/*
 * Handles the three-button prompt for a feed item. The first button does nothing. The second
 * blocks the item's user and goes back. The third hides the item, first locally and then on the
 * server.
 */
package app.contacts

import androidx.recyclerview.widget.ConcatAdapter
import app.chat.ThreeButtonListener
import app.live.adapters.LiveFeedAdapter
import app.live.broadcast.ProfileActionsHelper
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveItemMoreActionsListener(
    private val fragment: ProfileFragment,
    private val user: LiveUser,
    private val item: LiveItem,
    private val index: Int,
) : ThreeButtonListener {

    override fun onFirstButton() {}

    override fun onSecondButton() {
        // user.id must be non-null. The back press right after the block request leaves the
        // profile screen.
        ProfileActionsHelper.blockUser(fragment.requireActivity(), user.id!!)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onThirdButton() {
        // The hidden flag is set before the row is rebound, so the rebind sees it. This code
        // expects the ConcatAdapter's child at position 1 to be the LiveFeedAdapter, and it stops
        // that adapter's playback first.
        item.isHidden = true
        fragment.binding.profileRecyclerView?.adapter?.let {
            val adapter = (it as ConcatAdapter).adapters[1] as LiveFeedAdapter
            adapter.stopPlayback(false, false)
            adapter.notifyItemChanged(index)
        }
        // The server request runs on the IO dispatcher in a new scope that is not tied to the
        // fragment's lifecycle. Failures reach UtilsV2's exception handler.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            HideItemCoroutine(fragment = fragment, item = item).run()
        }
    }
}
