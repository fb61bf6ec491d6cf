/*
 * Lists blocked users and reports taps back with both the user and the row's adapter position.
 * Names are set in italic when the user's state equals a fixed marker string, and in regular type
 * otherwise. originalUsers and displayedUsers start as the same list object, and rows are counted
 * and bound from displayedUsers. The listener is attached through setOnItemClickListener after
 * construction and is looked up only when a row is tapped.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.MaskImageView
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

class BlockedUsersAdapter(val context: Context, userList: ArrayList<User>) : RecyclerView.Adapter<BlockedUsersAdapter.BlockedUserViewHolder>() {

    private var originalUsers: ArrayList<User> = userList
    private var displayedUsers: ArrayList<User> = userList
    private var clickListener: OnBlockedUserClickListener? = null
    /**
     * Loaded from the app's assets when the adapter is built, so context must already be usable at
     * construction.
     */
    private val italicTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private val regularTypeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    override fun getItemCount(): Int {
        return displayedUsers.size
    }

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        holder.bindUser(displayedUsers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return BlockedUserViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.blocked_user_row, parent, false))
    }

    fun setOnItemClickListener(onItemClickListener: OnBlockedUserClickListener?) {
        this.clickListener = onItemClickListener
    }

    interface OnBlockedUserClickListener {
        fun onItemClick(user: User, position: Int)
    }

    inner class BlockedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindUser(user: User) {
            // A name stored as the literal string "null" is not written; the row's name is cleared
            // instead.
            if (user.name != "null")
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.blocked_user_row_name)!!.text = user.name
            else
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.blocked_user_row_name)!!.text = ""
            if (user.state == "non truffle contact") {
                // Casts context to FragmentActivity, so the adapter must be built with such an
                // activity, or binding throws ClassCastException.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.blocked_user_row_name)!!
                        .setTypeface(Typeface.createFromAsset((context as FragmentActivity).assets, "fonts/Nunito-Italic.ttf"))
            } else  itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.blocked_user_row_name)?.apply {
                        setTypeface(Typeface.createFromAsset((this@BlockedUsersAdapter.context as FragmentActivity).assets, "fonts/Nunito-Regular.ttf"))}

            // Only users whose phone number is neither empty nor the literal "null" get a tap
            // handler attached here; any other row loses the one it had.
            if (user.phoneNumber != "null" && user.phoneNumber != "") {
                itemView.findViewById<RelativeLayout>(ViewIds.blockedUserLayout).setOnClickListener {
                    // The position is taken at tap time, so it matches the row's current place in
                    // displayedUsers.
                    clickListener?.onItemClick(user, absoluteAdapterPosition)
                }
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.blockedUserLayout).setOnClickListener(null)
            }

            // The size argument is passed as the raw number 150, not converted from dp.
            Util.setUserImage(user, itemView.findViewById<MaskImageView>(ViewIds.blocked_user_row_image), null, 150, false)
        }
    }
}
