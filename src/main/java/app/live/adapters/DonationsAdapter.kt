/*
 * Lists credit transactions as rows, each showing a name, an optional percentage, an amount in the
 * app's credit unit, and the creation date and time. A transaction with a donatedUser is shown
 * from that receiver's side, with its donated amount and share. Any other transaction shows its
 * own user and amount, and shows the share of the adapter's donationUser only for positive
 * amounts. The unit label comes from the translator held in TranslatorHolder, read on each bind.
 */
package app.live.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.models.broadcast.CreditTransaction
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlin.math.abs

class DonationsAdapter(
    private val items: ArrayList<CreditTransaction>,
    val donationUser: DonationUser?,
) : RecyclerView.Adapter<DonationsAdapter.DonationViewHolder>() {

    /**
     * Keeps at most one decimal and rounds upward. For example, 2.41 becomes "2.5" and 2.0 becomes
     * "2"; it is used only for donatedAmount.
     */
    val amountFormat : DecimalFormat = DecimalFormat("#.#").apply {
        roundingMode = RoundingMode.CEILING
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DonationViewHolder, position: Int) {
        val transaction = items[position]
        holder.bind(transaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationViewHolder =
        DonationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.donation_info_row, parent, false))

    inner class DonationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        @SuppressLint("SetTextI18n")
        fun bind(creditTransaction: CreditTransaction) {
            val translator = TranslatorHolder.translator

            // Branching on donatedUser decides whose name, share and amount the row shows; both
            // branches set all three fields so a recycled row keeps nothing from its last use.
            if (creditTransaction.donatedUser != null) {

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.receiver).text = creditTransaction.donatedUser!!.name
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.percent).text = "${creditTransaction.donatedUser!!.precentage}%"

                val amount =  amountFormat.format(creditTransaction.donatedAmount)
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.trfls).text = amount + " " +
                    translator("donations_trfls")

            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.receiver).text = creditTransaction.user?.name
                // Both conditions must hold. A zero or negative amount, or a missing donationUser,
                // clears the field instead, so a recycled row does not keep an earlier percentage.
                if (creditTransaction.amount > 0
                    && donationUser != null) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.percent).text = "${donationUser.precentage}%"
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.percent).text = ""
                }

                // Whole amounts are shown without the trailing ".0"
                val amount =  abs(creditTransaction.amount).toString().removeSuffix(".0")
                // abs drops the sign, so an amount of -5.0 and one of 5.0 both show as "5"
                // followed by the translated unit.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.trfls).text = amount + " " +
                    translator("donations_trfls")
            }

            // Puts day/month/year on the first line and 12-hour hours, minutes and AM/PM on the
            // second line of the same field, or nothing when the date is missing; both formatters
            // are built anew on every bind.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text = creditTransaction.dateCreated?.time?.let {
                SimpleDateFormat("dd/MM/yyyy").format(it) + "\n" + SimpleDateFormat("hh:mm a").format(it)
            } ?: ""
        }

    }
}
