/*
 * Reports a loaded chat to the start-live callback as onSuccess with no item, while errors and the
 * other hook are ignored.
 */
package live.player

import com.galvivan.live.models.Chat
import app.disposables.b_2
import wn.s_2
import callbacks.StartLiveCallback

class ChatLoadCallback internal constructor(private val callback: StartLiveCallback?) :
    s_2<Chat> {
    override fun a(chat: Chat) {
        callback?.onSuccess(null)
    }

    override fun onError(e: Throwable) {
    }

    override fun c(d: b_2) {
    }
}
