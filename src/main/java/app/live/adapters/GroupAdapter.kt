/*
 * Shows groups as rows with a name, member summary, image and manager icon, and reports row taps
 * through onItemPressed. setGroups replaces the list wholesale, while setSelectedPhone marks the
 * group whose phone number matches. Both calls trigger a full rebind. The member text and image
 * are worked out again on every bind from the group's counters and picture.
 */
package app.live.adapters

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galvivan.live.R
import com.galvivan.live.models.Group
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath

class GroupAdapter(private val onItemPressed: (Group) -> Unit) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {
    private var groups: List<Group> = listOf()

    /**
     * Once a non-empty phone is stored here, later calls to setSelectedPhone leave it unchanged.
     */
    private var selectedPhone: String = ""

    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(newGroups: List<Group>) {
        groups = newGroups
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPhone(phone: String?) {
        // Null phones are ignored, and only the first phone stored while this field is still empty
        // takes effect.
        if (phone != null && selectedPhone == "") {
            this.selectedPhone = phone
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)

        return GroupViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        // The manager icon appears only on the row whose phone number equals the stored phone.
        if (group.phoneNumber == selectedPhone) {
            holder.managerIcon.visibility = View.VISIBLE
        } else {
            holder.managerIcon.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            onItemPressed(group)
        }
        holder.nameView.text = group.name

        // Takes the current user out of the count when the group includes them; for example, 3
        // members including you gives 2. A count of zero is left as is, so the result never goes
        // negative.
        val participantsCount = if (UtilsV2.groupIncludeMe(group) && group.counters.membersCount != 0) {
            group.counters.membersCount - 1
        } else {
            group.counters.membersCount
        }

        // Uses the singular only for exactly 1; every other count goes through
        // getBigNumbersPresentation before " members" is appended.
        var stringParticipants =
            if (participantsCount == 1) "$participantsCount member" else UtilsV2.getBigNumbersPresentation(
                participantsCount.toDouble()
            ) + " members"

        // Worked cases with you included: 3 gives "2 members + you", 2 gives "1 member + you", and
        // 1 gives a count of 0 whose text is then replaced by "You".
        if (UtilsV2.groupIncludeMe(group) && group.counters.membersCount > 1) {
            stringParticipants += " + you"
        } else if (group.counters.membersCount <= 1 && UtilsV2.groupIncludeMe(group)) {
            stringParticipants = "You"
        }

        holder.participantsView.text = stringParticipants

        holder.imageTarget?.let { Glide.with(holder.itemView.context).clear(it) }
        holder.imageTarget = Glide.with(holder.itemView.context).asBitmap().load(
            group.picture?.fixMediaPath(Util.dpToPx(124, holder.imageView.context))
        ).into(object : CustomTarget<Bitmap>() {
            // Nothing happens when the load is cleared, so the ImageView keeps whatever bitmap it
            // last showed.
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                holder.imageView.setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // Any failed load falls back to the bg4 drawable.
                holder.imageView.setImageResource(R.drawable.bg4)
            }
        })
    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse them instead of searching
     * the view tree again.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.groupName)
        val managerIcon: ImageView = itemView.findViewById(R.id.managerIcon)
        val participantsView: TextView = itemView.findViewById(R.id.groupParticipants)
        val imageView: ImageView = itemView.findViewById(R.id.groupImageAdapter)
        var imageTarget: CustomTarget<Bitmap>? = null
    }
}
