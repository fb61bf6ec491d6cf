/*
 * Shows a mixed list of contacts and section headers for choosing group members, with a checkbox
 * image that reflects whether each contact is in mCheckedUsers. Placeholder users, marked by their
 * uniqueId, become header rows with translated titles, and every other user becomes a contact row
 * filled by fillContactRow. Taps on any row, headers included, go to the listener with the bound
 * User. The checked list is read on each bind, so the caller changes it and then notifies the
 * adapter to refresh the checkboxes.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

class ContactsAdapter(
    private val context: Context,
    private val userList: ArrayList<User>,
    private val mCheckedUsers: ArrayList<User>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both fonts are loaded once per adapter and reused for every row, rather than read from
     * assets on each bind.
     */
    private val regularTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")
    private val italicTypeface = Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")

    var listener: OnContactClickListener? = null

    override fun getItemCount() = userList.size

    /**
     * Ids equal positions, so an id names a place in the list, not a particular user.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.add_memebers_contact_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = userList[position]
        (holder as ContactViewHolder).bind(contact)
    }

    interface OnContactClickListener {
        fun onContactClick(contact: User)
    }

    /**
     * First undoes what a header bind may have set on a recycled row: the wrapper and separator
     * are shown and the header is hidden. When phoneNumber is null, only this visibility reset
     * happens, and the name, font, picture and checkbox keep whatever the view showed before.
     */
    private fun fillContactRow(viewHolder: View, user: User) {
        viewHolder.findViewById<RelativeLayout>(ViewIds.rowWrapper).visibility = View.VISIBLE
        viewHolder.findViewById<TextViewFontNunitoRegular>(ViewIds.header).visibility = View.GONE
        viewHolder.findViewById<View>(ViewIds.separator).visibility = View.VISIBLE

        if (user.phoneNumber != null) {
            var name = user.name

            // Names that are null or hold the literal text "null" are not written, so the name
            // view is cleared instead.
            if (name != null && name != "null") {
                // A tilde is stripped only for app contacts and for an empty state. For example,
                // "~Dana" shows as "Dana" when the state is "truffle contact", but stays "~Dana"
                // for "non truffle contact".
                if (user.state != null && (user.state == "truffle contact" || user.state.isEmpty())) {
                    name = name.replace("~", "")
                }

                viewHolder.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).text = name
            } else {
                viewHolder.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).text = ""
            }

            // Non-app contacts are set in italic; every other state, null included, gets the
            // regular font, so a recycled row drops an earlier italic.
            if (user.state != null && user.state == "non truffle contact") {
                viewHolder.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).typeface = italicTypeface
            } else {
                viewHolder.findViewById<TextViewFontNunitoRegular>(ViewIds.tvContactName).typeface = regularTypeface
            }

            viewHolder.findViewById<RelativeLayout>(ViewIds.pictureContainer).visibility = View.VISIBLE
            Util.setUserImage(user, viewHolder.findViewById<RoundedImageView>(ViewIds.ivContactImage), null, 150, false)

            // Checked state is matched by phone number, not by object identity, with a linear scan
            // of mCheckedUsers on each bind; users without a phone number never match. A null
            // mCheckedUsers means every row shows the empty checkbox.
            var found = false
            if (mCheckedUsers != null) {
                for (u in mCheckedUsers) {
                    if (u.phoneNumber != null && u.phoneNumber == user.phoneNumber) {
                        found = true
                        break
                    }
                }
                if (found) {
                    viewHolder.findViewById<ImageView>(ViewIds.checkbox).setImageResource(R.drawable.checkbox_checked)
                } else {
                    viewHolder.findViewById<ImageView>(ViewIds.checkbox).setImageResource(R.drawable.checkbox_empty_trans)
                }
            } else {
                viewHolder.findViewById<ImageView>(ViewIds.checkbox).setImageResource(R.drawable.checkbox_empty_trans)
            }
        }
    }

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun notifyContactClick(contact: User) {
            listener?.onContactClick(contact)
        }

        fun bind(contact: User) {
            // The listener is set before the header check, so tapping a header also reports its
            // placeholder User to the listener.
            itemView.setOnClickListener { notifyContactClick(contact) }

            // Placeholder users with these ids stand for section headers
            if (contact.uniqueId != null && contact.uniqueId == "dummyForContactHeader") {
                // Each header branch hides the contact wrapper and separator and shows the header
                // view, the reverse of what fillContactRow sets; only the translation key differs
                // between the three branches.
                itemView.findViewById<RelativeLayout>(ViewIds.rowWrapper).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).text = AppModelManager.getInstance().translate("private_group_add_contacts")
            } else if (contact.uniqueId != null && contact.uniqueId == "dummyForNonContactHeader") {
                itemView.findViewById<RelativeLayout>(ViewIds.rowWrapper).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).text = AppModelManager.getInstance().translate("private_group_add_more")
            } else if (contact.uniqueId != null && contact.uniqueId == "dummyForNonTruffleLiveHeader") {
                itemView.findViewById<RelativeLayout>(ViewIds.rowWrapper).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.separator).visibility = View.GONE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.header).text = AppModelManager.getInstance().translate("trufflelive_contacts")
            } else {
                fillContactRow(itemView, contact)
            }
        }
    }
}
