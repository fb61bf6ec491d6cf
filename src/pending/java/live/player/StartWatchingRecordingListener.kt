/*
 * Answers the send manager's callback by starting StartWatchingCoroutine for one LiveItem.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.util.SendRecordingWatchManager
import pr.d1_2
import pr.h_2
import pr.o0_2

/**
 * The same item goes to every coroutine, and each callback starts another one.
 */
class StartWatchingRecordingListener(private val item: LiveItem) : SendRecordingWatchManager.StartWatchingRecordingListener {
    override fun onStartWatchingRecordingSent() {
        // Launches the follow-up coroutine for the item in a new scope on the dispatcher
        h_2.d(o0_2.a(d1_2.c()), null, null, StartWatchingCoroutine(item, null), 3, null)
    }
}
