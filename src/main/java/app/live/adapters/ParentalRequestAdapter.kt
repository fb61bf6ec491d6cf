/*
 * Displays a list of users in a RecyclerView. Header rows are marked by sentinel phone-number
 * values and show translated section titles; every other row shows the user's name, image and an
 * expandable area. Tapping a row first asks the previously selected row to rebind, then stores the
 * tapped row's phone number in selectedPhoneNumber. Because bind rebuilds each row's expanded
 * state from that single field, at most one row appears expanded, even as views are recycled. The
 * send button passes the row's current adapter position to listener.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ads.TranslatorHolder
import app.resources2.ViewIds
import tracing.ClickTracer
import com.github.aakira.expandablelayout.ExpandableRelativeLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

import java.util.ArrayList

class ParentalRequestAdapter(private val items: ArrayList<User>, val context: Context, )
    : RecyclerView.Adapter<ParentalRequestAdapter.ViewHolder>() {
    /**
     * While this is null, taps on a row's send button do nothing.
     */
    var listener: OnItemClickListener? = null
    // Header rows are marked by one of these values in place of a phone number
    companion object {
        val contactsHeader = "conteactsHeader"
        val mutualChatHeader = "mutualChatHeader"
        val appUsersHeader = "appUsersHeader"
    }
    private var filterText = ""
    /**
     * An empty value means no row is selected; bind expands only the rows whose phone number
     * equals this value.
     */
    var selectedPhoneNumber = ""
    /**
     * Compared case-insensitively with user names in applyUserName; only its first match in a name
     * is colored.
     */
    private var searchQuery = ""
    /**
     * Both fonts are loaded once per adapter from assets, and applyUserName picks between them for
     * every user row.
     */
    private var italicTypeface: Typeface? = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private var regularTypeface: Typeface? = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            // Recycled views may still carry a user row's handler, so it is cleared here and
            // header rows end up not clickable.
            itemView.setOnClickListener(null)
            when(user.phoneNumber) {


                contactsHeader -> {
                    // Every branch sets both the header and the user block visibility, because a
                    // view previously used for a user row can come back as a header row.
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(ViewIds.userInfoWrapper).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).text =
                        TranslatorHolder.getTranslator().invoke("parent_in_your_contacts") as CharSequence
                }

                mutualChatHeader -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(ViewIds.userInfoWrapper).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).text =
                        TranslatorHolder.getTranslator().invoke("parent_in_app_users") as CharSequence
                }

                appUsersHeader -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(ViewIds.userInfoWrapper).visibility = View.GONE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).text =
                        TranslatorHolder.getTranslator().invoke("parent_in_other_users") as CharSequence
                }

                else -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sectionHeader).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(ViewIds.userInfoWrapper).visibility = View.VISIBLE
                    applyUserName(user, itemView)
                    Util.setUserImage(user, itemView.findViewById<RoundedImageView>(ViewIds.userImage), null, Util.dpToPx(39, context), false)

                    itemView.setOnClickListener { view ->
                        ClickTracer.onClickStart(view)
                        try {
                            // If the row is already expanded, the tap collapses it and clears the
                            // selection, so no row is rebound as expanded.
                            if(itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableWrapper).isExpanded) {
                                selectedPhoneNumber = ""
                                itemView.findViewById<ImageView>(ViewIds.vImage).visibility = View.GONE
                            }
                            else {
                                // This must run before selectedPhoneNumber is reassigned, because
                                // notifySelectionChanged finds the old row by its old phone
                                // number.
                                notifySelectionChanged()
                                selectedPhoneNumber = user.phoneNumber
                                itemView.findViewById<ImageView>(ViewIds.vImage).visibility = View.VISIBLE
                            }
                            // The panel is toggled after the selection is updated, so the field
                            // and the view agree when this row is next bound.
                            itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableWrapper).toggle()
                        } finally {
                            ClickTracer.onClickEnd()
                        }
                    }

                    // A zero duration snaps a recycled view to the current selection state without
                    // animating it.
                    if (user.phoneNumber == selectedPhoneNumber) {
                        itemView.findViewById<ImageView>(ViewIds.vImage).visibility = View.VISIBLE
                        itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableWrapper).expand(0L, LinearInterpolator())
                    }
                    else {
                        itemView.findViewById<ImageView>(ViewIds.vImage).visibility = View.GONE
                        itemView.findViewById<ExpandableRelativeLayout>(ViewIds.expandableWrapper).collapse(0L, LinearInterpolator())
                    }

                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.sendButton).setOnClickListener { view ->
                        ClickTracer.onClickStart(view)
                        try {
                            // adapterPosition is read at click time, so the listener receives the
                            // row's current position rather than its position when it was bound.
                            listener?.onItemClick(adapterPosition)
                        } finally {
                            ClickTracer.onClickEnd()
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.parental_request_row, parent, false)
        return ViewHolder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun applyUserName(user: User, itemView: View) {
        val name = user.name
        // A name containing "~" is drawn in italic, and every other name in regular.
        val typeface = if (name.contains("~")) italicTypeface!! else regularTypeface!!

        val spannable = SpannableString(name)
        // Example: with the name "Anna Lee" and the query "lee", indexOf returns 5, so characters
        // 5 to 8 ("Lee") are colored.
        if (name.contains(searchQuery, ignoreCase = true)) {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red_4)),
                name.indexOf(searchQuery, ignoreCase = true),
                name.indexOf(searchQuery, ignoreCase = true) + searchQuery.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text = spannable
        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).typeface = typeface
    }

    // Rebinds the currently expanded row so it collapses
    private fun notifySelectionChanged() {
        // An empty selection means no row is expanded, so the scan is skipped.
        if (selectedPhoneNumber.isNotEmpty()) {
            // Every item with a matching phone number is rebound, so duplicate numbers all
            // collapse.
            for (i in items.indices) {
                if (items[i].phoneNumber == selectedPhoneNumber) {
                    // The rebind runs after the click handler has already stored the new number,
                    // so bind sees a mismatch for this row and collapses it.
                    notifyItemChanged(i)
                }
            }
        }
    }
}
