/*
 * Renders a list of filter options whose selection lives in the caller's selectedList, which the
 * adapter changes in place as rows are tapped. An option with keys gets a nested FilterAdapter of
 * sub-options. That nested adapter is built in init from the current selection or rebuilt on a
 * tap, and it is shown inside the selected radio row. The nested adapter shares the selection
 * listener and calls back into its parent's clearSelection when its own list empties, so unticking
 * every sub-option also deselects the parent option.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ads.translator
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import dialogs.FilterDialog.FilterElement

/**
 * selectedList and subOptionsList are held by reference, so additions and removals here show up in
 * the caller's lists. isSingleChoice makes a new pick replace the old one. isRadio swaps
 * checkmarks for radio icons and stops a second tap from deselecting a row.
 */
class FilterAdapter(private val items: List<FilterElement>,val selectedList:ArrayList<String>,val subOptionsList: ArrayList<String>,val isSingleChoice:Boolean,val isRadio:Boolean,val onSelectedListener:(() -> Unit)? = null,val onAllClearListener:  (() -> Unit)? = null) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * Stays unchanged when a tapped option has null keys, and becomes null only when its keys are
     * an empty list.
     */
    var subAdapter:FilterAdapter? = null
    /**
     * Name of the option last tapped, or of the first preselected one; it stays empty when nothing
     * matches.
     */
    var selectedLabel:String = ""

    init{
        // Takes the label from the first entry of selectedList, but only if that entry names one
        // of the items.
        if(selectedList.isNotEmpty()){
            items.firstOrNull { it.name == selectedList[0] }?.name?.let { selectedLabel = it }
        }
        // With saved sub-options, the nested adapter edits subOptionsList directly, so its ticks
        // persist in the caller's list.
        if(subOptionsList.isNotEmpty()){
            items.firstOrNull { it.name == selectedList[0] }?.keys?.let {
            // Sub-adapters are multi-choice checkmark lists with no sub-options of their own, and
            // their all-clear callback is this adapter's clearSelection.
            subAdapter = FilterAdapter(it.map{element -> FilterElement(element, listOf())}, subOptionsList,arrayListOf(),false,false,onSelectedListener,{clearSelection()})
            }
        } else if (selectedList.isNotEmpty()){
            // Without saved sub-options, every key of the selected option starts ticked; for
            // example, keys [A, B] give a sub-list with both A and B checked.
            items.firstOrNull { it.name == selectedList[0] }?.keys?.let {
                subAdapter = FilterAdapter(it.map{element -> FilterElement(element, listOf())},ArrayList(it),arrayListOf(),false,false,onSelectedListener,{clearSelection()})
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_element_row, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Empties the shared selection and the label, then redraws; a sub-adapter calls this when its
     * last sub-option is unticked.
     */
    fun clearSelection(){
        selectedList.clear()
        selectedLabel = ""
        notifyDataSetChanged()
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FilterElement) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.elementText).text = translator(item.name)
            if(selectedList.contains(item.name)){
               if(isRadio){
                   if(selectedLabel == item.name){
                       // The nested list is attached only to the row matching selectedLabel, and
                       // only when that option has keys; otherwise it stays hidden.
                       if(!item.keys.isNullOrEmpty()){
                           itemView.findViewById<RecyclerView>(ViewIds.subOptions).adapter = subAdapter
                           itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.VISIBLE
                       }else{
                           itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.GONE
                       }
                   }else{
                       itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.GONE
                   }
                   itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
                   itemView.findViewById<ImageView>(ViewIds.radioButton).visibility = View.VISIBLE
                   itemView.findViewById<ImageView>(ViewIds.radioButton).setImageResource(R.drawable.radio_selected_red)
                }else{
                   itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.VISIBLE
                   itemView.findViewById<ImageView>(ViewIds.radioButton).visibility = View.GONE
                   itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.GONE
                }
            }else if(isRadio){
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.radioButton).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.radioButton).setImageResource(R.drawable.radio_unselected)
                itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.GONE
            }else{
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.radioButton).visibility = View.GONE
                itemView.findViewById<RecyclerView>(ViewIds.subOptions).visibility = View.GONE
            }
            // Tapping a different option first rebuilds its sub-adapter with all keys ticked and the
            // shared selection callback, then the toggle below runs.
            itemView.findViewById<FrameLayout>(ViewIds.layout2).setOnClickListener {
                if(selectedLabel != item.name){
                    item.keys?.let{
                        if(it.isNotEmpty()){
                            subAdapter = FilterAdapter(it.map{element -> FilterElement(element, listOf())},ArrayList(it),arrayListOf(),false,false,onSelectedListener,{clearSelection()})
                        }else{
                            subAdapter = null
                        }
                    }
                }
                selectedLabel = item.name
                // In radio mode a second tap on the selected row changes nothing. In checkmark
                // mode it unticks the row, and removing the last entry fires onAllClearListener,
                // which in a sub-adapter clears the parent.
                if(selectedList.contains(item.name)){
                    if(!isRadio){
                        selectedList.remove(item.name)
                        if(selectedList.isEmpty()){
                            onAllClearListener?.invoke()
                        }
                    }
                }else {
                    // Single-choice drops the previous pick first, so the list holds at most one
                    // name.
                    if(isSingleChoice){
                        selectedList.clear()
                    }
                    selectedList.add(item.name)
                }
                onSelectedListener?.invoke()
                // A full rebind is needed because one tap can change several rows, such as the
                // previous radio row and the nested list.
                notifyDataSetChanged()
            }

        }
    }
}
