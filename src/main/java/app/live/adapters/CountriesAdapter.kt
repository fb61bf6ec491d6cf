/*
 * Shows a filterable list of countries with flags, counters and check marks, plus a special
 * all-items row that selects or clears everything at once. The adapter keeps three lists: items is
 * the full source, filteredItems is what RecyclerView actually displays, and selectedItems is the
 * caller's selection list. Taps change selectedItems in place, so the caller sees the selection
 * without it being copied back. getFilter rebuilds filteredItems from items by name and
 * resetFilter restores all of it. The click handler in Callback toggles entries in selectedItems
 * and then asks the adapter to redraw the rows it affects.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterCountriesItemBinding
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.util.extensions.fixMediaPath
import tracing.ClickTracer

class CountriesAdapter(private val items: ArrayList<SearchApiService.GetCountriesOutput>,private val selectedItems: ArrayList<SearchApiService.GetCountriesOutput>) : RecyclerView.Adapter<CountriesAdapter.CountryViewHolder>(),
    Filterable {

    /**
     * Backing list for every position and count; it starts as a full copy of items and is only
     * refilled in place, never reassigned.
     */
    private val filteredItems = ArrayList<SearchApiService.GetCountriesOutput>()

    init {
        filteredItems.addAll(items)
    }

    inner class CountryViewHolder(private val binding: FilterCountriesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(getCountriesOutput: SearchApiService.GetCountriesOutput) {
            binding.countryName.text = getCountriesOutput.name
            // Normal country rows show the flag and a check mark matched by name, while the
            // all-items row swaps in the globe icon and an extra spacer.
            if (!getCountriesOutput.isAllItemsType()) {
                binding.extraSpace.visibility = View.GONE
                binding.countryIcon.visibility = View.VISIBLE
                binding.globeIcon.visibility = View.GONE
                Glide.with(binding.countryName.context)
                    .load(getCountriesOutput.flag?.fixMediaPath())
                    .placeholder(R.drawable.truffle_placeholder)
                    .into(binding.countryIcon)
                // Selection is matched by name, not by object identity, so a different instance
                // with the same name counts as selected.
                val itemSelected = selectedItems.find {
                    it.name == getCountriesOutput.name
                }
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout
                // doesn't shift when it is toggled.
                when (itemSelected != null) {
                    true -> {
                        binding.checkMark.visibility = View.VISIBLE
                    }
                    false -> {
                        binding.checkMark.visibility = View.INVISIBLE
                    }
                }
            }else{
                binding.extraSpace.visibility = View.VISIBLE
                binding.countryIcon.visibility = View.GONE
                binding.globeIcon.visibility = View.VISIBLE
                // The all-items row is checked only when the selection holds as many entries as
                // the full list, e.g. 12 selected of 12 items.
                when (selectedItems.size == items.size) {
                    true -> {
                        binding.checkMark.visibility = View.VISIBLE
                    }
                    false -> {
                        binding.checkMark.visibility = View.INVISIBLE
                    }
                }
                // Clears any image left on the recycled view's hidden country icon.
                binding.countryIcon.setImageResource(0)
            }
            binding.countryCounter.text = getCountriesOutput.counter.toString()
            // The listener is replaced on every bind, so a recycled holder always acts on its
            // current country.
            binding.root.setOnClickListener {
                ClickTracer.onClickEnter(it)
                try {
                    Callback.handleClick(getCountriesOutput, this@CountriesAdapter, binding)
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter what the adapter
     * shows.
     */
    fun getFilteredItems(): ArrayList<SearchApiService.GetCountriesOutput> {
        return filteredItems
    }

    fun getSelectedItems(): ArrayList<SearchApiService.GetCountriesOutput>{
        return selectedItems
    }

    fun getItems(): ArrayList<SearchApiService.GetCountriesOutput> {
        return items
    }

    /**
     * Matching is a case-insensitive substring test on the name: "an" keeps both "France" and
     * "Japan", and an empty query keeps every item. Every item's name must be non-null, since the
     * !! throws otherwise.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // Matches are collected into a separate list here; publishResults refills
                // filteredItems in place from it and redraws.
                val matched = ArrayList<SearchApiService.GetCountriesOutput>()
                items.forEach {
                    if (it.name!!.contains(charString, ignoreCase = true)) {
                        matched.add(it)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = matched
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredItems.clear()
                (results?.values as? List<*>)?.filterIsInstance<SearchApiService.GetCountriesOutput>()?.let {
                    filteredItems.addAll(it)
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = FilterCountriesItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * Restores the full, unfiltered list after a search is cleared.
     */
    fun resetFilter() {
        filteredItems.clear()
        filteredItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Handles row taps; for the all-items row, its current check mark decides between clearing the
     * selection and selecting every item.
     */
    private object Callback {
        fun handleClick(
            getCountriesOutput: SearchApiService.GetCountriesOutput,
            adapter: CountriesAdapter,
            binding: FilterCountriesItemBinding
        ) {
            when (getCountriesOutput.isAllItemsType()) {
                true -> {
                    // A visible check mark means everything is already selected, so this tap
                    // empties the selection.
                    when (binding.checkMark.visibility == View.VISIBLE) {
                        true -> {
                            adapter.selectedItems.clear()
                            adapter.notifyDataSetChanged()
                        }
                        false -> {
                            adapter.selectedItems.clear()
                            // Copies the full items list, not just the filtered rows, so
                            // everything becomes selected even while a search is active.
                            adapter.selectedItems.addAll(adapter.items)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                false -> {
                    val itemSelected = adapter.selectedItems.find {
                        it.name == getCountriesOutput.name
                    }
                    // Toggles a single country: an existing name match is removed and its mark
                    // hidden, otherwise the country is added and its mark shown directly on this
                    // binding.
                    when (itemSelected != null) {
                        true -> {
                            adapter.selectedItems.remove(itemSelected)
                            binding.checkMark.visibility = View.INVISIBLE
                        }
                        false -> {
                            adapter.selectedItems.add(getCountriesOutput)
                            binding.checkMark.visibility = View.VISIBLE
                        }
                    }
                    // refresh the "all items" row at the top
                    adapter.notifyItemChanged(0)
                }
            }
        }
    }
}
