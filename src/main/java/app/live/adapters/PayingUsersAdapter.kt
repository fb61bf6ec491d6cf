/*
 * Feeds pages of User items from a PagingDataAdapter source into rows. Each row shows the user's
 * image at 39 dp, the user's total credit in the shortened form from UtilsV2, and the user's name.
 * Tapping the name opens that user's profile; only the name view carries a click listener, not the
 * whole row.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator

class PayingUsersAdapter : PagingDataAdapter<User, PayingUsersAdapter.PayingUserViewHolder>(UserDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayingUserViewHolder =
        PayingUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.paying_user_row, parent, false))

    override fun onBindViewHolder(holder: PayingUserViewHolder, position: Int) {
        val user = getItem(position)!!
        holder.bind(user)
    }

    inner class PayingUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Opens the profile through ActivityNavigator, so the row's context must be an
         * AppCompatActivity or the cast throws; the name is passed without its first character.
         */
        private fun startContact(user: User) {
            ActivityNavigator.instance.openProfileFromUser(
                (itemView.context as AppCompatActivity),
                user.phoneNumber,
                user.name.substring(1),
                user.gender,
                "",
                false,
                0,
                false,
                false,
                null,
                user.status
            )
        }

        fun bind(user: User) {
            Util.setUserImage(user, itemView.findViewById<PorterShapeImageView>(ViewIds.userImage), null, Util.dpToPx(39, itemView.context), false)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text = UtilsV2.getBigNumbersPresentation(user.additional.totalCredit)
            // The listener is set on every bind so it captures the user now shown, replacing the
            // one from the holder's previous row.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).setOnClickListener { startContact(user) }
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text = user.name
        }
    }

    /**
     * Both checks return false, so DiffUtil treats every item in a new page list as new and
     * rebinds every row instead of keeping unchanged ones.
     */
    object UserDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = false
        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean = false
    }
}
