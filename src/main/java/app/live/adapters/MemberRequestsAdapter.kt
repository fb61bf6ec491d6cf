/*
 * Shows pending member requests as selectable rows and tracks which of them are chosen. The rows
 * come from the list handed to setUsers, which drives both the item count and binding; the paging
 * base class supplies the diff callback, and its differ's announcements are followed by a whole
 * refresh of those rows. A click changes the user's isSelected flag and
 * its membership in selectedUsers together, so the two stay in step. Every click reports to
 * onSelect whether all users are now selected, so onSelect has to be assigned before the first row
 * is tapped.
 */
package app.live.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ads.LiveUtils
import app.resources2.ViewIds

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.models.User
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util

import tracing.ClickTracer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberRequestsAdapter :
    PagingDataAdapter<User, MemberRequestsAdapter.MemberRequestViewHolder>(UserDiffCallback) {

    /**
     * Receives true after a row click when every listed user is selected, and false otherwise.
     */
    lateinit var onSelect: SelectionListener

    /**
     * Replaced wholesale by setUsers; resetSelectedUsers removes entries from it.
     */
    private var users = mutableListOf<User>()
    private val selectedUsers = ArrayList<User>()
    override fun getItemCount(): Int = users.size

    init {
        // The differ announces changes of its own snapshot, not of users: users is announced anew
        addOnPagesUpdatedListener { notifyDataSetChanged() }
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller holding it sees later
     * selection changes.
     */
    fun getSelectedUsers(): List<User> = selectedUsers


    override fun onBindViewHolder(holder: MemberRequestViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberRequestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_request_member, parent, false)

        return MemberRequestViewHolder(view)
    }



    /**
     * Drops the chosen users from the rows and empties the selection; e.g. with five rows and two
     * selected, three rows remain and none is selected.
     */
    fun resetSelectedUsers() {
        users.removeAll(selectedUsers)
        selectedUsers.clear()
        // The refresh is posted to the main thread
        CoroutineScope(Dispatchers.Main).launch {
            notifyDataSetChanged()
        }
    }

    /**
     * Marks every row selected and makes selectedUsers hold exactly the current users, so the size
     * comparison made on the next click starts from a full selection.
     */
    fun selectAll() {
        users.forEach { it.isSelected = true }
        selectedUsers.run {
            clear()
            addAll(users)
        }
        notifyDataSetChanged()

    }
    /**
     * Stores a copy of the list, so later changes to the caller's list don't reach the rows, but
     * the User objects are shared and their isSelected flags change in place; selectedUsers is
     * left as it was.
     */
    fun setUsers(users: List<User>) {
        this.users = users.toMutableList()
        notifyDataSetChanged()
    }


    fun deselectAll() {
        users.forEach { it.isSelected = false }
        selectedUsers.clear()
        notifyDataSetChanged()

    }

    object UserDiffCallback: DiffUtil.ItemCallback<User>(){
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem == newItem
        }

    }

    inner class MemberRequestViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bind(member: User) {
            itemView.run {
                // The member's state is refreshed only when the main activity instance exists;
                // without it the name below uses whatever state the member already had.
                MainActivity.instance?.let {
                    val user = Util.updateUser(it, member)
                    member.state = user.state                   }
                findViewById<TextViewFontNunitoItalic>(ViewIds.requestTime).text =
                    DateUtil.getFormattedDateForRecordedBroadcast(member.additional.approvalRequestDate)
                // A member counts as a contact only when state equals "truffle contact" exactly.
                findViewById<TextView>(ViewIds.memberName).text = LiveUtils.buildNameSpannable(
                    context = context,
                    name = member.name,
                    isContact = member.state == "truffle contact",
                    R.color.header_text,
                    R.color.header_text
                )
                val myNumber = Util.getMyPhoneNumber()


                // Both branches set visibility so a recycled row never keeps the icon from an
                // earlier member.
                when {
                    member.isFollowingMe(myNumber) -> {
                        findViewById<TextViewFontAwesomeSolid>(ViewIds.followMeIcon).visibility =
                            View.VISIBLE
                    }

                    else -> {
                        findViewById<TextViewFontAwesomeSolid>(ViewIds.followMeIcon).visibility =
                            View.GONE
                    }

                }

                Util.setUserImage(
                    member,
                    findViewById<PorterShapeImageView>(ViewIds.requestMemberImage),
                    null,
                    150,
                    false
                )

                // Applied on every bind so a reused row shows this member's selection, not the
                // previous one's.
                updateBackground(member)


                // Click handling runs between the tracer's enter and exit hooks
                setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        // The branch reads the flag before it flips, so it removes a selected
                        // member and adds an unselected one.
                        if (member.isSelected){
                            selectedUsers.remove(member)
                        }else{
                            selectedUsers.add(member)
                        }
                        member.isSelected = !member.isSelected
                        // With 4 users and 3 already selected, selecting the last one makes the
                        // sizes 4 and 4, so true is passed.
                        onSelect.onSelectionChanged(selectedUsers.size == users.size)
                        updateBackground(member)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }
        }

        /**
         * Gray for selected rows and white otherwise; both bind and each click call this, so the
         * color always follows isSelected.
         */
        private fun updateBackground(member: User) {
            itemView.run {
                if (member.isSelected){
                    findViewById<ConstraintLayout>(ViewIds.constraintLayout).setBackgroundColor(
                        ContextCompat.getColor(context, R.color.gray_oval_color_2)
                    )

                }else{
                    findViewById<ConstraintLayout>(ViewIds.constraintLayout).setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white)
                    )
                }
            }
        }
    }
}
