/*
 * Lists AudienceItem search results in contact_audience_search_row rows. Each row shows the name
 * with patron, sponsor and angel badges, and colors the first match of searchWord in the name. The
 * holder binds the item and then calls highlightTextView on the name it just set, so searchWord
 * must be assigned before rows bind for the highlight to match. Taps go to listener, which is read
 * at click time. AudienceDiffCallback matches rows by phoneNumber and rebinds a row when the items
 * are not equal.
 */
package app.live.adapters

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import androidx.paging.PagingDataAdapter
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.broadcast.AudienceItem
import java.util.Locale

class AudienceSearchAdapter : PagingDataAdapter<AudienceItem, AudienceSearchAdapter.AudienceViewHolder>(AudienceDiffCallback) {

    var listener: OnAudienceClickListener? = null
    /**
     * Searched for, as given, inside the name after it is lowercased with the default locale; it
     * is read only during bind, so set it before the list is submitted or refreshed.
     */
    var searchWord: String = ""

    interface OnAudienceClickListener {
        fun onAudienceItemClick(item: AudienceItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudienceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_audience_search_row, parent, false)
        return AudienceViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudienceViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class AudienceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(audienceItem: AudienceItem?) {
            // A null item is skipped entirely.
            if (audienceItem == null) return

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text = audienceItem.name

            // Each badge is set both ways so that reused rows come out right; when viewerStatuses
            // is null, all three badges stay hidden.
            itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.GONE
            audienceItem.viewerStatuses?.let { statuses ->
                if (statuses.isPatron) {
                    itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.patron).visibility = View.GONE
                }

                if (statuses.isSponsoringFetcher) {
                    itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.sponsor).visibility = View.GONE
                }

                if (statuses.isAngelingFetcher) {
                    itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.angel).visibility = View.GONE
                }
            }

            itemView.setOnClickListener { 
                // The bound item is captured in the lambda, so a tap reports the item this row
                // last bound.
                listener?.onAudienceItemClick(audienceItem) 
            }

            // Must run after the name is set, because it wraps the view's current text.
            highlightTextView(itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username))
            itemView.refreshDrawableState()
        }
    }

    /**
     * Colors red only the first occurrence of searchWord. For name "Blue Sky" and word "sky", the
     * lowercased text "blue sky" gives index 5, so positions 5 through 7 are colored.
     */
    private fun highlightTextView(textView: TextView) {
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(textView.context, R.color.red)
        )
        val spannableString = SpannableString(textView.text)
        val sequence = textView.text.toString().lowercase(Locale.getDefault())
        val startIndex = sequence.indexOf(searchWord)

        // indexOf returns -1 when the word is absent; the text is then left uncolored but still
        // reassigned.
        if (startIndex != -1) {
            spannableString.setSpan(
                foregroundColorSpan,
                startIndex,
                startIndex + searchWord.length,
                0
            )
        }

        textView.text = spannableString
    }

    object AudienceDiffCallback : DiffUtil.ItemCallback<AudienceItem>() {
        override fun areItemsTheSame(oldItem: AudienceItem, newItem: AudienceItem): Boolean {
            return oldItem.phoneNumber == newItem.phoneNumber
        }

        override fun areContentsTheSame(oldItem: AudienceItem, newItem: AudienceItem): Boolean {
            // Any difference reported by AudienceItem's equals rebinds the row, while identity
            // above uses phoneNumber only.
            return oldItem == newItem
        }
    }
}
