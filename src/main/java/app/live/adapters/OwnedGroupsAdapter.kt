package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.models.Chat
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath

class OwnedGroupsAdapter(private val items: ArrayList<Chat>) : RecyclerView.Adapter<OwnedGroupsAdapter.GroupViewHolder>() { 


    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bindChat(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.premium_owned_group_row, parent, false)
        return GroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * When chat.picture is null, the ?. call yields null and that null is what Glide's load
         * receives for the row.
         */
        fun bindChat(chat: Chat) {

            // group image
            Glide.with(itemView.context).load(
                    chat.picture?.fixMediaPath(Util.dpToPx(34, itemView.context)))
                    .into(itemView.findViewById<RoundedImageView>(ViewIds.groupImage))

            // The name is written on every bind, so a recycled row always shows the current chat's
            // name.
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.groupName).text = chat.name
        }
    }
}
