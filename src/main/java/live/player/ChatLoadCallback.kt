/*
 * Reports a loaded chat to the start-live callback as onSuccess with no item, and a failed load as
 * onError; the other hook is ignored.
 */
package live.player

import com.galvivan.live.models.Chat
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver
import callbacks.StartLiveCallback

class ChatLoadCallback internal constructor(private val callback: StartLiveCallback?) :
    SingleObserver<Chat> {
    override fun onSuccess(chat: Chat) {
        callback?.onSuccess(null)
    }

    override fun onError(e: Throwable) {
        callback?.onError()
    }

    override fun onSubscribe(d: Disposable) {
    }
}
