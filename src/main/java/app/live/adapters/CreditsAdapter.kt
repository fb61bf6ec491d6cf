/*
 * Lists credit transactions, each row showing the sender's name and picture, the sender's lifetime
 * total and this transaction's amount. Both numbers are inserted into localized templates from
 * AppModelManager by replacing the <$num$> marker. The image on the right shows the gift, found in
 * GiftsManager by the id in additional, for gift transactions, or a coin drawable for tips. A tap
 * passes the whole transaction to listener, if one is set.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import images.GiftImageLoader
import com.github.siyamed.shapeimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import tracing.ClickTracer
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager

class CreditsAdapter(private val items: ArrayList<CreditTransaction>) :
    RecyclerView.Adapter<CreditsAdapter.CreditViewHolder>() {
    var listener: OnCreditClickListener? = null
    override fun getItemCount(): Int {
        return items.size
    }

    interface OnCreditClickListener {
        fun onCreditClick(creditTransaction: CreditTransaction)
    }

    override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
        val creditTransaction = items[position]
        holder.bind(creditTransaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
        val context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.live_credits_row, parent, false)

        return CreditViewHolder(view)
    }

    inner class CreditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(creditTransaction: CreditTransaction) {
            // User fields are filled only when the transaction has a user. Otherwise those views
            // are cleared.
            if (creditTransaction.user != null) {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.userName).text =
                    creditTransaction.user!!.name
                Util.setUserImage(
                    creditTransaction.user!!.name,
                    creditTransaction.user!!.picture,
                    creditTransaction.user!!.altPicture,
                    creditTransaction.user!!.id,
                    itemView.findViewById<View>(R.id.userImage) as RoundedImageView,
                    null,
                    Util.dpToPx(34, itemView.context),
                    true
                )
                // The total is truncated to an integer, so a template "Total <$num$>" with 250.7
                // becomes "Total 250". If getTotalSpentEver returns null, the safe call turns it
                // into the text "null".
                itemView.findViewById<TextViewFontNunitoItalic>(R.id.totalSent).text =
                    AppModelManager.getInstance().translate("lv_rec_trans_total_crdts").replace(
                        "<\$num$>",
                        creditTransaction.user!!.totalSpentEver?.toInt().toString()
                    )
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(R.id.userName).text = ""
                (itemView.findViewById<View>(R.id.userImage) as RoundedImageView).setImageDrawable(null)
                itemView.findViewById<TextViewFontNunitoItalic>(R.id.totalSent).text = ""
            }
            itemView.findViewById<TextViewFontNunitoRegular>(R.id.pointsSent).text =
                AppModelManager.getInstance().translate("lv_rec_trans_amtt").replace(
                    "<\$num$>",
                    creditTransaction.amount.toInt().toString()
                )

            // Types are compared by identity, and gift and gift-with-joker transactions share one
            // branch.
            if (creditTransaction.type === CreditTransaction.CreditTrsTypes.GIFTS || creditTransaction.type === CreditTransaction.CreditTrsTypes.GIFT_WITH_JOKER) {
                if (creditTransaction.additional != null) {
                    val gifts = GiftsManager.getInstance().gifts
                    // An unknown gift id clears the image, but the gift background is
                    // still applied.
                    val gift = gifts[creditTransaction.additional!!.gift]
                    val giftImg = itemView.findViewById<ImageView>(R.id.giftImg)
                    if (gift != null) {
                        GiftImageLoader.loadGiftImage(giftImg, gift)

                    } else {
                        giftImg.setImageDrawable(null)
                    }
                    giftImg.setBackgroundResource(R.drawable.gift_live_credits_bg)
                }
            } else if (creditTransaction.type === CreditTransaction.CreditTrsTypes.TIPS) {
                // Tips clear the background that the gift branch may have set on this recycled
                // view before showing the coin drawable.
                itemView.findViewById<ImageView>(R.id.giftImg).setBackgroundResource(0)
                itemView.findViewById<ImageView>(R.id.giftImg)
                    .setImageResource(R.drawable.coins)
            }

            itemView.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    listener?.onCreditClick(creditTransaction)
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }
    }

}
