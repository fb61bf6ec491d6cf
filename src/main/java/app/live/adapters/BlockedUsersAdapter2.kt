/*
 * Shows blocked users from a paging source, one row each with a name and a masked picture. Items
 * are compared with GiftListAdapter.GiftDiffCallback. The context passed in must be a
 * FragmentActivity, because bind casts it to load font files from assets. Only rows whose user has
 * a usable phone number report taps to onItemClickListener.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.customviews.MaskImageView
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import tracing.ClickTracer

class BlockedUsersAdapter2(
    val context: Context,
    val onItemClickListener: OnBlockedUserClickListener
) :
    PagingDataAdapter<User, BlockedUsersAdapter2.BlockedUserViewHolder>(
        GiftListAdapter.GiftDiffCallback
    ) {

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {

        // bind needs a loaded item: getItem returns null for an unloaded placeholder, and the !!
        // then throws.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.blocked_user_row, parent, false)

        return BlockedUserViewHolder(view)
    }

    inner class BlockedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            // A name equal to the text "null" is not shown, and the view is cleared instead.
            if (user.name != "null") {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.blocked_user_row_name).text =
                    user.name
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.blocked_user_row_name).text =
                    ""
            }

            // Users whose state is "non truffle contact" get the italic font and everyone else
            // gets the regular one. Both branches set a typeface, so a recycled row does not keep
            // the previous user's style.
            if (user.state == "non truffle contact") {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.blocked_user_row_name)
                    .setTypeface(
                        Typeface.createFromAsset(
                            (context as FragmentActivity).assets,
                            "fonts/Nunito-Italic.ttf"
                        )
                    )
            } else {
                if ( itemView.findViewById<TextViewFontNunitoRegular>(R.id.blocked_user_row_name) != null)
                {
                    itemView.findViewById<TextViewFontNunitoRegular>(R.id.blocked_user_row_name)
                        .setTypeface(
                            Typeface.createFromAsset(
                                (context as FragmentActivity).getAssets(),
                                "fonts/Nunito-Regular.ttf"
                            )
                        )
                }
            }

            // A click handler is attached only when the phone number is neither the text "null"
            // nor empty; any other row loses the one it had.
            if (!user.phoneNumber.equals("null") && !user.phoneNumber.equals("")) {
                itemView.findViewById<RelativeLayout>(R.id.blockedUserLayout)
                    .setOnClickListener { view ->
                        ClickTracer.onClickEnter(view)
                        try {
                            onItemClickListener.onUserClick(user)
                        } finally {
                            ClickTracer.onClickExit()
                        }
                    }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.blockedUserLayout)
                    .setOnClickListener(null)
            }

            // Runs for every row, so a recycled row always shows the picture of the user bound
            // now.
            Util.setUserImage(
                user,
                itemView.findViewById(R.id.blocked_user_row_image) as MaskImageView,
                null,
                150,
                false
            )
        }
    }

    /**
     * The parameter is nullable, but this adapter only passes the non-null user it bound.
     */
    interface OnBlockedUserClickListener {
        fun onUserClick(user: User?)
    }
}
