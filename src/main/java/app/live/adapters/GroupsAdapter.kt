/*
 * Binds a paged list of groups into feed cards. A group flagged hidden shows only an undo layer.
 * Tapping undo clears the flag locally, rebinds the row and then calls `chatRepository.blockGroup`
 * off the main thread. A visible group shows its name, premium badge, group and owner images,
 * tags, member and truffle counts, and, for groups the current user belongs to, a chat icon with
 * the unread count from the local database. Card, more-button and owner-image taps are passed to
 * `listener` by adapter position or owner phone number.
 */
package app.live.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.api.AppComponentHolder
import app.databinding.GroupFeedItemBinding
import app.repositories.ChatRepository
import com.bumptech.glide.Glide
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Group
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import dialogs2.AlertDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupsAdapter(val context: Context) : PagingDataAdapter<Group, GroupsAdapter.GroupViewHolder>(GroupDiffCallback) {

    /**
     * Filled by the injection in `init` and used only when a hidden group is restored.
     */
    @Inject lateinit var chatRepository: ChatRepository

    var listener : GroupActionListener? = null

    init {
        // Injection runs in the constructor, so `chatRepository` is set before any row can be
        // bound or clicked.
        AppComponentHolder.instance.component.inject(this)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // `getItem` returns null for a placeholder, and the `!!` throws in that case, so every
        // bound position must hold a loaded `Group`.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder = GroupViewHolder(GroupFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Appends "#tag, " per tag and then deletes the comma before the last space. For example,
     * ["a","b"] builds "#a, #b, " of length 8, delete(6,7) removes index 6, and "#a, #b " is
     * returned. No tags returns "".
     */
    private fun formatGroupTags(group: Group): String {
        val tags = StringBuilder("")
        group.tags.forEach {
            tags.append("#$it, ")
        }
        if (tags.length > 1) tags.delete(tags.length - 2, tags.length - 1)
        return tags.toString()
    }

    inner class GroupViewHolder(private val binding: GroupFeedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(group: Group) {
            binding.peopleTxt.tag = group.id
            // In the hidden state only the undo button gets a listener, and the content views keep
            // whatever the recycled row last held.
            if(group.isHidden) {
                binding.contentLayer.visibility = View.GONE
                binding.hiddenContentLayer.visibility = View.VISIBLE
                binding.hiddenContentUndo.setOnClickListener { onGroupHidden(group, context) }
            } else {
                binding.contentLayer.visibility = View.VISIBLE
                binding.hiddenContentLayer.visibility = View.GONE
                binding.groupName.text = group.name

                // Both branches set the badge, because the view may be recycled from a premium
                // group.
                if (group.isPremium())
                    binding.premium.visibility = View.VISIBLE
                else
                    binding.premium.visibility = View.GONE

                // The picture path gets a pixel size for 200dp. A null picture stays null through
                // the safe call and is handed to Glide as is.
                Glide.with(binding.groupName.context)
                        .load(group.picture?.fixMediaPath(Util.dpToPx(200, binding.groupImage.context)))
                        .placeholder(com.galvivan.live.R.drawable.truffle_placeholder)
                        .into(binding.groupImage)


                Glide.with(binding.root)
                        .load(Util.getUrlForUser(group.ownerName, group.ownerPicture, group.ownerAltPicture, 50).fixMediaPath())
                        .placeholder(com.galvivan.live.R.drawable.truffle_placeholder)
                        .into(binding.ownerImage)

                binding.groupTags.text = formatGroupTags(group)
                // Membership comes from the current user. The chat row is read synchronously from
                // `AppDatabase` during bind, and the text shows the count only when it exists and has
                // more than zero unread messages, and is cleared otherwise.
                if(Util.getMyUser().isMemberOfGroup(group.id)){
                    binding.chatImg.visibility = View.VISIBLE
                    binding.chatTxt.visibility = View.VISIBLE
                    val chatDb = AppDatabase.getInstance().userDao.getChatById(group.id)
                    if (chatDb != null && chatDb.unreadMessages > 0) {
                        binding.chatTxt.text = "${chatDb.unreadMessages}"
                    } else {
                        binding.chatTxt.text = ""
                    }
                } else {
                    binding.chatImg.visibility = View.GONE
                    binding.chatTxt.visibility = View.GONE
                }
                binding.peopleTxt.text = "${group.counters.membersCount}"

                // `toInt()` drops any fraction of the total, and a missing `peopleWhoSentTruffles`
                // shows "0".
                if (group.peopleWhoSentTruffles != null)
                    binding.coinsTxt.text = "${group.peopleWhoSentTruffles!!.totalTrufflesSent.toInt()}"
                else
                    binding.coinsTxt.text = "0"


                // The more button opens members and the whole card opens the group, both by
                // position. The owner image asks for a call.
                binding.ownerImage.setOnClickListener { onCallOwnerClick(group, it) }
                binding.moreBtn.setOnClickListener { onIncrementClick(it) }
                binding.root.setOnClickListener { onHideClick(it) }

            }
        }

        private fun onCallOwnerClick(group: Group, view: View) {
            // Nothing happens when the group has no phone number. The number is passed in the
            // `ownerId` slot together with `ownerName`.
            if (group.phoneNumber != null) listener?.onCallOwner(group.phoneNumber!!, group.ownerName ?: "")

        }

        private fun onIncrementClick(view: View) {
            // `absoluteAdapterPosition` is the index in this adapter, which the listener uses to
            // find the group.
            listener?.onMembersClick(absoluteAdapterPosition)
        }

        private fun onHideClick(view: View) {
            listener?.onOpenGroup(absoluteAdapterPosition)
        }

        // Shows the group again locally, then updates the server; a failed request shows a network error dialog
        private fun onGroupHidden(group: Group, context: Context) {
            // The loaded item object itself is changed, so the row shows again immediately, and
            // `notifyItemChanged` makes it rebind into the content state.
            group.isHidden = false
            notifyItemChanged(absoluteAdapterPosition)
            CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                val result = chatRepository.blockGroup(group.id, true)
                if(!result.isSuccess) CoroutineScope(Dispatchers.Main).launch {
                    // The dialog is posted on the main dispatcher. The cast requires the adapter's
                    // `context` to be an `AppCompatActivity`, and anything else throws here.
                    AlertDialogFragment.showNetworkError((context as AppCompatActivity).supportFragmentManager)
                }
            }
        }
    }

    /**
     * Only id, name and `isHidden` are compared, so a group whose other fields (counters, tags,
     * pictures) change is not rebound by a diff alone.
     */
    object GroupDiffCallback : DiffUtil.ItemCallback<Group>() {
        override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean =
            (oldItem.id == newItem.id) && (oldItem.name == newItem.name) && (oldItem.isHidden == newItem.isHidden)

        override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * Open and members callbacks carry the adapter position, and the call callback carries the
     * owner's phone number and name.
     */
    interface GroupActionListener {
        fun onOpenGroup(index: Int)
        fun onCallOwner(ownerId: String, ownerName: String)
        fun onMembersClick(index: Int)
    }
}
