/*
 * Lists the members of a group chat and marks each one with a role, an optional last-seen line and
 * premium details. The owner and admin labels come from the chat passed in. Last-seen and premium
 * visibility also depend on currentUser, the phone number of the user viewing the list. Setting
 * members redraws the whole list. Binding fills the name, image and role, then the last-seen row,
 * and finally resets and re-applies the premium views. Row clicks report the member and its
 * current adapter position to the listener.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class GroupMembersAdapter2(var chat: Chat, val context: Context) : RecyclerView.Adapter<GroupMembersAdapter2.GroupMemberViewHolder>() {
    private var italicFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private var regularFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
    /**
     * Read once when the adapter is built. Assigning a new value does not redraw rows, so a caller
     * who replaces it must refresh the list itself.
     */
    var currentUser: User = Util.getMyUser()
    /**
     * Assigning a new list always redraws every row. Changing a mutable list in place does not
     * trigger a redraw.
     */
    var members = listOf<User>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: GroupMemberListener? = null

    interface GroupMemberListener {
        fun onMemberClicked(user: User, position: Int)
    }

    /**
     * Returns false and leaves the premium views untouched in two cases: when the member has no
     * chatExpiry, or when the viewer is neither an admin or owner of the chat nor the member
     * themselves. So a plain member sees premium details only on their own row.
     */
    private fun showPremiumInfo(it: Chat, itemView: View, user: User): Boolean {
        if ((!chat.isAdminOrOwner(currentUser.phoneNumber) && currentUser.phoneNumber != user.phoneNumber) || user.additional.chatExpiry == null)
            return false

        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumExpires).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.VISIBLE
        UtilsV2.getPremiumDetails(user, itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumExpires))
        // The group name line only appears when the chat passed in has a different id from the
        // adapter's own chat.
        if (chat.id != it.id) {
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumGroupName).visibility = View.VISIBLE
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumGroupName).text = it.name
        }

        return true
    }

    /**
     * Hides all three premium views before showing them again. A recycled row would otherwise keep
     * premium details from the member it showed before.
     */
    private fun refreshPremiumInfo(user: User, itemView: View) {
        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumExpires).visibility = View.GONE
        itemView.findViewById<TextViewFontNunitoBold>(ViewIds.premiumGroupName).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
        showPremiumInfo(chat, itemView, user)
    }

    /**
     * On the viewer's own row, the username view gets a translated label instead of the account's
     * username.
     */
    private fun bindUserName(user: User, itemView: View) {
        itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.name).text = LiveUtils.buildNameSpannable(itemView.context, user.name, user.isContact(), -1, -1)
        if (user.phoneNumber == currentUser.phoneNumber) {
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.username).text = TranslatorHolder.getTranslator().invoke("group_details_owner_is_me_text") as CharSequence
        } else {
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.username).text = user.userName
        }
    }

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        return GroupMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_members_row, parent, false))
    }

    inner class GroupMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            bindUserName(user, itemView)

            // The image size is 39dp converted to pixels with the adapter's context.
            Util.setUserImage(user, itemView.findViewById<PorterShapeImageView>(ViewIds.userImage), null, Util.dpToPx(39, context), false)

            // Ownership is checked before admin status, so an owner who is also listed among the
            // admins gets only the manager label, shown in red.
            if (chat.owner != null && chat.owner == user.phoneNumber) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).text = TranslatorHolder.getTranslator().invoke("group_details_manager")
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).setTextColor(ContextCompat.getColor(itemView.context, R.color.red_3))
            } else if (chat.admins != null && chat.admins!!.isNotEmpty() && chat.admins!!.contains(user.phoneNumber)) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).text = TranslatorHolder.getTranslator().invoke("group_details_owner_is_admin_text")
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color_3))
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so rows without a role stay
                // aligned with the others.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.adminManager).visibility = View.INVISIBLE
            }

            // The last-seen line is shown only when the owner looks at another member who has a
            // non-empty lastOnline value. Every other viewer and case hides the whole bottom row.
            if (user.phoneNumber != currentUser.phoneNumber && chat.owner == currentUser.phoneNumber && user.lastOnline?.isNotEmpty() == true) {
                itemView.findViewById<LinearLayout>(ViewIds.bottomRowWrapper).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.bottomText).text = DateUtil.getFormattedDateForLastSeen(DateUtil.convertServerFormatToCalendarUTC(user.lastOnline))
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.bottomRowWrapper).visibility = View.GONE
            }

            refreshPremiumInfo(user, itemView)

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after items move.
                listener?.onMemberClicked(user, absoluteAdapterPosition)
            }
        }
    }
}
