/*
 * Backs one of two country lists, chosen by isSelectedAdapter. The selected list shows a checkbox
 * that removes its country, and the searched list removes a country when its whole row is tapped.
 * Both lists are mutated directly, so the caller's own lists shrink as items are removed. After a
 * removal the holder tells RecyclerView the row is gone and then informs listener.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular

class CountriesAdapter2(private val searchedCountries: ArrayList<String>, private val selectedCountries: ArrayList<String>, private val isSelectedAdapter: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnCountryRemovedListener? = null

    override fun getItemCount(): Int {
        // The count follows the mode, so only one of the two lists ever drives this adapter's
        // rows.
        return if (isSelectedAdapter) selectedCountries.size else searchedCountries.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only builds CountryViewHolder.
        if (isSelectedAdapter) (holder as CountryViewHolder).bindCountry(selectedCountries[position]) else (holder as CountryViewHolder).bindCountry(searchedCountries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.country_row, parent, false)
        return CountryViewHolder(view)
    }

    interface OnCountryRemovedListener {
        fun onCountryRemoved(country: String)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindCountry(country: String) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.countryName).text = country
            if (isSelectedAdapter) itemView.findViewById<ImageView>(ViewIds.checkbox).visibility = View.VISIBLE else itemView.findViewById<ImageView>(ViewIds.checkbox).visibility = View.GONE

            if (isSelectedAdapter) {
                itemView.findViewById<ImageView>(ViewIds.checkbox).setOnClickListener {
                    selectedCountries.remove(country)
                    notifyCountryRemoved(country)
                }
                // The separator is hidden only on the last row: with 3 selected countries, the row
                // at position 2 shows none.
                if (selectedCountries.size - 1 == absoluteAdapterPosition) itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE else itemView.findViewById<View>(ViewIds.separator).visibility = View.VISIBLE
            } else {
                itemView.setOnClickListener {
                    searchedCountries.remove(country)
                    notifyCountryRemoved(country)
                }
                if (searchedCountries.size - 1 == absoluteAdapterPosition) itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE else itemView.findViewById<View>(ViewIds.separator).visibility = View.VISIBLE
            }
        }

        /**
         * Runs after the country has been removed from its list; absoluteAdapterPosition still
         * holds the row's old place, which notifyItemRemoved expects.
         */
        private fun notifyCountryRemoved(country: String) {
            notifyItemRemoved(absoluteAdapterPosition)
            listener?.onCountryRemoved(country)
        }
    }
}
