/*
 * Lists report reasons by their text and passes the tapped ReportReason to the callback given at
 * construction. Item ids are just positions, so they carry no identity once the list changes.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvivan.live.R
import com.galvivan.live.models.ReportReason

class ReportReasonsAdapter(private val items: ArrayList<ReportReason>, private val onItemPressed: (ReportReason) -> Unit) : RecyclerView.Adapter<ReportReasonsAdapter.ReportReasonViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ReportReasonViewHolder, position: Int) {
        val reason = items[position]

        holder.label.text = reason.reason
        // The handler is set on the label's parent, which is cast to RelativeLayout, so report_row
        // must wrap tvName directly in a RelativeLayout or binding throws.
        holder.label.parent.let { it as RelativeLayout }
                .setOnClickListener { view ->
                    onItemPressed(reason)
                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.report_row, parent, false)
        return ReportReasonViewHolder(view)
    }

    class ReportReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created and reused on every bind.
         */
        val label: TextView = itemView.findViewById(R.id.tvName)
    }
}
