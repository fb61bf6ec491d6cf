/*
 * Shows a list of credit transactions, one row per entry, with its id, date and time, translated
 * type, source area and amount. Rows come from PagingDataAdapter through getItem. When a new list
 * arrives, CreditTransactionDiffCallback tells the list which entries moved or changed.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.CreditTransaction
import androidx.paging.PagingDataAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class CreditTransactionsAdapter(private val items: ArrayList<CreditTransaction>) :
    PagingDataAdapter<CreditTransaction, CreditTransactionsAdapter.CreditTransactionViewHolder>(
        CreditTransactionDiffCallback
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditTransactionViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.contact_audience_user_row,
                parent,
                false
            )
        return CreditTransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: CreditTransactionViewHolder, position: Int) {
        val audienceUserItem = getItem(position)
        // The item at a bound position must be non-null; the !! throws otherwise.
        holder.bind(audienceUserItem!!)
    }

    /**
     * Two entries are the same row when their ids match, and the row is redrawn when they are no
     * longer equal by ==.
     */
    object CreditTransactionDiffCallback : DiffUtil.ItemCallback<CreditTransaction>() {
        override fun areItemsTheSame(
            oldItem: CreditTransaction,
            newItem: CreditTransaction
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CreditTransaction,
            newItem: CreditTransaction
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class CreditTransactionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(audienceUserItem: CreditTransaction) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction).text =
                audienceUserItem.trxId
            // Date and time go on two lines, with the time in the 12-hour "hh" form followed by the
            // AM/PM marker, so 14:05 shows as 02:05 PM; a missing date leaves the field empty.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text =
                audienceUserItem.dateCreated?.let { date -> "${
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.ENGLISH
                    ).format(date.time)
                }\n${
                    SimpleDateFormat(
                        "hh:mm a",
                        Locale.ENGLISH
                    ).format(date.time)
                }" } ?: ""
            // The label comes from a translation key built from the type's value; a null type puts
            // the text "null" into the key.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.title).text =
                AppModelManager.getInstance()
                    .translate("lv_trans_type_${audienceUserItem.type?.value}")
            // Underscores in the area's text become spaces, e.g. "A_B" shows as "A B".
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source).text =
                audienceUserItem.area.toString().replace("_", " ")
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text =
                audienceUserItem.amount.toString()
        }
    }
}
