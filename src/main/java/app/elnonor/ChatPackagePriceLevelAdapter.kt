/*
 * Binds each price level of a chat package to a grid cell and lets the user toggle levels in and
 * out of a selection list of ids. That list belongs to the caller and is changed in place by
 * clicks. applySelectionState reads the list to style a cell as selected or unselected. Every
 * click toggles the id, restyles only that cell, and then reports the level to the listener.
 */
package app.elnonor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.translator
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.bliilngmatrix.ChatPackage
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.elnonor.models.PriceLevel
import gradient.RainbowGradients

/**
 * The caller's list object is mutated directly, so the caller sees every toggle. A duplicated id
 * needs one click per copy to be removed.
 */
class ChatPackagePriceLevelAdapter(
    private val chatPackage: ChatPackage,
    val selectedPriceLevels: ArrayList<String>
) : RecyclerView.Adapter<ChatPackagePriceLevelAdapter.PriceLevelViewHolder>() {

    /**
     * When this is null, clicks still change the selection and the styling.
     */
    var listener: OnPriceLevelClickListener? = null
    
    interface OnPriceLevelClickListener {
        fun onPriceLevelSelected(priceLevel: PriceLevel)
    }

    /**
     * Membership of priceLevel.id alone decides the style. A selected cell shows the check mark at
     * full alpha on the package's solid backgrounds, while an unselected one hides the check,
     * halves the period texts and uses a color-to-transparent gradient with the dashed background.
     */
    private fun applySelectionState(priceLevel: PriceLevel, itemView: View) {
        if (selectedPriceLevels.contains(priceLevel.id)) {
            itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.VISIBLE
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).alpha = 1f
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.period).alpha = 1f
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText).alpha = 1f
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText)
                .setBackgroundResource(R.drawable.premium_item_button_bg_1)
            itemView.setBackgroundResource(chatPackage.itemBg)
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText)
                .setBackgroundResource(chatPackage.buttonBg)
        } else {
            itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).alpha = .5f
            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.period).alpha = .5f
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText).background =
                RainbowGradients.createDrawable(
                itemView.context,
                arrayListOf(chatPackage.color, chatPackage.transparentColor))
            itemView.setBackgroundResource(chatPackage.itemBgDashed)
        }
    }

    inner class PriceLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Texts, colors and the click handler are set before the selection style is applied, so a
         * recycled cell reflects the current list and not the item it held before.
         */
        fun bind(priceLevel: PriceLevel) {
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).text =
            priceLevel.displayString
            // A price of 10, for example, becomes "10 " followed by the translated unit text.
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.trufNumText).text =
                priceLevel.price.toString() + " " + translator("truffles_key")
            itemView.findViewById<TextViewFontNunitoBold>(ViewIds.periodValue).setTextColor(
                ContextCompat.getColor(itemView.context, chatPackage.color))

            itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.period).setTextColor(
                ContextCompat.getColor(itemView.context, chatPackage.color))

            // The cell is restyled directly instead of through notifyItemChanged. The listener
            // gets the level for both adding and removing, so it has to check the list to tell
            // which happened.
            itemView.setOnClickListener {
                if (selectedPriceLevels.contains(priceLevel.id)) {
                    selectedPriceLevels.remove(priceLevel.id)
                } else {
                    selectedPriceLevels.add(priceLevel.id)
                }
                applySelectionState(priceLevel, itemView)
                listener?.onPriceLevelSelected(priceLevel)
            }
            applySelectionState(priceLevel, itemView)
        }
    }

    /**
     * Positions index into this same priceLevels list in onBindViewHolder.
     */
    override fun getItemCount(): Int = chatPackage.additional.priceLevels.size

    override fun onBindViewHolder(holder: PriceLevelViewHolder, position: Int) {
        holder.bind(chatPackage.additional.priceLevels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceLevelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_package_grid_item, parent, false)
        return PriceLevelViewHolder(view)
    }
}
