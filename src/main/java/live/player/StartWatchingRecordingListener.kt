/*
 * Answers the send manager's callback by starting StartWatchingCoroutine for one LiveItem.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.SendRecordingWatchManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * The same item goes to every coroutine, and each callback starts another one.
 */
class StartWatchingRecordingListener(private val item: LiveItem) : SendRecordingWatchManager.StartWatchingRecordingListener {
    override fun onStartWatchingRecordingSent() {
        // Launches the follow-up coroutine for the item in a new scope on the dispatcher
        CoroutineScope(Dispatchers.Main).launch { startWatchingCoroutine(item) }
    }
}
