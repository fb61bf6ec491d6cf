/*
 * Handles a notification tap by loading the chat for the notification's sourceId. On the main
 * thread, it then either shows the unavailable-group dialog or asks the listener to open the chat.
 */
package app.notifications.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galvivan.live.models.UserNotification
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun NotificationsAdapter.onNotificationClickContinuation(notif: UserNotification, view: View) {

    // blockingGet waits on the calling thread, so the coroutine starts only once the chat is
    // loaded.
    val chat = chatRepository.getChat(notif.sourceId.toString()).blockingGet()
    CoroutineScope(Dispatchers.Main).launch {

        // Chats in these states cannot be opened
        if(chat.status == 99 || chat.status == 98 || chat.status == 2) {
            val fragmentManager = (view.context as FragmentActivity).supportFragmentManager
            UtilsV2.openGroupNotAvailableDialog(fragmentManager)
        }
        else {
            this@onNotificationClickContinuation.listener?.openChat(chat)

        }
        // Runs after either branch, so progress is hidden whether the chat opened or not.
        this@onNotificationClickContinuation.listener?.setProgressVisibility(View.GONE)
    }
}
