package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class PastRedemptionsAdapter : PagingDataAdapter<CreditTransaction, PastRedemptionsAdapter.RedemptionViewHolder>(RedemptionDiffCallback) {

    private val currentUser = Util.getMyUser()
    private val revShareFormat = DecimalFormat("#.##").apply { roundingMode = Consts.roundingMode }

    override fun onBindViewHolder(holder: RedemptionViewHolder, position: Int) {
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedemptionViewHolder = RedemptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.past_redemptions_row, parent, false))

    inner class RedemptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(creditTransaction: CreditTransaction) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.itemId).text = "${bindingAdapterPosition + 1}"
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction).text = creditTransaction.trxId
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text = "${SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(creditTransaction.dateCreated?.time)}" +
                    "\n${SimpleDateFormat("HH:mm", Locale.ENGLISH).format(creditTransaction.dateCreated?.time)}"
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.redeemed).text = getDecimalFormat().format(creditTransaction.amount * -1)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.revshare).text = "${getDecimalFormat().format(creditTransaction.additional?.revShare!! * 100)}%"
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.amount).text = "$${getDecimalFormat().format(creditTransaction.currencyAmount)}"
        }
    }

    object RedemptionDiffCallback : DiffUtil.ItemCallback<CreditTransaction>() {
        override fun areContentsTheSame(oldItem: CreditTransaction, newItem: CreditTransaction): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: CreditTransaction, newItem: CreditTransaction): Boolean = oldItem.id == newItem.id
    }

    fun getDecimalFormat() = revShareFormat

}
