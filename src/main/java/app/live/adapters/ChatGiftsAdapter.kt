/*
 * Lists the chat's messages that received truffles (the content filter of ChatGiftsActivity), one
 * row each: the sender's picture, the message text and the truffles it received. A total that grew
 * after the previous visit (lastOpened, in milliseconds) is shown in bold. Tapping a row opens the
 * message's gifts screen.
 */
package app.live.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import java.text.DecimalFormat

/**
 * Pages the chat's messages and binds each one to a row when it is shown. Rows are matched by
 * messageId, and a row is redrawn when the message is no longer equal to the old one. Each bind
 * looks up its views again, formats the truffle total and compares the last gift time with
 * lastOpened. It also reads the sender from the app database on the calling thread.
 */
class ChatGiftsAdapter(
    private val chat: Chat?,
    private val lastOpened: Long,
    private val context: Context,
    fragmentManager: FragmentManager
) : PagingDataAdapter<Message, ChatGiftsAdapter.ContentViewHolder>(MessageDiffCallback) {
    /**
     * Groups thousands and keeps at most two decimals, rounded by Consts.roundingMode, so 1000
     * gives "1,000" and 1234.5 gives "1,234.5" with ',' as the grouping sign.
     */
    private val amountFormat = DecimalFormat("#,###,###.##").apply { roundingMode = Consts.roundingMode }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        return ContentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.group_info_gift_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // A placeholder that is not loaded yet is null, and then nothing is bound.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(message: Message) {
            itemView.findViewById<TextView>(ViewIds.userName).text = message.text ?: message.preview
            val sum = itemView.findViewById<TextView>(ViewIds.sumTruff)
            sum.text = amountFormat.format(message.totalTrufflesSent) + " " + TranslatorHolder.translator("truffles_key")
            // Take lastOpened as 1000: a gift at 1500 makes the total bold, and one at 900 does
            // not; a message with no gift date counts as 0.
            val isNew = (message.lastSentTrufflesDate?.timeInMillis ?: 0L) > lastOpened
            sum.setTypeface(null, if (isNew) Typeface.BOLD else Typeface.NORMAL)
            // When there is no sender or no matching user, the image view is left untouched.
            val sender = message.sender?.let { AppDatabase.getInstance().notificationDao.getUserByPhone(it) }
            if (sender != null) {
                Util.setUserImage(sender, itemView.findViewById<ImageView>(ViewIds.userImage), null, 150, false)
            }
            itemView.setOnClickListener {
                // The adapter's context must be an Activity, or this cast throws on tap.
                ActivityNavigator.instance.openMessageGifts(context as Activity, message, chat?.owner)
            }
        }
    }

    object MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean =
            oldItem.messageId == newItem.messageId

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem
    }
}
