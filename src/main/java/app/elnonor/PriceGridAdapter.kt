/*
 * Shows a package's pricing levels as RecyclerView cells, one inflated cell for each entry in
 * chatPackage.packagePricingLevel. Colors and backgrounds for every cell come from the parent
 * ChatPackage, while the text comes from each PriceLevel. Clicking a cell passes its PriceLevel to
 * the optional listener, which callers assign after construction. If no listener is set, clicks do
 * nothing.
 */
package app.elnonor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.ChatPackage
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.elnonor.models.ChatInnerPackage
import com.galvivan.live.elnonor.models.PriceLevel

class PriceGridAdapter(
    private val chatPackage: ChatInnerPackage,
    private val parentChatPackage: ChatPackage
) : RecyclerView.Adapter<PriceGridAdapter.PriceViewHolder>() {

    interface OnPriceSelectedListener {
        fun onPriceSelected(priceLevel: PriceLevel)
    }
    /**
     * Read when a click happens, not when a cell is bound, so assigning it after cells exist still
     * takes effect; null leaves clicks ignored.
     */
    var listener: OnPriceSelectedListener? = null


    override fun getItemCount(): Int {
        // The count follows the list size directly, so an empty pricing list renders no cells.
        return chatPackage.packagePricingLevel.size
    }

    override fun onBindViewHolder(
        holder: PriceViewHolder,
        position: Int
    ) {
        val pricingLevel = chatPackage.packagePricingLevel[position]

        holder.bind(pricingLevel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: kotlin.Int
    ): PriceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.buy_chat_package_grid_item, parent, false)
        return PriceViewHolder(view)
    }

    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(priceLevel: PriceLevel) {
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).text =
                priceLevel.displayString
            // The price is followed by a space and the translated truffles label; for example, a
            // price of 50 yields "50 " plus that translation.
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText).text =
                priceLevel.price.toString() + " " + TranslatorHolder.translator("truffles_key")
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).setTextColor(
                ContextCompat.getColor(itemView.context, parentChatPackage.color)
            )
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.period).setTextColor(
                ContextCompat.getColor(itemView.context, parentChatPackage.color)
            )
            itemView.setBackgroundResource(parentChatPackage.itemBg)
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText)
                .setBackgroundResource(parentChatPackage.buttonBg)
            // Non-positive discounts and any level equal to the first entry get blank text, so the
            // first cell never shows a discount. Writing the empty string is needed because
            // recycled holders would otherwise keep another level's label. For example,
            // percentDiscount 15 at index 2 shows the translated text with <$num$> replaced by 15.
            if (priceLevel.percentDiscount <= 0 || priceLevel == chatPackage.packagePricingLevel[0]) {
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.discount).text = ""
            } else {
                itemView.findViewById<TextViewFontNunitoBold>(ViewIds.discount).text =
                    AppModelManager.getInstance().getString("discount_num_percent").replace(
                        "<\$num$>",
                        priceLevel.percentDiscount.toString()
                    )
            }

            itemView.setOnClickListener { listener?.onPriceSelected(priceLevel) }
        }

    }
}
