/*
 * Adapter for live chat rows; applyTranslation writes the first translation text onto the
 * adapter's own copy of a message and redraws that row. Each row shows the sender and the
 * message's text; bot and status rows carry one action (send the suggested gift, pay the wish,
 * follow, join the broadcaster's group, become sponsor or angel too), reported through the
 * listeners the chat fragment sets. A long press in the broadcaster's own view picks the sender.
 */
package chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.live.broadcast.GiftsManager
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.translation.network.AzureTranslateAPIService

class ChatRecyclerAdapter(
    private val messages: ArrayList<LiveChatMessage>,
    private val broadcaster: LiveUser,
    private val myLiveUser: LiveUser,
    private val isHostView: Boolean,
    private val context: Context,
    private val liveItem: LiveItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener { fun onItemClicked(position: Int, itemView: View?) }
    interface MessageClickListener { fun onMessageClicked(message: LiveChatMessage, indexInAdapter: Int) }
    interface GroupClickListener { fun onGroupClicked(position: Int) }
    interface GiftClickListener { fun onGiftSelected(position: Int, giftId: String) }
    interface PointsListener { fun onPointsSelected(points: Double, message: String?) }
    interface FollowListener {
        fun onFollowRequested()
        fun onUnfollowRequested()
    }
    interface UserClickListener { fun onUserSelected(userId: String, userName: String) }

    private var itemClickListener: ItemClickListener? = null
    private var messageClickListener: MessageClickListener? = null
    private var groupClickListener: GroupClickListener? = null
    private var giftClickListener: GiftClickListener? = null
    private var pointsListener: PointsListener? = null
    private var followListener: FollowListener? = null
    private var userClickListener: UserClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) { itemClickListener = listener }
    fun setMessageClickListener(listener: MessageClickListener?) { messageClickListener = listener }
    fun setGroupClickListener(listener: GroupClickListener?) { groupClickListener = listener }
    fun setGiftClickListener(listener: GiftClickListener?) { giftClickListener = listener }
    fun setPointsListener(listener: PointsListener?) { pointsListener = listener }
    fun setFollowListener(listener: FollowListener?) { followListener = listener }
    fun setUserClickListener(listener: UserClickListener?) { userClickListener = listener }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.chatRowName)
        val text: TextView = view.findViewById(R.id.chatRowText)
        val action: TextView = view.findViewById(R.id.chatRowAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.live_chat_message_row_1, parent, false))

    override fun getItemCount(): Int = messages.size

    // The same message object keeps its id while it stays in the list.
    override fun getItemId(position: Int): Long = System.identityHashCode(messages[position]).toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as RowHolder
        val message = messages[position]
        val t = TranslatorHolder.translator
        row.name.text = if (message.type == LiveChatMessage.Type.BOT) broadcaster.name else message.sender?.name
        row.text.text = when (message.type) {
            LiveChatMessage.Type.TEXT -> message.translation ?: message.value
            LiveChatMessage.Type.GIFT -> GiftsManager.instance.gifts[message.value]?.name ?: message.value
            LiveChatMessage.Type.TIP -> t("trfls_key").replace("<\$num\$>", (message.value?.toDoubleOrNull() ?: 0.0).toInt().toString())
            LiveChatMessage.Type.GOT_VIEWER_STATUS -> when {
                message.becameSponsor -> t("lv_status_bacame_sponsor_viewer").replace("<\$username\$>", message.sender?.name.orEmpty())
                message.becameAngel -> t("lv_status_bacame_angel_viewer").replace("<\$username\$>", message.sender?.name.orEmpty())
                else -> message.value
            }
            else -> message.messageData?.message ?: message.value
        }
        // The one action a row offers, if any: its label and what a tap reports.
        val action: Pair<String, () -> Unit>? = when {
            message.type == LiveChatMessage.Type.GOT_VIEWER_STATUS && message.becameSponsor ->
                t("lv_become_sponsor").replace(t("replace_username"), broadcaster.name.orEmpty()) to { followListener?.onFollowRequested(); Unit }
            message.type == LiveChatMessage.Type.GOT_VIEWER_STATUS && message.becameAngel ->
                t("lv_status_bacame_angel") to { followListener?.onUnfollowRequested(); Unit }
            message.type != LiveChatMessage.Type.BOT || isHostView -> null
            message.messageData?.botType == Bot.BotType.SUGGEST_GIFTS && message.messageData?.data != null ->
                t("lv_gifts_chose") to { giftClickListener?.onGiftSelected(position, message.messageData!!.data!!); Unit }
            message.messageData?.botType == Bot.BotType.WISH && liveItem.wishBotAskingPrice > 0 ->
                t("exclusive_popup_action") to { pointsListener?.onPointsSelected(liveItem.wishBotAskingPrice.toDouble(), message.messageData?.message); Unit }
            message.messageData?.botType == Bot.BotType.AUTO_REMINDER && !broadcaster.isFollowing ->
                t("follow_me_prf") to { messageClickListener?.onMessageClicked(message, position); Unit }
            message.messageData?.botType == Bot.BotType.WELCOME && broadcaster.defaultLiveGroup != null ->
                t("lv_joined_fan_group") to { groupClickListener?.onGroupClicked(position); Unit }
            else -> null
        }
        row.action.visibility = if (action != null) View.VISIBLE else View.GONE
        row.action.text = action?.first
        row.action.setOnClickListener { action?.second?.invoke() }
        row.itemView.setOnClickListener { itemClickListener?.onItemClicked(holder.bindingAdapterPosition, it) }
        // Only the broadcaster's own view picks a viewer (to remove them), and never itself.
        row.itemView.setOnLongClickListener {
            val sender = message.sender
            if (isHostView && sender?.id != null && sender.id != myLiveUser.id) {
                userClickListener?.onUserSelected(sender.id!!, sender.name.orEmpty())
                true
            } else false
        }
    }

     // Puts the first returned translation on the matching message and refreshes its row
     private fun applyTranslation(transResponses: ArrayList<AzureTranslateAPIService.TranslateResponse>, liveChatMessage: LiveChatMessage) {
        // Checks each step down to the first response's first translation text, so the non-null
        // assertions below hold.
        if (transResponses.isNotEmpty() && transResponses[0].translations != null && transResponses[0].translations?.isNotEmpty() == true && transResponses[0].translations?.get(0)?.text != null) {
            var responseLiveChatMessage: LiveChatMessage? = null
            // Matched by id, not reference, so the passed message may be a different instance; the
            // first match wins, and no match changes nothing.
            for (i in messages) {
                if (i.id == liveChatMessage.id) {
                    responseLiveChatMessage = i
                    break
                }
            }
            if (responseLiveChatMessage != null) {
                responseLiveChatMessage.translation = transResponses[0].translations!![0].text!!
                notifyItemChanged(messages.indexOf(responseLiveChatMessage))
            }
        }
    }

    }
