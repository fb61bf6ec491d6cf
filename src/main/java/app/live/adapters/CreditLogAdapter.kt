/*
 * Shows a searchable list of CreditLog entries in angels_row rows, choosing the row text and
 * status badge by screenMode and marking the current user. The full list stays in items.
 * filteredList starts as a copy of it and is what getItemCount and onBindViewHolder read.
 * getFilter rebuilds filteredList from items and then refreshes everything.
 * CreditLogViewHolder.bind resets the badge and name color, builds the date and amount text, then
 * hands the name and typeface to bindUsername and the avatar to Util.setUserImage. screenMode and
 * myUser are public vars read on every bind and every click.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.broadcast.viewerstasuses.AngelsActivity
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.CreditLog
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import java.text.SimpleDateFormat
import java.util.Locale

class CreditLogAdapter(
    val items: ArrayList<CreditLog>,
    var screenMode: Int,
    val context: Context,
    var myUser: User
) : RecyclerView.Adapter<CreditLogAdapter.CreditLogViewHolder>(), Filterable {

    /**
     * Holds the rows actually shown; it is a separate list, so filtering never changes items.
     */
    val filteredList = ArrayList<CreditLog>().apply { addAll(items) }

    /**
     * Both fonts are loaded from assets once per adapter and reused for every row, not on each
     * bind.
     */
    private val italicTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private val regularTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // constraint.toString() turns a null constraint into the text "null", so only names
            // containing that text match; an empty query matches every entry.
            val query = constraint.toString()
            val matches = ArrayList<CreditLog>()
            // Matching is a case-insensitive substring test on userName, so query "ann" keeps
            // "Joanna"; entries keep their order from items.
            items.forEach { log ->
                if (log.userName!!.contains(query, ignoreCase = true)) {
                    matches.add(log)
                }
            }
            return FilterResults().apply { values = matches }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The matches are copied into filteredList here on the UI thread, then a full refresh
            // is enough.
            filteredList.clear()
            (results?.values as? List<*>)?.filterIsInstance<CreditLog>()?.let { filteredList.addAll(it) }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = filteredList.size

    override fun onBindViewHolder(holder: CreditLogViewHolder, position: Int) {
        holder.bind(filteredList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditLogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.angels_row, parent, false)
        return CreditLogViewHolder(view)
    }

    inner class CreditLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(creditLog: CreditLog) {
            // Hidden first on every bind because holders are reused; the branches below only ever
            // make it visible.
            itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.GONE

            // Reset to the default color so a reused row does not keep the red used for the
            // current user's entry.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                .setTextColor(ContextCompat.getColor(context, R.color.prof_text_color))
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

            // Both of these modes show date, amount and currency; they differ only in which status
            // flag turns the badge on.
            if (screenMode == AngelsActivity.VIEWER_STATUSES_MY_ANGELS || screenMode == AngelsActivity.VIEWER_STATUSES_MY_ANGELED) {
                val stringBuilder = StringBuilder()
                // With a date, the text is the date, four spaces, then the total; without one, it
                // starts directly at the translated total label. toInt drops any fraction, so 12.9
                // credits shows as 12.
                creditLog.dateOfSpending?.let { spendingDate ->
                    stringBuilder.append(dateFormat.format(spendingDate.time))
                    stringBuilder.append("    ")
                }
                stringBuilder.append(TranslatorHolder.translator("total_sent"))
                    .append(" ")
                    .append(creditLog.amountOfCredits.toInt())
                    .append(" ")
                    .append(AppModelManager.getInstance().translate("truffles_key"))
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.bottomText).text = stringBuilder
                // Mode A shows the badge when the entry's user is angeled by the fetcher, and mode
                // B when they are angeling it; a null viewerStatuses leaves the badge hidden.
                if (screenMode == AngelsActivity.VIEWER_STATUSES_MY_ANGELS) {
                    creditLog.viewerStatuses?.let { statuses ->
                        if (statuses.isAngeledByFetcher) {
                            itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.VISIBLE
                        }
                    }
                } else {
                    creditLog.viewerStatuses?.let { statuses ->
                        if (statuses.isAngelingFetcher) {
                            itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                // In every other mode, the current user's own entry, found by matching userId
                // against myUser.phoneNumber, is shown in red.
                if (creditLog.userId == myUser.phoneNumber) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                        .setTextColor(ContextCompat.getColor(context, R.color.red_4))
                }

                // Here the date follows the started_angel label with no separator, and no amount
                // is shown; with no date, only the label appears.
                val stringBuilder = StringBuilder()
                creditLog.dateOfSpending?.let { spendingDate ->
                    stringBuilder.append(dateFormat.format(spendingDate.time))
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.bottomText).text =
                    TranslatorHolder.translator("started_angel").toString() + stringBuilder
            }

            // Runs after the color choice above and sets the text and typeface on the same
            // username view.
            bindUsername(creditLog, itemView)

            // The avatar size is 40dp converted to pixels; userName must be non-null here, as it
            // must in bindUsername.
            Util.setUserImage(creditLog.userName!!, creditLog.picture, creditLog.altPicture, creditLog.userId, itemView.findViewById<PorterShapeImageView>(ViewIds.userImage), null, Util.dpToPx(40, context), true)

            itemView.setOnClickListener {
                // Only modes 1 and 2 open a chat on tap; in other modes the tap does nothing. The
                // context must be an AppCompatActivity for this cast to succeed.
                if (screenMode == 1 || screenMode == 2) {
                    ActivityNavigator.instance.openProfileFromUser(context as AppCompatActivity, creditLog.userId!!, creditLog.userName, 0, "", false, 0, true, false, null)
                }
            }
        }

        private fun bindUsername(creditLog: CreditLog, itemView: View) {
            val userName = creditLog.userName!!
            // A name containing a tilde is shown in italic and any other in regular, whichever
            // text the when below picks.
            val typeface = if (userName.contains("~")) italicTypeface else regularTypeface

            // Order matters: the current user's own entry always reads as the translated "you"
            // label, even in the modes that mask names.
            when {
                creditLog.userId == myUser.phoneNumber -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text =
                        TranslatorHolder.translator("you_key").toString()
                }
                // Outside modes 1 and 2, other users' names are cut to their first and last
                // character, so "abcde" becomes "a...e".
                screenMode != 1 && screenMode != 2 -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text =
                        "${userName[0]}...${userName[userName.length - 1]}"
                }
                else -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).text = userName
                }
            }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username).typeface = typeface
        }
    }
}
