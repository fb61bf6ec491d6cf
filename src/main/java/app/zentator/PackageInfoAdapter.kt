/*
 * Lists chats for one phone number, showing each chat's name together with the time left before
 * that number's package expires. setItems swaps in the whole list and redraws every row. After the
 * text is set, each row passes it to Util.setSpannableText.
 */
package app.zentator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds.groupInfoSub
import com.galvivan.live.R
import com.galvivan.live.models.Chat
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util

class PackageInfoAdapter(val phoneNumber: String) :
    RecyclerView.Adapter<PackageInfoAdapter.ExpiryViewHolder>() {

    /**
     * The list starts empty, so no rows appear until setItems is called.
     */
    private var items: List<Chat> = listOf()

    fun setItems(items: List<Chat>) {
        this.items = items
        // Every row is redrawn, because no per-item change information is given.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ExpiryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpiryViewHolder {
        return ExpiryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_audience_group_package_info_sub,
                parent,
                false
            )
        )
    }

    inner class ExpiryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Chat) {
            if (item.payersExpiryDate != null) {
                itemView.findViewById<TextView>(groupInfoSub).text =
                    "<$${item.name}$> ${
                        DateUtil.getFormattedTimeLeftChatPackage(
                            item.payersExpiryDate!!.get(phoneNumber)?.expiry
                        )
                    }"

                // This is called only after the text is assigned, and it is given the same
                // groupInfoSub view and that view's context.
                Util.setSpannableText(
                    itemView.findViewById(groupInfoSub), itemView.findViewById<TextView>(
                        groupInfoSub
                    ).context, 0
                )
            }
        }
    }
}
