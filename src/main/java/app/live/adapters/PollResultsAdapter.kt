/*
 * Shows one row per user from a fixed list, in list order, with each user's picture loaded at
 * 40dp. The current user is labelled by a translated word instead of their name.
 */
package app.live.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

class PollResultsAdapter(private val userList: ArrayList<User>, val context: Context?) : RecyclerView.Adapter<PollResultsAdapter.UserViewHolder>() {

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bindUser(userList[position])
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.poll_results_row, parent, false)
        return UserViewHolder(view)
    }

    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindUser(user: User) {
            val userPhone: TextViewFontNunitoRegular = itemView.findViewById(ViewIds.userPhone)
            // The current user is found by comparing the stored phone number with the device's own
            // number from Util; every other user shows their stored name.
            if (user.phoneNumber.equals(Util.getMyPhoneNumber()))
                userPhone.text = AppModelManager.getInstance().translate("you_key")
            else
                userPhone.text = user.name

            // The image size is 40dp converted to pixels using context, which the constructor
            // allows to be null.
            Util.setUserImage(user, itemView.findViewById<PorterShapeImageView>(ViewIds.userImage), null, Util.dpToPx(40, context), false)
        }
    }
}
