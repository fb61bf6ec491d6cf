/*
 * Shows a fixed list of users as donation history rows. Each row shows the user's avatar, name and
 * a rounded amount. The row whose id matches `donationUser` gets the selection frame and the bold
 * donor-coloured name. `isCharityUser` decides whether the amount comes from `creditSpentOnMe` or
 * `donatedToThisUser`. A tap on a row goes to `listener.onSelect` and a tap on the avatar goes to
 * `listener.onDonate`.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.resources2.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.live_elements.entities.DonationUser
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2

class DonationHistoryAdapter(private val items: ArrayList<User>,
                             val donationUser: DonationUser?,
                             val isCharityUser: Boolean,
                             context: Context
    ) : RecyclerView.Adapter<DonationHistoryAdapter.DonationViewHolder>() {

    private var currentUser = Util.getMyUser()

    private var italicFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    /**
     * Fonts are read from assets once per adapter and reused on every bind, where one of them is
     * put on the name view.
     */
    var regularFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
    var boldFont = Typeface.createFromAsset(context.assets, "fonts/Nunito-Bold.ttf")

    /**
     * Stays null until the host sets it, and while it is null every tap is ignored.
     */
    var listener: DonationActionListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DonationHistoryAdapter.DonationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationHistoryAdapter.DonationViewHolder = DonationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.donation_history_row, parent, false))

    /**
     * An inner class, so `bind` reads the adapter's `donationUser`, `isCharityUser`, fonts and
     * `listener` directly.
     */
    inner class DonationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).text = user.name
            Util.setUserImage(user, itemView.findViewById<RoundedImageView>(ViewIds.image), null, Util.dpToPx(50, itemView.context), false)

            // Both branches set the frame, colour and typeface, because rows are recycled and the
            // previous user's highlight would otherwise remain. A null `donationUser` puts every
            // row in the plain state.
            if(donationUser != null && donationUser.id == user.id) {
                itemView.findViewById<View>(ViewIds.selectedFrame).visibility = View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).setTextColor(ContextCompat.getColor(itemView.context, R.color.donor_color))
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).typeface = boldFont
            } else {
                itemView.findViewById<View>(ViewIds.selectedFrame).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).setTextColor(ContextCompat.getColor(itemView.context, R.color.prof_text_color))
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.name).typeface = regularFont
            }

            // The avatar has its own listener, so a tap on it reaches `onDonate` and not the row's
            // `onSelect`.
            itemView.setOnClickListener { onSelectClick(user, it) }
            itemView.findViewById<RoundedImageView>(ViewIds.image).setOnClickListener { onDonateClick(user, it) }

            // The rounded value to one decimal is turned into text and every ".0" is removed. So
            // 12.0 shows as "12" and 12.5 stays "12.5", followed by the translated "donated".
            if(isCharityUser) {
                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.amount).text =
                        "${UtilsV2.roundUpXafterDecimal(user.additional.creditSpentOnMe, 1)}".replace(".0", "") +
                                " ${TranslatorHolder.translator("donated")}"
            } else {
                itemView.findViewById<TextViewFontNunitoItalic>(ViewIds.amount).text =
                        "${UtilsV2.roundUpXafterDecimal(user.additional.donatedToThisUser, 1)}".replace(".0", "") +
                                " ${TranslatorHolder.translator("donated")}"
            }
        }

        private fun onSelectClick(user: User, view: View) {
            listener?.onSelect(user)
        }

        private fun onDonateClick(user: User, view: View) {
            listener?.onDonate(user)
        }
    }

    /**
     * The host implements this to receive the tapped row's `User`.
     */
    interface DonationActionListener {
        fun onSelect(user: User)
        fun onDonate(user: User)
    }

}
