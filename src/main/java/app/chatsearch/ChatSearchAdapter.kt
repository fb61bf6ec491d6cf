/*
 * Feeds a ListView of chat search results, turning each Chat in the shared list into a contact
 * row, group row, contact entry or section header picked by the chat's type. getView inflates one
 * layout per view type and caches its child views in a ViewHolder kept as the row's tag. Most text
 * and image updates are posted to the views rather than set at once. Each row then fills in the
 * name, last message preview, date, mute icon and avatar, colouring matches of the current search
 * term through highlightSearchTerm. The owning fragment sets the term and share data, then calls
 * refresh to redraw and toggle its empty view.
 */
package app.chatsearch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.live.broadcast.AppModelManager

import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.Settings
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util

import app.api.ServerApi

import java.util.ArrayList
import java.util.Locale

import com.bumptech.glide.request.target.CustomTarget

import com.nostra13.universalimageloader.core.ImageLoader
import com.bumptech.glide.request.transition.Transition

class ChatSearchAdapter(private val searchFragment: ChatSearchFragment, private val context: Context, chats: ArrayList<Chat>, mediaShareUris: ArrayList<Uri>, shareFromChatId: String?) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Set in init to the same list object as chatsAll, so both names refer to the caller's list
     * rather than to a copy.
     */
    private val chatsReal: ArrayList<Chat>
    /**
     * Backing list for getCount, getItem, getItemViewType and getView; positions index straight
     * into it.
     */
    private var chatsAll: ArrayList<Chat>
    /**
     * Share data stored from the constructor or setShareData; none of the methods shown here read
     * it.
     */
    private var mediaShareUris: ArrayList<Uri>?
    private var shareFromChatId: String? = null
    /**
     * Read on every bind, so a new term only shows after the rows are bound again, for example
     * through refresh.
     */
    private var searchTerm: String? = null
    /**
     * Loaded once in init; the mute icon rule reads its alert flags, so later settings changes are
     * not seen by this adapter.
     */
    private val settings: Settings?
    override fun getCount(): Int {
        return chatsAll.size
    }

    override fun getItem(position: Int): Any {
        return chatsAll[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as ids, so an id stops pointing at the same chat once the list changes.
        return position.toLong()
    }

    /**
     * A chat's type is its view type, which ListView uses to recycle only rows inflated for the
     * same type. A position outside the list reports type 1 instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            val chat: Chat = chatsAll[position]
            chat.type
        } catch (e: IndexOutOfBoundsException) {
            1
        }
    }

    override fun getViewTypeCount(): Int {
        // BaseAdapter needs every view type to lie in 0 until this count, so chat types must stay
        // within 0 to 6.
        return 7
    }

    /**
     * Builds or reuses a row, then fills it according to chat.type. A recycled row keeps the
     * ViewHolder stored in its tag, so inflation and findViewById happen only for new rows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val chat = chatsAll[position]
        var row = convertView
        val holder: ViewHolder
        if (row == null) {
            holder = ViewHolder()
            // Types 1 and 3 share the one-to-one row layout, which has no group name or mute icon,
            // so those holder fields stay null.
            if (getItemViewType(position) == 1 || getItemViewType(position) == 3) {
                row = inflater.inflate(R.layout.main_chat_search_row, null)
                holder.rowLayout = row.findViewById<View>(R.id.main_chat_table_row_layout) as RelativeLayout
                holder.contactName = row.findViewById<View>(R.id.tvContactName) as TextView
                holder.dateText = row.findViewById<View>(R.id.tvDate) as TextView
                holder.messageText = row.findViewById<View>(R.id.tvText) as TextView
                holder.avatarImage = row.findViewById<View>(R.id.main_chat_table_row_chat_image) as ImageView
                holder.stateIcon = row.findViewById<View>(R.id.main_chat_table_row_state_image) as ImageView
                holder.seenIcon = row.findViewById<View>(R.id.main_chat_table_row_message_seen) as ImageView
            } else if (getItemViewType(position) == 2 || getItemViewType(position) == 5) {
                row = inflater.inflate(R.layout.main_chat_search_row_group, null)
                holder.rowLayout = row.findViewById<View>(R.id.main_chat_table_row_group_layout) as RelativeLayout
                holder.groupName = row.findViewById<View>(R.id.tvGroupName) as TextView
                holder.dateText = row.findViewById<View>(R.id.tvDate) as TextView
                holder.contactName = row.findViewById<View>(R.id.tvContactName) as TextView
                holder.messageText = row.findViewById<View>(R.id.tvText) as TextView
                holder.avatarImage = row.findViewById<View>(R.id.main_chat_table_row_chat_image_group) as ImageView
                holder.stateIcon = row.findViewById<View>(R.id.main_chat_table_row_state_image_group) as ImageView
                holder.seenIcon = row.findViewById<View>(R.id.main_chat_table_row_message_seen_group) as ImageView
                holder.muteIcon = row.findViewById<View>(R.id.ivMute) as ImageView
            } else if (getItemViewType(position) == ChatSearchFragment.TYPE_CONTACT) {
                row = inflater.inflate(R.layout.truffle_contact_row, null)
                holder.contactName = row.findViewById<View>(R.id.truffle_contact_row_name) as TextView
                holder.avatarImage = row.findViewById<View>(R.id.truffle_contact_row_image) as ImageView
                holder.seenIcon = row.findViewById<View>(R.id.main_chat_table_row_message_seen_group) as ImageView
                holder.chatImage = row.findViewById<View>(R.id.truffle_contact_row_chat_image) as ImageView
            } else if (getItemViewType(position) == ChatSearchFragment.TYPE_HEADER) {
                row = inflater.inflate(R.layout.main_chat_search_separator_row, null)
                holder.contactName = row.findViewById<View>(R.id.name) as TextView
            } else {
                row = inflater.inflate(R.layout.main_chat_search_row, null)
            }
            row.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }
        // Header rows show only the chat's name, highlighted, and skip the rest of the binding.
        if (getItemViewType(position) == ChatSearchFragment.TYPE_HEADER) {
            val c: Chat = chatsAll[position]
            val name = c.name
            highlightSearchTerm(holder.contactName, name)
        } else {
            // The icon is shown when mute is "1" or "2", or when mute is "0" and the alert setting
            // for that kind of chat is 0. Type 1 chats check newMessagesAlert and all other types
            // check groupMessagesAlert. Only group rows have a mute icon, so this has no effect on
            // other layouts.
            holder.muteIcon?.visibility = View.GONE
            if (chat.type == 1) {
                if ((settings?.newMessagesAlert == 0 && chat.mute == "0") || chat.mute == "1" || chat.mute == "2") {
                    if (holder.muteIcon != null) {
                        holder.muteIcon!!.visibility = View.VISIBLE
                    }
                }
            } else {
                if ((settings?.groupMessagesAlert == 0 && chat.mute == "0") || chat.mute == "1" || chat.mute == "2") {
                    if (holder.muteIcon != null) {
                        holder.muteIcon!!.visibility = View.VISIBLE
                    }
                }
            }

            // One-to-one chats put their name in contactName, while group chats put it in
            // groupName, because in group rows contactName holds the last sender.
            if (chat.type == 1 || chat.type == 3) {
                if (holder.contactName != null) {
                    holder.contactName!!.post { highlightSearchTerm(holder.contactName, chat.name) }
                }
            } else if (chat.type == 2 || chat.type == 5) {
                if (holder.groupName != null) {
                    holder.groupName!!.post { highlightSearchTerm(holder.groupName, chat.name) }
                }
            }
            // Takes the message already attached to the chat and falls back to looking it up by
            // lastMessageId in the database.
            val lastMessage: Message? = if (chat.lastChatMessage != null) chat.lastChatMessage else AppDatabase.getInstance().phoneDao.getMessageById(chat.lastMessageId.toString())
            if (lastMessage != null) {
                val myUser = Util.getMyUser()
                if (lastMessage.text != null) {
                    holder.messageText!!.post {
                        var lastMessageText: String? = ""
                        // Types 1, 13, 25 and 27 show the message text itself. Types 3, 4 and 6
                        // show translated labels. Type 5 shows an audio label for chat type 1 and
                        // a voice note label for other chats. Any other type leaves the preview
                        // empty.
                        if (lastMessage.type == 1 || lastMessage.type == 27 || lastMessage.type == 13) {
                            lastMessageText = lastMessage.text
                        } else if (lastMessage.type == 3) {
                            lastMessageText = AppModelManager.getInstance().translate("last_message_image")
                        } else if (lastMessage.type == 25) {
                            lastMessageText = lastMessage.text
                        } else if (lastMessage.type == 4) {
                            lastMessageText = AppModelManager.getInstance().translate("last_message_video")
                        } else if (lastMessage.type == 6) {
                            lastMessageText = AppModelManager.getInstance().translate("last_message_location")
                        } else if (lastMessage.type == 5) {
                            if (chat.type == 1)
                                lastMessageText = AppModelManager.getInstance().translate("last_message_audio")
                            else
                                lastMessageText = AppModelManager.getInstance().translate("last_message_voice_note")
                        }
                        // The sender is looked up by phone so that a literal <$username$> marker
                        // in the preview can be replaced with their name.
                        val senderTemp = AppDatabase.getInstance().getNotificationDao().getUserByPhone(lastMessage.sender.orEmpty())

                        if (senderTemp != null) {
                            lastMessageText = lastMessageText!!.replace("<\$username\$>", senderTemp.name)
                        }
                        highlightSearchTerm(holder.messageText, lastMessageText)
                        // Strip a leftover <$...$> placeholder from the shown text
                        val tvMessage: String = holder.messageText!!.text.toString()
                        // Removes from the first "<$" through the character after "$>". For "<$x$>
                        // hi" the markers sit at 0 and 3, the length 8 is greater than 6, and
                        // removeRange(0, 6) leaves "hi". When only the closing marker fits, as in
                        // "<$x$>z", the second branch leaves "z".
                        if (tvMessage.contains("<$") && tvMessage.contains("$>")) {
                            if (holder.messageText!!.text.length > tvMessage.indexOf("$>") + 3) {
                                holder.messageText!!.setText(
                                        tvMessage.removeRange(tvMessage.indexOf("<$"), tvMessage.indexOf("$>") + 3),
                                )
                            } else if (holder.messageText!!.text.length > tvMessage.indexOf("$>") + 2) {
                                holder.messageText!!.setText(
                                        tvMessage.removeRange(tvMessage.indexOf("<$"), tvMessage.indexOf("$>") + 2),
                                )
                            }
                        }
                    }
                }

                if (chat.type == 2 || chat.type == 5) {
                    // Re-highlights the text the view shows right now, which the update posted
                    // above has not yet replaced.
                    highlightSearchTerm(holder.messageText, holder.messageText?.text.toString())
                    if (lastMessage.type == 2) {
                        // Messages of type 2 get their whole line from Util.replaceNameIndicator
                        // instead of a sender prefix.
                        holder.contactName?.text = Util.replaceNameIndicator(lastMessage, null, chat)
                    } else {
                        val senderPhoneNumber = lastMessage.sender
                        val senderUser = AppDatabase.getInstance().getNotificationDao().getUserByPhone(senderPhoneNumber.orEmpty())
                        // Builds the sender prefix. Another user's name is followed by a colon and
                        // set in italic when their state is "non truffle contact", your own
                        // messages show "You:", and an unknown sender that matches your number
                        // gets the translated owner text.
                        holder.contactName!!.post {
                            var name: String? = ""
                            if (senderUser != null) {
                                if (senderUser.phoneNumber != myUser.phoneNumber) {
                                    holder.contactName!!.visibility = View.VISIBLE
                                    name = senderUser.name + ":"
                                    if (senderUser.state == "non truffle contact") {
                                        var DEFAULT_FONT_STYLE = "fonts/Nunito-Italic.ttf"
                                        var DEFAULT_FONT = Typeface.createFromAsset(context.assets, DEFAULT_FONT_STYLE)
                                        holder.contactName!!.setTypeface(DEFAULT_FONT)
                                    } else {
                                        var DEFAULT_FONT_STYLE = "fonts/Nunito-Regular.ttf"
                                        var DEFAULT_FONT = Typeface.createFromAsset(context.assets, DEFAULT_FONT_STYLE)
                                        holder.contactName!!.setTypeface(DEFAULT_FONT)
                                    }
                                } else {
                                    name = "You:"
                                }
                            } else {
                                //unknown user
                                if (Util.getMyUser().phoneNumber == senderPhoneNumber) {
                                    name = AppModelManager.getInstance().translate("group_details_owner_is_me_text") + ":"
                                    var DEFAULT_FONT_STYLE = "fonts/Nunito-Regular.ttf"
                                    var DEFAULT_FONT = Typeface.createFromAsset(context.assets, DEFAULT_FONT_STYLE)
                                    holder.contactName!!.setTypeface(DEFAULT_FONT)
                                }
                            }

                            // A message containing any of these words replaces the prefix with its
                            // full text, which is how group events are shown in the name line.
                            if (lastMessage.text != null && (lastMessage.text!!.contains("added") || lastMessage.text!!.contains("removed") || lastMessage.text!!.contains("created") || lastMessage.text!!.contains("changed the group icon") || lastMessage.text!!.contains("missed call") || lastMessage.text!!.contains("left"))) {
                                name = lastMessage.text
                                var DEFAULT_FONT_STYLE = "fonts/Nunito-Regular.ttf"
                                var DEFAULT_FONT = Typeface.createFromAsset(context.assets, DEFAULT_FONT_STYLE)
                                holder.contactName!!.setTypeface(DEFAULT_FONT)
                            }

                            // A message with this id shows a creation line built from the chat
                            // name, in place of any prefix chosen above.
                            if (lastMessage.messageId == "11111") {
                                name = "You created \"" + chat.name + "\""
                                var DEFAULT_FONT_STYLE = "fonts/Nunito-Regular.ttf"
                                var DEFAULT_FONT = Typeface.createFromAsset(context.assets, DEFAULT_FONT_STYLE)
                                holder.contactName!!.setTypeface(DEFAULT_FONT)
                            }

                            // The line falls back to lastMessage.senderScreenName only when no
                            // name was built.
                            val highlighted = highlightSearchTerm(holder.contactName, name)
                            if (highlighted.isEmpty() && name.isNullOrEmpty())
                                holder.contactName?.text = lastMessage.senderScreenName.toString()
                        }
                    }
                }
            } else {
                // With no last message the preview and seen icon are cleared. Type 1 and 3 rows
                // keep contactName because that view holds the chat's own name.
                holder.messageText?.post {
                    if (holder.messageText != null)
                        holder.messageText!!.text = ""
                    if (holder.contactName != null && chat.type != 3 && chat.type != 1)
                        holder.contactName!!.text = ""
                    if (holder.seenIcon != null)
                        holder.seenIcon!!.visibility = View.GONE
                }
            }
            if (chat.dateUpdated != null) {
                // The date is formatted now and only the assignment is posted, so a chat without
                // dateUpdated keeps whatever date the recycled row last showed.
                val formattedDate = DateUtil.getFormattedDate(chat.dateUpdated)
                if (holder.dateText != null) {
                    holder.dateText!!.post { holder.dateText?.text = formattedDate }
                }
            }
            if (chat.type != 0)
                if (chat.type == 1) {
                // For a one-to-one chat the avatar comes from the chat member looked up with the
                // user's own phone number, passed to Util.setUserImage with size 70.
                val user = AppDatabase.getInstance().getNotificationDao().getUserInChat(chat.id, Util.getMyPhoneNumber())
                if (user != null) {
                    Util.setUserImage(user, holder.avatarImage, null, 70,  false)
                }

            } else if (chat.type == 2 || chat.type == 5) {
                holder.avatarImage!!.post {
                    // The default group image is set first so that a recycled row doesn't show the
                    // previous group's picture while the new one loads.
                    holder.avatarImage!!.setImageResource(R.drawable.no_group_image1)
                    holder.avatarTarget?.let { com.bumptech.glide.Glide.with(context).clear(it) }
                    if (chat.picture != null && chat.picture != "" && chat.picture != "null") {
                        // Pictures that contain "http" are used as they are, and anything else is
                        // appended to ServerApi.webUrl. Both get "?w=150" added and a target that
                        // writes into this row's avatar.
                        if (chat.picture!!.contains("http")) {
                            holder.avatarTarget = com.bumptech.glide.Glide.with(context).asBitmap().load(chat.picture + "?w=150").into(RemoteBitmapTarget(holder))
                        } else {
                            holder.avatarTarget = com.bumptech.glide.Glide.with(context).asBitmap().load(ServerApi.webUrl + chat.picture + "?w=150").into(LocalBitmapTarget(holder))
                        }
                    }
                }
            } else if (chat.type == 3) {
                // Type 3 rows pass a fixed drawable string and then chat.picture to ImageLoader with the
                // avatar view. Unlike the group branch, this check does not skip the string
                // "null".
                holder.avatarImage!!.post {
                    ImageLoader.getInstance().displayImage("drawable://2131233660", holder.avatarImage)
                    if (chat.picture != null && chat.picture != "") {
                        ImageLoader.getInstance().displayImage(chat.picture, holder.avatarImage)
                    }
                }
            }
        }
        return row!!
    }

    // Colours every occurrence of the search term; returns the shown text, or "" when no term is set
    private fun highlightSearchTerm(textView: TextView?, contentText: String?): String {
        // Matching lowercases the content in the default locale and searches it for searchTerm.
        // Each search restarts one character after the last hit, so overlapping matches are all
        // coloured: in "aaa" the term "aa" colours 0 to 2 and 1 to 3. contentText and textView
        // must be non-null when a term is set.
        var s = ""
        if (searchTerm != null && searchTerm!!.isNotEmpty()) {
            val spanText: Spannable = SpannableString(contentText)
            var start = contentText!!.lowercase(Locale.getDefault()).indexOf(searchTerm!!)
            while (start >= 0) {
                val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchTermFg))
                val end = start + searchTerm!!.length
                spanText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = contentText.lowercase(Locale.getDefault()).indexOf(searchTerm!!, start + 1)
            }
            textView!!.text = spanText
            // Returns the same characters as contentText, without spans. Callers such as the group
            // sender line treat the "" returned below as "no search active".
            return spanText.toString()
        } else {
            textView!!.text = contentText
        }
        return s
    }

    /**
     * Rebinds every visible row, then shows the fragment's empty view only when the list has no
     * entries.
     */
    fun refresh() {
        notifyDataSetChanged()
        val visible: Int = if (chatsAll.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        searchFragment.setEmptyVisibility(visible)
    }

    /**
     * Only stores the term; rows pick it up the next time they are bound.
     */
    fun setSearchTerm(searchTerm: String?) {
        this.searchTerm = searchTerm
    }

    /**
     * Replaces the share data passed to the constructor.
     */
    fun setShareData(mediaShareUris: ArrayList<Uri>, shareFromChatId: String?) {
        this.mediaShareUris = mediaShareUris
        this.shareFromChatId = shareFromChatId
    }

    /**
     * Caches one row's child views. Each layout branch in getView fills a different subset, and
     * the fields it doesn't fill stay null.
     */
    class ViewHolder {
        var rowLayout: RelativeLayout? = null
        var groupName: TextView? = null
        var contactName: TextView? = null
        var messageText: TextView? = null
        var dateText: TextView? = null
        var avatarImage: ImageView? = null
        var chatImage: ImageView? = null

        var seenIcon: ImageView? = null
        var stateIcon: ImageView? = null
        var muteIcon: ImageView? = null
        var avatarTarget: CustomTarget<Bitmap?>? = null
    }

    /**
     * Writes a loaded bitmap into the row's avatar, and on failure sets the placeholder drawable
     * after the base class handling. The placeholder callback is left empty.
     */
    private class RemoteBitmapTarget(private val viewHolder: ViewHolder) : CustomTarget<Bitmap?>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            if (viewHolder.avatarImage != null)
                viewHolder.avatarImage!!.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            if (viewHolder.avatarImage != null)
                viewHolder.avatarImage!!.setImageResource(R.drawable.truffle_placeholder)
        }
    }

    /**
     * Same handling as RemoteBitmapTarget. It is used for pictures whose path is appended to
     * ServerApi.webUrl.
     */
    private class LocalBitmapTarget(private val viewHolder: ViewHolder) : CustomTarget<Bitmap?>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            if (viewHolder.avatarImage != null)
                viewHolder.avatarImage!!.setImageBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            if (viewHolder.avatarImage != null)
                viewHolder.avatarImage!!.setImageResource(R.drawable.truffle_placeholder)
        }
    }


    /**
     * Both list fields start as the caller's list. Settings come from the DAO returned by
     * getPaymentDao and are read once here, on whatever thread builds the adapter.
     */
    init {
        chatsAll = chats
        chatsReal = chats
        this.mediaShareUris = mediaShareUris
        this.shareFromChatId = shareFromChatId
        val settingsDao = AppDatabase.getInstance().getPaymentDao()
        settings = settingsDao.getSettings()
    }
}
