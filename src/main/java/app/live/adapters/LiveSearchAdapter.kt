/*
 * Renders a flat list of search results as a list with two row types. Rows whose key is one of
 * three placeholder strings become translated section headers, and every other row becomes a
 * clickable result line. getItemViewType and onBindViewHolder classify a row by the same key
 * match, so the holder class built in onCreateViewHolder is the one onBindViewHolder later casts
 * to. Clicks report only the adapter position through clickListener, so the listener must look the
 * row up in the same list it passed in.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.LiveSearchResult

class LiveSearchAdapter(private val results: ArrayList<LiveSearchResult>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at tap time, so it can be set or replaced after rows are bound; while it is null, taps
     * on result rows do nothing.
     */
    var clickListener: OnSearchResultClickListener? = null
    /**
     * The two type ids only need to differ from each other, and onCreateViewHolder switches on
     * exactly these values.
     */
    private val headerViewType = 1
    private val resultViewType = 2

    /**
     * The placeholder keys here must match those in onBindViewHolder and bindHeader, or a row
     * could get a holder of one class and then be cast to the other.
     */
    override fun getItemViewType(position: Int): Int {// running through result data (which is comprised of both header and result rows)
        when (results[position].key) { // first check which type of row we're dealing with
            "#descriptionsHeaderPlaceholder#", "#namesHeaderPlaceholder#", "#tagsHeaderPlaceholder#" -> return headerViewType // if we're dealing with a header placeholder
            else -> return resultViewType // otherwise we're dealing with a result row
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (results[position].key) { // check which row we're dealing with
            "#descriptionsHeaderPlaceholder#", "#namesHeaderPlaceholder#", "#tagsHeaderPlaceholder#" -> {
                (holder as HeaderViewHolder).bindHeader(results[position])
            }
            else -> {
                (holder as ResultViewHolder).bindResult(results[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder { // set up the two different types of rows (viewTypes)
        when (viewType) { // determine which type of row we are creating
            headerViewType -> { // if it's a section header
                val header = LayoutInflater.from(parent.context).inflate(R.layout.live_search_row_header, parent, false)
                return HeaderViewHolder(header)
            }              
            resultViewType -> { // if it's a search result
                val result = LayoutInflater.from(parent.context).inflate(R.layout.live_search_row, parent, false)
                return ResultViewHolder(result)
            }
            else -> { // any other view type falls back to a header holder
                // Reached only for a view type other than 1 or 2, which getItemViewType never
                // returns.
                val subthread = LayoutInflater.from(parent.context).inflate(R.layout.live_chat_message_row_1, parent, false)
                return HeaderViewHolder(subthread)
            }
        }
    }

    override fun getItemCount(): Int {
        return results.size
    }

    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindResult(result: LiveSearchResult) {
            val rowText: TextViewFontNunitoRegular = itemView.findViewById(ViewIds.text)
            // A tag result gets a leading '#': key "music" with value 12 shows "#music (12)",
            // while any other type shows "music (12)".
            if (result.type == "tag")
                rowText.text = "#" + result.key + " (" + result.value + ")"
            else
                rowText.text = result.key + " (" + result.value + ")"
            // The position is read when tapped rather than when bound, so it reflects where the
            // row is now; during a layout change RecyclerView can report NO_POSITION.
            itemView.setOnClickListener {
                clickListener?.onResultClick(absoluteAdapterPosition)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindHeader(result: LiveSearchResult) {
            val headerText: TextViewFontNunitoRegular = itemView.findViewById(ViewIds.headerText)
            // Each placeholder key maps to one translation key, and the translated value is
            // converted with toString before it is shown.
            when (result.key) {
                "#descriptionsHeaderPlaceholder#" -> headerText.text = AppModelManager.getInstance().translate("search_descriptions_section").toString()
                "#namesHeaderPlaceholder#" -> headerText.text = AppModelManager.getInstance().translate("search_users_section").toString()
                "#tagsHeaderPlaceholder#" -> headerText.text = AppModelManager.getInstance().translate("search_tags_section").toString()
            }
        }
    }

    interface OnSearchResultClickListener { // listener that will respond to clicks
        fun onResultClick(position: Int)
    }
}
