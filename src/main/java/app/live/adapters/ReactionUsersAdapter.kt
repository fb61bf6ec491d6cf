/*
 * Lists the users who reacted to a message, each with a name, an avatar and an emoticon for the
 * reaction type. Each bind stores the user's data through Util.addOrUpdateDbUser and uses the
 * returned local record to choose the name to display. The row for the current user is labelled
 * "You" and gets a "Remove" action. That action calls back into the hosting
 * MessageReactionsActivity to delete the reaction.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.MessageReactionsActivity
import com.galvivan.live.models.ReactionUser
import com.galvivan.live.models.Reaction
import com.galvivan.live.util.Util
import tracing.ClickTracer

/**
 * The activity is kept so that row clicks can reach it through getActivity.
 */
class ReactionUsersAdapter(private val context: FragmentActivity, private val users: ArrayList<ReactionUser>) : RecyclerView.Adapter<ReactionUsersAdapter.ReactionUserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionUserViewHolder {
        return ReactionUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_reaction_info, parent, false))
    }

    override fun onBindViewHolder(holder: ReactionUserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Each row's id is simply its position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ReactionUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The hosting activity must be a MessageReactionsActivity, or this cast throws
         * ClassCastException.
         */
        private fun onUserSelected(adapter: ReactionUsersAdapter, user: ReactionUser, view: View) {
            (adapter.getActivity() as MessageReactionsActivity).removeReaction(user)
        }
        fun bind(user: ReactionUser) {
            // Both views are hidden first because holders are reused; only the current user's row
            // turns tvAdmin back on below.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvAdmin).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recipient_contact_row_state_text).visibility = View.GONE
            val userObject = user.userObject
            // Without a user object, the name, the "Remove" action and the avatar are left
            // untouched, and only the reaction icon is set.
            if (userObject != null) {
                val userLocal = Util.addOrUpdateDbUser(userObject)
                // A user whose local record has the state "truffle contact" is shown by the local
                // name, otherwise by the name in the reaction's user object.
                if (userLocal.state == "truffle contact") {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recipient_contact_row_name).text = userLocal.name
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recipient_contact_row_name).text = user.userObject.name
                }

                // This check runs after the name was set, so "You" overrides it when the phone
                // number equals this device's own number.
                if (userLocal.phoneNumber == Util.getMyPhoneNumber()) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.recipient_contact_row_name).text = "You"
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvAdmin).visibility = View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvAdmin).setOnClickListener {
                        ClickTracer.onClickEnter(it)
                        try {
                            onUserSelected(this@ReactionUsersAdapter, user, it)
                        } finally {
                            ClickTracer.onClickExit()
                        }
                    }
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tvAdmin).text = "Remove"
                }
                Util.setUserImage(user.userObject, itemView.findViewById<RoundedImageView>(ViewIds.recipient_contact_row_image), null, 150, false)
            }
            // Each reaction type maps to one drawable; the checks are independent, and at most one
            // matches a given type.
            if (user.reactionType == Reaction.SMILE) {
                itemView.findViewById<ImageView>(ViewIds.ivReaction).setImageResource(R.drawable.emoticon_like)
            }
            if (user.reactionType == Reaction.CRY) {
                itemView.findViewById<ImageView>(ViewIds.ivReaction).setImageResource(R.drawable.emoticon_sad)
            }
            if (user.reactionType == Reaction.LAUGH) {
                itemView.findViewById<ImageView>(ViewIds.ivReaction).setImageResource(R.drawable.emoticon_laughing)
            }
            if (user.reactionType == Reaction.ANGRY) {
                itemView.findViewById<ImageView>(ViewIds.ivReaction).setImageResource(R.drawable.emoticon_angry)
            }
            if (user.reactionType == Reaction.WOW) {
                itemView.findViewById<ImageView>(ViewIds.ivReaction).setImageResource(R.drawable.emoticon_wow)
            }
        }
    }

    fun getActivity(): FragmentActivity {
        return context
    }
}
