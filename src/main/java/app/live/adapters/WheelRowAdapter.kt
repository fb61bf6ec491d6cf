/*
 * Shows a list of strings as rows and does two things per row: it marks entries found in
 * selectedItems with a visible check icon and a different text colour, and it hides the edit
 * control for entries found in systemItems. The three lists are held by reference, so the caller
 * changes them and then notifies the adapter to have rows rebound. Row taps and edit taps both go
 * to the optional listener, each with the item text and its adapter position.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class WheelRowAdapter(
    private val items: ArrayList<String>,
    val selectedItems: ArrayList<String>,
    val systemItems: ArrayList<String>,
    val onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<WheelRowAdapter.WheelViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String)
        fun onEditClick(position: Int, item: String)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WheelViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelViewHolder =
        WheelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_activity_wheel_row, parent, false))

    /**
     * Each bind sets every view state in both branches because a recycled holder still carries the
     * colour, icon and edit visibility of the row it showed before.
     */
    inner class WheelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The position is read when the click happens, not when the row was bound, so it follows
        // any later move of the row.
        private fun onItemClicked(item: String) {
            onItemClickListener?.onItemClick(absoluteAdapterPosition, item)
        }

        // Every item reports its adapter position, read when the click happens
        private fun onEditClicked(item: String) {
            onItemClickListener?.onEditClick(absoluteAdapterPosition, item)
        }

        fun bind(item: String) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.activityName).text = item

            if (selectedItems.contains(item)) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.activityName).setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color))
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.selected_v).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.activityName).setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color_3))
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.selected_v).visibility = View.INVISIBLE
            }

            // INVISIBLE rather than GONE keeps the edit field's space, so text stays aligned
            // between system and user rows; disabling the field as well keeps taps on it from
            // reaching its click listener.
            if (systemItems.contains(item)) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.editField).visibility = View.INVISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.editField).isEnabled = false
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.editField).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.editField).isEnabled = true
            }


            // Both listeners are set anew on every bind so they capture this row's item; for
            // example, a holder rebound from "Run" to "Swim" then reports "Swim".
            itemView.setOnClickListener { onItemClicked(item) }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.editField).setOnClickListener{ onEditClicked(item)  }
        }
    }
}
