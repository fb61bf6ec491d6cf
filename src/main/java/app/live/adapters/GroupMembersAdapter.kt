/*
 * Lists the members of a group chat, one row per user. Each row shows the display name, picture,
 * username, an owner or admin badge, last-seen time and premium expiry. The rows read from a list
 * replaced wholesale by setMembers and from the adapter's current chat. They do not use the
 * diffing base list, although a diff callback is passed to it. Premium and last-seen details
 * depend on who the signed-in user is relative to the chat's owner and admins.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import androidx.paging.PagingDataAdapter

/**
 * getItemCount and onBindViewHolder are overridden to read the private members list, so the base
 * class's own item list does not drive what is shown.
 */
class GroupMembersAdapter constructor(private var chat: Chat, val context: Context) : PagingDataAdapter<User, GroupMembersAdapter.MemberViewHolder>(GiftListAdapter.GiftDiffCallback) {
    val myUser: User = Util.getMyUser()
    private val italicTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/" + "Nunito-Italic.ttf")
    private val regularTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/" + "Nunito-Regular.ttf")
    var itemClickListener: OnMemberClickListener? = null

    private var members: List<User> = ArrayList()
    /**
     * Copies the list so later changes to the caller's list do not reach the adapter, then redraws
     * every row.
     */
    fun setMembers(members: List<User>) {
        this.members = ArrayList(members)
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old chat's badges
     * until they are rebound.
     */
    fun setChat(chat: Chat) {
        this.chat = chat
    }

    fun getChat(): Chat {
        return chat
    }

    /**
     * Premium details appear only when the viewer is an admin or owner of the adapter's chat, or
     * the row is the viewer's own. They also need chatExpiry to be set. When they appear, the
     * username is hidden to make room, so the expiry text replaces it. The group name is shown
     * only when the passed chat's id differs from the adapter's chat. Returns true only when
     * premium details were shown.
     */
    private fun bindPremiumInfo(chat: Chat, itemView: View, user: User): Boolean {
        var isPremiumInfoSet = false
        if (this@GroupMembersAdapter.chat.isAdminOrOwner(myUser.phoneNumber) || myUser.phoneNumber == user.phoneNumber) {
            if (user.additional.chatExpiry != null) {
                itemView.findViewById<View>(ViewIds.premiumExpires).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.premiumIcon).visibility = View.VISIBLE
                val nameView = itemView.findViewById<View>(ViewIds.username) as TextViewFontNunitoBold
                nameView.visibility = View.GONE
                UtilsV2.getPremiumDetails(user, itemView.findViewById<View>(ViewIds.premiumExpires) as TextViewFontNunitoBold)
                if (this@GroupMembersAdapter.chat.id != chat.id) {
                    itemView.findViewById<View>(ViewIds.premiumGroupName).visibility = View.VISIBLE
                    val groupName = itemView.findViewById<View>(ViewIds.premiumGroupName) as TextViewFontNunitoBold
                    groupName.text = chat.name
                }
                isPremiumInfoSet = true
            } else {
                val nameView = itemView.findViewById<View>(ViewIds.username) as TextViewFontNunitoBold
                nameView.visibility = View.VISIBLE
            }
        } else {
            val nameView = itemView.findViewById<View>(ViewIds.username) as TextViewFontNunitoBold
            nameView.visibility = View.VISIBLE
        }
        return isPremiumInfoSet
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.group_members_row, parent, false)
        return MemberViewHolder(view)
    }

    interface OnMemberClickListener {
        fun onMemberClick(user: User?, position: Int)
    }

    /**
     * Rows are recycled and bindPremiumInfo only ever sets these views to VISIBLE. Hiding them
     * first stops one user's premium details from showing on another user's row.
     */
    private fun refreshPremiumInfo(user: User, itemView: View) {
        itemView.findViewById<View>(ViewIds.premiumExpires).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.premiumGroupName).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.premiumIcon).visibility = View.GONE
        bindPremiumInfo(chat, itemView, user)
    }

    private fun bind(user: User, itemView: View) {
        // The viewer's own row shows a translated label instead of the name. Other rows get a
        // white name built by LiveUtils that also uses isContact.
        if (user.phoneNumber == myUser.phoneNumber) {
            val ownerText = TranslatorHolder.translator("group_details_owner_is_me_text") as CharSequence
            val name = itemView.findViewById<View>(ViewIds.name) as TextViewFontNunitoSemiBold
            name.text = ownerText
        } else {
            val name = itemView.findViewById<View>(ViewIds.name) as TextViewFontNunitoSemiBold
            name.text = LiveUtils.buildNameSpannable(context, user.name, user.isContact, Color.WHITE, Color.WHITE)
        }
    }

    /**
     * Binds one member row by reading the adapter's chat, myUser and itemClickListener at bind
     * time.
     */
    inner class MemberViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            this@GroupMembersAdapter.bind(user, itemView)
            Util.setUserImage(
                    user,
                    itemView.findViewById<View>(ViewIds.userImage) as PorterShapeImageView?,
                    null,
                    Util.dpToPx(39, this@GroupMembersAdapter.context),
                    false
            )
            val manager = itemView.findViewById<View>(ViewIds.adminManager) as TextViewFontNunitoRegular
            val username = itemView.findViewById<View>(ViewIds.username) as TextViewFontNunitoBold
            val bottomRow = itemView.findViewById<View>(ViewIds.bottomRowWrapper) as LinearLayout
            val bottomText = itemView.findViewById<View>(ViewIds.bottomText) as TextViewFontNunitoRegular
            username.text = user.userName
            // The owner check runs first, so an owner who is also listed in admins gets the
            // manager label and the red color, not the admin label.
            if (chat.owner != null && chat.owner == user.phoneNumber) {
                manager.visibility = View.VISIBLE
                manager.text = TranslatorHolder.translator("group_details_manager") as CharSequence
                manager.setTextColor(ContextCompat.getColor(itemView.context, R.color.red_3))
            } else if (chat.admins != null && !chat.admins.isEmpty() && chat.admins.contains(user.phoneNumber)) {
                manager.visibility = View.VISIBLE
                manager.text = TranslatorHolder.translator("group_details_owner_is_admin_text") as CharSequence
                manager.setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color_3))
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so names line up whether or
                // not a badge is shown.
                manager.visibility = View.INVISIBLE
            }
            // Only the chat owner sees the last-seen time of other members
            if (user.phoneNumber != myUser.phoneNumber && chat.owner == myUser.phoneNumber) {
                // A null or empty lastOnline hides the whole bottom row rather than showing a
                // blank date.
                if (user.lastOnline != null && user.lastOnline.isNotEmpty()) {
                    bottomRow.visibility = View.VISIBLE
                    bottomText.text = DateUtil.getFormattedDateForLastSeen(DateUtil.convertServerFormatToCalendarUTC(user.lastOnline))
                } else {
                    bottomRow.visibility = View.GONE
                }
            } else {
                bottomRow.visibility = View.GONE
            }

            // Runs after username.text is set at the step above because it may hide the username
            // again when premium expiry is shown.
            refreshPremiumInfo(user, itemView)
            // Reads absoluteAdapterPosition when the click happens, so the reported position
            // reflects moves since bind. The listener is looked up at click time, so setting it
            // later still takes effect.
            itemView.setOnClickListener { view ->
                if (itemClickListener != null) itemClickListener!!.onMemberClick(user, absoluteAdapterPosition)
            }
        }

    }
}
