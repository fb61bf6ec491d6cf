/*
 * Receives a batch of loaded chat messages and feeds them to the chat list. Pending messages are
 * added after them, and the load time is recorded.
 */
package live.player

import android.annotation.SuppressLint
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveUser
import java.util.ArrayList
import java.util.Calendar
import io.reactivex.Observable
import listeners.LiveMessagesListener

internal class ChatMessagesCallback(val fragment: LiveBroadcastPlayerFragment) : LiveMessagesListener {
    @SuppressLint("CheckResult")
    override fun onMessages(liveChatMessages: ArrayList<LiveChatMessage>, liveUsers: ArrayList<LiveUser>?) {

        if (fragment.isAdded) {
                // Likes, broadcaster animations and wheel starts are not shown in the chat list
                Observable.fromIterable(liveChatMessages).filter {
                // !== compares identity, which for enum constants gives the same result as !=.
                it.type !== LiveChatMessage.Type.LIKE && it.type !== LiveChatMessage.Type.BROADCASTER_ANIMATION && it.type !== LiveChatMessage.Type.WHEEL_START
            }.toList().subscribe { liveChatMessages: MutableList<LiveChatMessage> ->  run {
                // Pending messages go after the loaded ones, so they come last in the bulk add.
                liveChatMessages.addAll(fragment.chatMessages)
                // A new ArrayList is handed over, so the chat fragment does not share the list
                // built here. If chatFragment is null, the messages are dropped but calendar is
                // still updated.
                fragment.chatFragment?.addBulkMessages(ArrayList(liveChatMessages))
                fragment.calendar = Calendar.getInstance()
            }
            }
        }
    }
}
