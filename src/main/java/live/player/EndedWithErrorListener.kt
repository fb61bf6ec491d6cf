/*
 * Live item callback that acts only when the returned item is flagged as ended with an error. It
 * then launches on the main dispatcher so the fragment's error handling runs on the UI thread.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.StartLiveCallback

class EndedWithErrorListener(
    private val fragment: LiveBroadcastPlayerFragment
) : StartLiveCallback {
    override fun onSuccess(liveItem: LiveItem?) {
        if (liveItem != null && liveItem.endedWithError) {
            CoroutineScope(Dispatchers.Main).launch {
                OnSuccessReconnectCoroutine(fragment).run()
            }
        }
    }

    override fun onError() {
    }
}
