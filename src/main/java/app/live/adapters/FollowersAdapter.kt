/*
 * Binds a list of User rows to the sponsors_row layout, with screenMode choosing what each row
 * shows and whether tapping it does anything. onCreateViewHolder inflates the row and
 * onBindViewHolder hands the item to SponsorViewHolder.bind. bind resets the status badge and name
 * colour, builds the bottom text from the first creditLog entry and credit totals, fills the name
 * through onItemClick, loads the avatar and attaches a click listener that calls onSponsorClick.
 * myUser is compared by phone number to single out the viewer's own row, and SponsorDiffCallback
 * lets the base list adapter match old and new items.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import java.text.SimpleDateFormat
import java.util.Locale

class FollowersAdapter(
    var screenMode: Int,
    val context: Context,
    var myUser: User,
) : PagingDataAdapter<User, FollowersAdapter.SponsorViewHolder>(FollowersAdapter.SponsorDiffCallback) {

    /**
     * Both typefaces are loaded from the app assets once per adapter and shared by every row;
     * onItemClick picks between them.
     */
    private val italicTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private val regularTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    inner class SponsorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            // Rows are recycled, so the badge is hidden and the name colour reset first; later
            // branches only ever turn them on, and without this reset a reused row would keep a
            // previous user's badge or red name.
            itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                .setTextColor(ContextCompat.getColor(context, R.color.prof_text_color))

            // Dates print as two-digit day, two-digit month and four-digit year separated by
            // slashes, with an English locale so the digits do not depend on the device language.
            val pdfFormatMonth = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            // Modes 1 and 2 show the last spending date and the total sent
            if (screenMode == 1 || screenMode == 2) {
                val builder = StringBuilder()
                // Only the first creditLog entry is read; when it carries a date, the line starts
                // with that date plus three spaces, otherwise it starts directly with the total.
                if (user.additional.creditLog != null && !user.additional.creditLog.isEmpty() && user.additional.creditLog[0].dateOfSpending != null) {
                    val dateObject = user.additional.creditLog[0].dateOfSpending
                    builder.append(pdfFormatMonth.format(dateObject!!.time))
                    builder.append("   ")
                }

                if (screenMode == 1) {
                    if (user.viewerStatuses.isSponsoredByFetcher) {
                        itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.VISIBLE
                    }
                    // Mode 1 takes the total from the listed user's own creditSpentOnMe; toInt
                    // truncates, so 12.9 shows as 12.
                    val creditSpentOnMe = user.additional.creditSpentOnMe
                    builder.append(
                        AppModelManager.getInstance()
                            .translate("total_sent") + ": " + creditSpentOnMe.toInt() + " " + AppModelManager.getInstance()
                            .translate("truffles_key")
                    )
                } else {
                    if (user.viewerStatuses.isSponsoringFetcher) {
                        itemView.findViewById<ConstraintLayout>(ViewIds.status).visibility = View.VISIBLE
                    }
                    // Mode 2 instead asks myUser how much it spent on this user, looked up by the
                    // user's id as a string.
                    val creditSpentOnMe: Double = myUser.getCreditSpentOn(user.id.toString())
                    builder.append(
                        AppModelManager.getInstance()
                            .translate("total_sent") + ": " + creditSpentOnMe.toInt() + " " + AppModelManager.getInstance()
                            .translate("truffles_key")
                    )
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.bottomText).text =
                    builder
            } else {
                // In every other mode the viewer's own row gets its name coloured red_4.
                if (user.phoneNumber == myUser.phoneNumber)
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                        .setTextColor(ContextCompat.getColor(context, R.color.red_4))
                val builder = StringBuilder(AppModelManager.getInstance()
                    .translate("lv_started_sponsor"))
                builder.append(": ")
                if (user.additional != null) {
                    // A missing or empty credit log shows "?" after the label; a first entry
                    // without a date leaves only the label and colon.
                    if (user.additional.creditLog == null || user.additional.creditLog.isEmpty()) {
                        builder.append("?")
                    } else {
                        if (user.additional.creditLog[0].dateOfSpending != null) builder.append(
                            pdfFormatMonth.format(user.additional.creditLog[0].dateOfSpending!!.time)
                        )
                    }
                } else {
                    builder.append("?")
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.bottomText).text =
                    builder
            }
            // Sets the username text and typeface; the row's click handling is attached further
            // down.
            onItemClick(this@FollowersAdapter, user, itemView)
            // The avatar is drawn at 39dp converted to pixels for this context.
            Util.setUserImage(
                user,
                itemView.findViewById<PorterShapeImageView>(ViewIds.userImage),
                null,
                Util.dpToPx(39, context),
                false
            )
            itemView.setOnClickListener {
                onSponsorClick(this@FollowersAdapter, user, it)
            }
        }

        private fun onItemClick(adapter: FollowersAdapter, user: User, nameView: View) {
            run {
                // A tilde anywhere in the name selects the italic font; all other names use the
                // regular one.
                val typeface = if (user.name.contains("~")) italicTypeface else regularTypeface
                // The viewer's own row reads as the translated "you_key" in every mode.
                if (user.phoneNumber == myUser.phoneNumber) {
                    nameView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                        .text = TranslatorHolder.getTranslator()("you_key").toString()
                } else {
                    // In the other modes a name such as "abcd" shows as "a...d", and a one-letter
                    // name shows that letter twice.
                    if (screenMode == 1 || screenMode == 2) {
                        nameView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                            .text = user.name
                    } else {
                        // Other modes only reveal the first and last letter of the name
                        nameView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                            .text = user.name[0].toString() + "..." + user.name[user.name.length - 1].toString()
                    }
                }
                nameView.findViewById<TextViewFontNunitoRegular>(ViewIds.username)
                    .setTypeface(typeface)
            };
        }
    }

    /**
     * Only modes 1 and 2 open a chat with the tapped user, passing its phone number and gender;
     * the context must be an AppCompatActivity or the cast throws.
     */
    private fun onSponsorClick(adapter: FollowersAdapter, user: User, it: View) {
        if (screenMode == 1 || screenMode == 2) {
            ActivityNavigator.instance.openProfileFromUser(
                context as AppCompatActivity,
                user.phoneNumber,
                "",
                user.gender,
                "",
                false,
                -1,
                false,
                false,
                null
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SponsorViewHolder {
        return SponsorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sponsors_row, parent, false)
        )
    }

    object SponsorDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(
            oldItem: User,
            newItem: User
        ): Boolean {
            // Rows are matched by phone number, so two users sharing one count as the same item.
            return oldItem.phoneNumber == newItem.phoneNumber
        }

        override fun areContentsTheSame(
            oldItem: User,
            newItem: User
        ): Boolean {
            // A row shows totals, dates and badges that a refreshed page may change under the same
            // phone number (and, in mode 2, a total read from myUser), so a matched row is always rebound.
            return false
        }
    }

    override fun onBindViewHolder(
        holder: SponsorViewHolder,
        position: Int
    ) {
        // getItem is asserted non-null, so a null entry in the submitted list throws here.
        holder.bind(getItem(position)!!)
    }

    /**
     * The followers and paying-users screens keep one adapter across their filters: setMode picks
     * how rows bind from then on, and clear leaves the rows to the next load, which refresh()
     * brings (submitting empty data would drop the pager that refresh() reloads).
     */
    fun setMode(mode: Int) {
        screenMode = mode
    }

    fun clear() {
    }
}
