/*
 * Shows User records as feed rows. onCreateViewHolder inflates a PeopleFeedItemBinding for each
 * row, and onBindViewHolder takes the item at the position and passes it to UserViewHolder.bind.
 * bind fills in the name, photo, frame, level, status views and click handler. UserDiffCallback
 * tells the base list adapter which rows changed, matching rows by phoneNumber. The only mutable
 * state is listener, which is read when a row is tapped, so it may be set or replaced after rows
 * are bound.
 */
package app.live.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PeopleFeedItemBinding
import androidx.paging.PagingDataAdapter
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath

class UserListAdapter(
    private val context: Context
) : PagingDataAdapter<User, UserListAdapter.UserViewHolder>(UserDiffCallback) {

    /**
     * Read when a row is tapped, not when it is bound, so a later assignment also applies to rows
     * already on screen; taps do nothing while it is null.
     */
    var listener: OnUserClickListener? = null

    interface OnUserClickListener {
        fun onUserClick(user: User, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = PeopleFeedItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // getItem gives a nullable User here, and the !! makes a null item throw instead of
        // binding an empty row.
        val user = getItem(position)!!
        holder.bind(user)
    }

    inner class UserViewHolder(
        private val binding: PeopleFeedItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view is set on every call, in both branches, because holders are reused and a
         * value left over from the previous user would otherwise show.
         */
        fun bind(user: User) {
            // Username
            binding.userName.text = user.name

            // User image
            val url = Util.getUrlForUser(user.name, user.picture, user.altPicture, 200)
            // The same placeholder drawable is used while loading and on failure, so a reused row
            // does not keep showing the previous user's photo.
            Glide.with(binding.root)
                .load(url.fixMediaPath())
                .placeholder(R.drawable.truffle_placeholder)
                .error(R.drawable.truffle_placeholder)
                .into(binding.userImage)

            // Status frame and level
            if (user.isTalent && user.broadcasterStage > 0) {
                // Performer frame
                binding.userStatus.setImageResource(
                    UtilsV2.getUserStatusImageResource(user.broadcasterStatus)
                )
                // Reached only when isTalent is true and broadcasterStage is above zero; a talent
                // at stage 0 gets the viewer frame and viewerStage instead.
                binding.userLevel.text = user.broadcasterStage.toString()
            } else {
                // Viewer frame
                binding.userStatus.setImageResource(R.drawable.ic_viewer_frame)
                binding.userLevel.text = user.viewerStage.toString()
            }

            // User status text
            UtilsV2.setUserStatus(
                user,
                binding.userStateImg,
                binding.userStateText,
                binding.callMeImage,
                false
            )

            // Click listener
            binding.root.setOnClickListener {
                // The position is read at click time, so it reflects moves made since binding; it
                // can be RecyclerView.NO_POSITION while the row is being removed.
                listener?.onUserClick(user, absoluteAdapterPosition)
            }
        }
    }

    /**
     * Identity is phoneNumber alone, so two users with the same number are treated as one row.
     */
    object UserDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.phoneNumber == newItem.phoneNumber
        }

        /**
         * Rows are rebound only when one of these fields differs. liveStatus is compared by liveId
         * only, so two null liveStatus values count as equal.
         */
        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.phoneNumber == newItem.phoneNumber &&
                oldItem.name == newItem.name &&
                oldItem.broadcasterStage == newItem.broadcasterStage &&
                oldItem.broadcasterStatus == newItem.broadcasterStatus &&
                oldItem.picture == newItem.picture &&
                oldItem.altPicture == newItem.altPicture &&
                oldItem.viewerStage == newItem.viewerStage &&
                oldItem.isTalent == newItem.isTalent &&
                oldItem.isOnline == newItem.isOnline &&
                oldItem.isAvailableForCall == newItem.isAvailableForCall &&
                oldItem.isLive == newItem.isLive &&
                oldItem.isBusy == newItem.isBusy &&
                oldItem.liveStatus?.liveId == newItem.liveStatus?.liveId
        }
    }
}
