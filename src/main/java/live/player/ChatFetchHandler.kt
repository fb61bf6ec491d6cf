/*
 * Handles the JSON reply to a chat request. A reply with isSuccess true loads the chat from the
 * server (while the main activity exists), and ChatLoadCallback relays the result to the
 * start-live callback. HTTP failures and other replies report onError.
 */
package live.player

import androidx.fragment.app.FragmentActivity
import app.api.JsonResponseHandler
import com.galvivan.live.gui.activities.MainActivity
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import callbacks.StartLiveCallback
import app.repositories.ChatRepository
import io.reactivex.schedulers.Schedulers

class ChatFetchHandler internal constructor(private val chatId: String, private val callback: StartLiveCallback?, activity: FragmentActivity?) :
    JsonResponseHandler(activity, false) {
    override fun onFailure(
        statusCode: Int,
        headers: Array<Header>?,
        throwable: Throwable?,
        errorResponse: JSONObject?
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse)
        callback?.onError()
    }

    override fun onSuccess(
        statusCode: Int,
        headers: Array<Header>?,
        response: JSONObject?
    ) {
        super.onSuccess(statusCode, headers, response)
        // A null response or a missing flag counts as failure through the false default.
        if (response?.optBoolean("isSuccess", false) == true) {
            val mainActivity = MainActivity.instance
            // With no main activity, the callback hears nothing. The chat is loaded from the
            // server on the io scheduler.
            if (mainActivity != null) {
                ChatRepository().getChat(chatId).subscribeOn(Schedulers.io()).subscribe(ChatLoadCallback(callback))
            }
        } else {
            callback?.onError()
        }
    }
}
