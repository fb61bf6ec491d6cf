/*
 * Shows selectable call-session packages in a RecyclerView list, with each row's price and
 * discount, and tracks which ones the user has picked. The holder fills a row from a
 * CallSessionObject and attaches a click listener. The listener toggles the object in
 * selectedSessions and then calls updateItem to restyle that same row. Price text depends on
 * trufflesPerMinute at bind time, so rows only show a new rate when they are bound again.
 */
package app.calls.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.databinding.CallSessionItemBinding
import com.galvivan.live.R
import com.galvivan.live.valnenex.entities.CallSessionObject
import gradient.RainbowGradients
import java.text.DecimalFormat

class CallSessionAdapter : RecyclerView.Adapter<CallSessionAdapter.ViewHolder>() {

    private val items = arrayListOf<CallSessionObject>()
    /**
     * Shared selection state: membership here decides each row's checked look, and clicks keep at
     * least one entry in the list.
     */
    val selectedSessions = arrayListOf<CallSessionObject>()

    val priceFormat = DecimalFormat()
    /**
     * Rate used for every row's price; changing it does not refresh rows that are already shown.
     */
    var trufflesPerMinute = 0

    inner class ViewHolder(private val binding: CallSessionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: CallSessionObject) {
            binding.periodValue.text =
                "${data.minutes} ${TranslatorHolder.translator("call_session_minute")}"
            binding.discount.text =
                "${data.discountPercent}% ${TranslatorHolder.translator("call_session_discount")}"
            binding.trufNumText.text =
                "${priceFormat.format(data.minutes * (1 - data.discountPercent / 100.0) * trufflesPerMinute)} ${TranslatorHolder.translator("truffles_key")}"
            binding.root.setOnClickListener {
                if (selectedSessions.contains(data)) {
                    //do not allow unselecting everything
                    if (selectedSessions.size > 1)
                        selectedSessions.remove(data)
                } else {
                    selectedSessions.add(data)
                }
                // Only the clicked row is restyled, so other visible rows keep their look until
                // they are rebound.
                updateItem(data, binding)
            }
            // Applies the selection style on every bind, so recycled views do not keep the
            // previous item's look.
            updateItem(data, binding)
        }
    }

    private fun updateItem(data: CallSessionObject, binding: CallSessionItemBinding) {
        if (selectedSessions.contains(data)) {
            binding.checkMark.visibility = View.VISIBLE
            binding.periodValue.alpha = 1f
            binding.trufNumText.alpha = 1f
            binding.trufNumText.setBackgroundResource(R.drawable.premium_item_button_bg_1)
            binding.rootContainer.setBackgroundResource(R.drawable.premium_item_bg_1)
            binding.trufNumText.setBackgroundResource(R.drawable.premium_item_button_bg_1)
        } else {
            binding.checkMark.visibility = View.GONE
            binding.periodValue.alpha = 0.5f
            binding.trufNumText.background =
                RainbowGradients.createDrawable(
                    binding.root.context,
                    arrayListOf(
                        R.color.premium_package_color_1,
                        R.color.premium_package_color_1_transparent
                    )
                )
            binding.rootContainer.setBackgroundResource(R.drawable.premium_item_bg_1_dash)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            CallSessionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount() = items.size
}
