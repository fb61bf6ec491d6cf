/*
 * Pages the user's in-app notifications into rows of text, date and the picture of the user who
 * caused them. Tapping a notification that comes from a chat loads that chat and asks the listener
 * to open it (onNotificationClickContinuation); a long press deletes the notification on the server
 * and, once none are left, tells the listener the list is empty.
 */
package app.notifications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.AppComponentHolder
import app.repositories.ChatRepository
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.UserNotificationApiService
import com.galvivan.live.models.Chat
import com.galvivan.live.models.UserNotification
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Shows paged UserNotification rows whose identity and changes are decided by NotificationDiff;
 * each row gets its text, a formatted date and a picture looked up by phone number in sourceNames.
 * A tap on a row with a sourceId shows progress through the ActionListener and runs
 * onNotificationClickContinuation on an IO coroutine. A long press goes to removeNotification,
 * which deletes on the server, edits the notifications list and calls refresh. The listener is set
 * through setListener and may be null, in which case every callback is skipped.
 */
class NotificationsAdapter(
    private val notifications: MutableList<UserNotification>,
    private val sourceNames: MutableMap<String, String>,
    private val api: UserNotificationApiService,
) : PagingDataAdapter<UserNotification, NotificationsAdapter.NotificationViewHolder>(NotificationDiff) {

    interface ActionListener {
        fun setProgressVisibility(v: Int)
        fun openChat(chat: Chat)
        fun onListEmpty()
    }

    /**
     * Filled by the inject call in init, so it is set from construction onwards.
     */
    @Inject
    lateinit var chatRepository: ChatRepository

    private var actionListener: ActionListener? = null
    val listener: ActionListener? get() = actionListener

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun setListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.notification_row, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    private fun removeNotification(notification: UserNotification) {
        // The request runs on the IO dispatcher; the list edit, refresh and listener call are
        // moved to Main.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = api.removeNotification(
                request = UserNotificationApiService.DeleteNotificationsRequest(notification.id)
            )
            withContext(Dispatchers.Main) {
                // A failed reply leaves the list and the rows as they were.
                if (!response.isSuccess) return@withContext
                notifications.remove(notification)
                // refresh reloads the paged data, so the row goes only once the server stops
                // returning it; the emptiness check below looks at the local notifications list,
                // not at the paged items.
                refresh()
                if (notifications.isEmpty()) actionListener?.onListEmpty()
            }
        }
    }

    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.notificationImage)
        private val text: TextView = itemView.findViewById(R.id.text)
        private val date: TextView = itemView.findViewById(R.id.date)

        fun bind(notification: UserNotification) {
            text.text = notification.text
            date.text = notification.updatedAt?.let { DateUtil.getFormattedDate(it) }
            // The page's phone-to-picture dictionary holds the picture of the user who caused it.
            val picture = notification.phoneNumber?.let { sourceNames[it] }
            // Holders are recycled, so the previous row's picture is cleared first; a row with no
            // phone number or no picture stays blank.
            image.setImageDrawable(null)
            picture?.fixMediaPath()?.let { ImageLoader.getInstance().displayImage(it, image) }

            itemView.setOnClickListener { view ->
                if (notification.sourceId == null) return@setOnClickListener
                actionListener?.setProgressVisibility(View.VISIBLE)
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    onNotificationClickContinuation(notification, view)
                }
            }
            itemView.setOnLongClickListener {
                removeNotification(notification)
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                true
            }
        }
    }

    object NotificationDiff : DiffUtil.ItemCallback<UserNotification>() {
        /**
         * Rows match by id; areContentsTheSame uses equals, so a notification with the same id but
         * new text is rebound in place instead of removed and inserted.
         */
        override fun areItemsTheSame(oldItem: UserNotification, newItem: UserNotification) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: UserNotification, newItem: UserNotification) = oldItem == newItem
    }
}
