/*
 * Defines clickable text spans that turn parts of a transaction or message line into underlined
 * links drawn in prof_header_color_1, with the colour resolved from the host TextView. On a tap,
 * each span casts the clicked view's context to the activity type it needs and navigates through
 * ActivityNavigator or StreamPlayerLauncher. The chat and message spans first consult the local
 * AppDatabase, and they use the adapter they are given for its repositories and the current user.
 * Each span's constructor flags and ids decide which screen opens.
 */
package app.live.adapters

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.live.broadcast.StreamPlayerLauncher
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.models.Message
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileClickSpan(private val view: TextView) : ClickableSpan() {
    override fun onClick(textView: View) {
        ActivityNavigator.instance.openTruffleCashSettings(textView.context as Activity)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}

/**
 * useOptions (id is a phone number) opens the profile from phone, name and gender, which the
 * caller passes as id, chatId and status. Otherwise the plain profile pager opens with only id.
 */
class ChatLinkSpan(private val view: TextView, private val useOptions: Boolean, private val id: String?, private val chatId: String?, private val status: Int) : ClickableSpan() {
    override fun onClick(textView: View) {
        if (useOptions) {
            ActivityNavigator.instance.openProfileFromUser(textView.context as AppCompatActivity, id, chatId, status, null, false, -1, false, false, null)
        } else {
            ActivityNavigator.instance.openProfilePager(textView.context as AppCompatActivity, id, false, -1, false)
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}

class LiveCreditSpan(private val view: TextView, private val useLiveId: Boolean, private val transaction: CreditTransaction) : ClickableSpan() {
    override fun onClick(textView: View) {
        // When useLiveId is false, the stream plays at once and liveId must be non-null, or the !!
        // throws.
        if (useLiveId) {
            ActivityNavigator.instance.openLiveCredits(textView.context as Activity, transaction.liveId)
        } else {
            StreamPlayerLauncher.playStream(textView.context as AppCompatActivity, transaction.liveId!!, PlayStreamParams(), finishCurrent = false)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}


class LiveTransactionSpan(private val view: TextView, private val transaction: CreditTransaction, private val useLiveId: Boolean) : ClickableSpan() {
    override fun onClick(textView: View) {
        // A "live" state always plays the stream, whatever useLiveId says. For any other state,
        // useLiveId picks between details and playback. For example, "ended" with true opens
        // details, and "ended" with false plays. liveState must not be null.
        if (transaction.liveState!! == "live") {
            StreamPlayerLauncher.playStream(textView.context as AppCompatActivity, transaction.liveId!!, PlayStreamParams(), finishCurrent = false)
        } else if (useLiveId) {
            ActivityNavigator.instance.openLiveCredits(textView.context as Activity, transaction.liveId)
        } else {
            StreamPlayerLauncher.playStream(textView.context as AppCompatActivity, transaction.liveId!!, PlayStreamParams(), finishCurrent = false)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}

/**
 * Opens the chat directly, with none of the availability checks that ChatClickSpan performs.
 */
class GroupClickSpan(private val view: TextView, private val id: String) : ClickableSpan() {
    override fun onClick(textView: View) {
        ActivityNavigator.instance.openChatInner(textView.context as Activity, id, null, null, null, null, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}

class ChatClickSpan(private val view: TextView, private val id: String, private val adapter: CreditTransactionAdapter) : ClickableSpan() {
    override fun onClick(textView: View) {
        // Opens a locally stored chat directly, otherwise checks first whether the group is still available
        GlobalScope.launch {
            val localChat = AppDatabase.requireDatabase().userDao.getChatById(id)
            if (localChat != null) {
                ActivityNavigator.instance.openChatInner(textView.context as Activity, id, null, null, null, null, null)
            } else {
                // The chat is fetched from the server; a failed fetch ends the coroutine.
                val chat = try {
                    adapter.chatRepository.getChatUsingCoroutine(id)
                } catch (e: Exception) {
                    return@launch
                }

                // The chat owner is fetched only when the chat names one, and a fetched owner is
                // saved to the local database.
                val chatOwner = if (chat.owner != null) adapter.userRepository.getUser(chat.owner!!) else null
                if (chatOwner != null) {
                    Util.addOrUpdateDbUser(chatOwner)
                }

                // You count as blocked when the owner's block list contains your phone number. The
                // dialog shows when you are blocked, or when the owner is unknown and the status
                // is 99, 98 or 2. For example, an unknown owner with status 2 shows the dialog,
                // and an unknown owner with status 1 opens the chat.
                val blocked = chatOwner?.myBlocks?.contains(Util.getMyPhoneNumber()) ?: false
                if (blocked || (chatOwner == null && (chat.status == 99 || chat.status == 98 || chat.status == 2))) {
                    val fragmentManager = (textView.context as FragmentActivity).supportFragmentManager
                    UtilsV2.openGroupNotAvailableDialog(fragmentManager)
                } else {
                    ActivityNavigator.instance.openChatInner(textView.context as Activity, chat.id, null, null, null, null, null)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}

class MessageUncoverSpan(private val view: TextView, private val message: Message, private val adapter: CreditTransactionAdapter, private val profileId: String?) : ClickableSpan() {
    override fun onClick(textView: View) {
        // A message without a chatId ignores the tap.
        message.chatId?.let { chatId ->
            val chat = AppDatabase.requireDatabase().userDao.getChatById(chatId)
            // With uncoverCost 5, the chat owner who is the current user sees the uncovered
            // content, and anyone else is sent to the chat. With cost 0, the gifts screen for
            // profileId opens only if the chat is stored locally, and otherwise nothing happens.
            if (message.uncoverCost > 0 && chat?.owner == adapter.user.phoneNumber) {
                ActivityNavigator.instance.openMessageUncoveredContent(textView.context as Activity, message, chat?.owner)
            } else if (message.uncoverCost > 0) {
                ActivityNavigator.instance.openChatInner(textView.context as Activity, chatId, null, null, null, null, null)
            } else if (chat != null) {
                val user = AppDatabase.requireDatabase().notificationDao.getUserByPhone(profileId)
                ActivityNavigator.instance.openMessageGifts(textView.context as Activity, message, chat.owner)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(view.context, R.color.prof_header_color_1)
        ds.isUnderlineText = true
    }
}
