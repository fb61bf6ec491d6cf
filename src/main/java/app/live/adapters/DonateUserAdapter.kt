/*
 * Shows a filterable list of users to pick a donation recipient from and marks the currently
 * chosen one. The full list stays in items, while filteredItems holds the rows that are actually
 * displayed, so count and binding always read the filtered copy. Each row marks the selection
 * according to fromSettings. When that flag is false, the chosen user comes from the stored
 * donationUser. When it is true, the id passed to updateSearchQuery decides it. Clicks go back
 * through the optional listener, which the caller must set before any clicks are reported.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ads.TranslatorHolder
import app.resources2.ViewIds

import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import java.util.ArrayList

class DonateUserAdapter(
    val items: ArrayList<User>,
    context: Context,
    val fromSettings: Boolean
) :
    RecyclerView.Adapter<DonateUserAdapter.DonateUserViewHolder>(),
    Filterable {
    /**
     * Holds the user that decides the check mark and percent label. It is read once at
     * construction and replaced only through updateMyUser.
     */
    private var myUser = Util.getMyUser()
    private var italicFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private var regularFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
    var listener: DonateUserListener? = null

    // Id of the user shown as selected when opened from settings
    private var searchQuery = ""

    interface DonateUserListener {
        fun onRowClicked(user: User)
        fun onImageClicked(user: User)
    }

    /**
     * Starts as a full copy of items, so every user shows before any filtering. Filtering and
     * resetFilter refill it from items and never change items itself.
     */
    val filteredItems = ArrayList<User>().apply { addAll(items) }

    inner class DonateUserViewHolder(
        itemView: View
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Rows are recycled, so the check mark and percent label are hidden first. Otherwise a
         * marker left over from an earlier user would stay visible.
         */
        fun bind(user: User) {
            itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.percent).visibility = View.GONE

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text = user.name
            // Image loading is queued with post, so it runs on the view's message queue after the
            // current bind returns rather than inside it.
            itemView.findViewById<RoundedImageView>(ViewIds.image).post {
                Util.setUserImage(
                    user,
                    itemView.findViewById<RoundedImageView>(ViewIds.image),
                    null,
                    Util.dpToPx(25, itemView.context),
                    false
                )
            }

            // Outside settings, a row is marked when its id matches the stored donation user's id.
            // If there is no donation user, no row is marked on this path.
            if (myUser.donationUser != null && myUser.donationUser!!.id == user.id && !fromSettings) {
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.VISIBLE
                // The percent label only becomes visible from 4 upward, but its text is filled in
                // either way. For example, a percentage of 5 shows the label with the placeholder
                // token replaced by "5", while 3 sets the text but keeps the label hidden.
                if (myUser.donationUser!!.precentage >= 4) {
                    itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.percent).visibility =
                        View.VISIBLE
                }
                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.percent).text =
                    TranslatorHolder.getTranslator().invoke("donation_percent_amount_key")
                        .replace("<\$num\$>", myUser.donationUser!!.precentage.toString())
            } else if (fromSettings && searchQuery == user.id) {
                // In settings mode the stored donation user is ignored, and only the id given to
                // updateSearchQuery gets the check mark.
                itemView.findViewById<ImageView>(ViewIds.checkMark).visibility = View.VISIBLE
            }

            // The click handlers capture the user bound to this row. They are set again on every
            // bind, so a recycled view reports its current user.
            itemView.setOnClickListener {
                listener?.onRowClicked(user)
            }
            itemView.findViewById<RoundedImageView>(ViewIds.image).setOnClickListener {
                listener?.onImageClicked(user)
            }
        }
    }

    override fun getItemCount() = filteredItems.size

    override fun onBindViewHolder(holder: DonateUserViewHolder, position: Int) {
        holder.bind(filteredItems.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonateUserViewHolder {
        return DonateUserViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.donate_to_row, parent, false)
        )
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Builds a new list from scratch with a case-insensitive substring match on the
             * name. For example, "an" matches both "Anna" and "Dan". An empty constraint matches
             * every name, so the full list comes back.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val matched = ArrayList<User>()
                items.forEach {
                    if (it.name.contains(constraint.toString(), true)) {
                        matched.add(it)
                    }
                }
                val filterResult = Filter.FilterResults()
                filterResult.values = matched
                return filterResult
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: Filter.FilterResults?
            ) {
                // filteredItems is refilled here from the list built by performFiltering, and the
                // list is then redrawn from it.
                @Suppress("UNCHECKED_CAST")
                (results?.values as? ArrayList<User>)?.let {
                    filteredItems.clear()
                    filteredItems.addAll(it)
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Restores every user without going through the Filter, and refreshes the list right away.
     */
    fun resetFilter() {
        filteredItems.clear()
        filteredItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * All rows are rebound because any row could gain or lose the check mark when the donation
     * user changes.
     */
    fun updateMyUser(myUser: User) {
        this.myUser = myUser
        notifyDataSetChanged()
    }

    /**
     * Each change triggers a full rebind so that only the row whose id matches shows as selected.
     */
    fun updateSearchQuery(userId: String) {
        searchQuery = userId
        notifyDataSetChanged()
    }
}
