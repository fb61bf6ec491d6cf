/*
 * Sends the item's id and creator to the server's maximise-video call, then logs that it was sent.
 */
package live.player

import android.util.Log
import com.galvivan.live.live_elements.entities.LiveItem
import app.api.ServerApi

internal fun startWatchingCoroutine(item: LiveItem?) {
    ServerApi.maximiseVideo(item?.id, item?.creator, null)

    Log.d(LivePagerFragment::class.java.simpleName, "sent maximizedVideo")
}
