/*
 * Shows a list of selected users, each with a name, an avatar and a remove icon, backed directly
 * by the caller's ArrayList. Tapping the remove icon only reports the holder's current adapter
 * position to OnItemRemoveListener. Removing the user from the list and notifying the adapter
 * happen outside this class.
 */
package app.live.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import tracing.ClickTracer
import app.api.ServerApi
import app.resources2.ViewIds
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Locale

class SelectedUsersAdapter(
    private val items: ArrayList<User>,
    val onItemClickListener: OnItemRemoveListener?
) : RecyclerView.Adapter<SelectedUsersAdapter.SelectedUserViewHolder>() {

    override fun onBindViewHolder(holder: SelectedUserViewHolder, position: Int) {
        val user = items[position]
        holder.bind(user)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedUserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.group_selected_user_item, parent, false)
        return SelectedUserViewHolder(view)
    }

    inner class SelectedUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            // The literal string "null" counts as no name, and in that case the name view is
            // cleared.
            if (user.name != "null") {
                var name = user.name
                // Tildes are stripped only when state is "truffle contact" or empty, e.g. "~abc"
                // becomes "abc"; a null state keeps them.
                if (user.state != null && (user.state.equals("truffle contact") || user.state.isEmpty())) {
                    name = name.replace("~", "")
                }
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.userName).setText(name)
            } else {
                itemView.findViewById<TextViewFontNunitoSemiBold>(ViewIds.userName).setText("")
            }
            var picUrl = ""
            // A real picture path is requested with a width of 60dp in pixels, e.g. w=180 on a
            // screen with density 3.
            if (user.picture != null && user.picture != "null" && user.picture != "") {
                picUrl = ServerApi.webUrl + user.picture + "?w=" + Util.dpToPx(
                    60,
                    itemView.context
                )
            } else {
                // Without a picture, the first letter of the name selects a placeholder image.
                var username = user.name.replace("~", "")
                // If the name is empty after removing tildes, picUrl stays empty.
                if (username != "") {
                    // Takes the first character and uppercases it, so "bob" gives "B", which is
                    // appended after altPicture.
                    val firstChar = username.substring(0, 1)
                    username = firstChar.uppercase(Locale.getDefault())
                    picUrl =
                        ServerApi.webUrl + user.altPicture + username
                }
            }

            ImageLoader.getInstance().displayImage(
                picUrl,
                itemView.findViewById<RoundedImageView>(ViewIds.userImage)
            )

            itemView.findViewById<ImageView>(ViewIds.remove)
                .setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        // absoluteAdapterPosition is read at click time, so it reflects moves
                        // since binding, and it is RecyclerView.NO_POSITION (-1) if the row is no
                        // longer in the adapter.
                        onItemClickListener?.onRemoveRequested(absoluteAdapterPosition)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
        }
    }

    interface OnItemRemoveListener {
        fun onRemoveRequested(position: Int)
    }
}
