/*
 * Shows chat members with the total truffles each has sent, using the diffing base list adapter.
 * Items come from the base class via getItem. The signed-in user and the chat are loaded once, in
 * init. Tapping a row opens a chat with that user unless the user is marked deleted.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import androidx.paging.PagingDataAdapter
import java.text.DecimalFormat

/**
 * The constructor reads the chat from the database by chatId in init, on whatever thread builds
 * the adapter.
 */
class GiftListAdapter constructor(private val context: Context, chatId: String) : PagingDataAdapter<User, GiftListAdapter.GiftViewHolder>(GiftDiffCallback) {
    private val myUser: User?
    val amountFormat: DecimalFormat
    private val italicTypeface: Typeface
    private val regularTypeface: Typeface
    private var chat: Chat?
    private fun bindUserName(user: User, textView: TextView) {
        // Throws if Util.getMyUser returned null, since myUser is dereferenced with !! on every
        // bind.
        if (user.phoneNumber == myUser!!.phoneNumber) {
            val truffleManager = TranslatorHolder.translator("you_key").toString()
            textView.text = truffleManager
        } else {
            // Passes -1 for both colors, where GroupMembersAdapter passes white.
            textView.text = LiveUtils.buildNameSpannable(textView.context, user.name, user.isContact, -1, -1)
        }
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return GiftViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.group_info_gift_row, parent, false)
        )
    }

    inner class GiftViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            bindUserName(user, itemView.findViewById(ViewIds.userName))
            // Shows at most two fraction digits with thousands grouping and no trailing zeros,
            // rounded by Consts.roundingMode. For example, 1234567.5 becomes "1,234,567.5" and
            // 1000 becomes "1,000", each followed by the translated unit.
            itemView.findViewById<TextView>(ViewIds.sumTruff).text = (amountFormat.format(user.additional.totalTruffles)
                    + " " + TranslatorHolder.translator("truffles_key"))
            Util.setUserImageByName(user.name, user.picture, user.altPicture, itemView.findViewById<View>(ViewIds.userImage) as RoundedImageView?, null)
            itemView.setOnClickListener { view ->
                if (user.status != 99 && user.name != AppModelManager.getInstance().translate("deleted_user")) {
                    ActivityNavigator.instance.openProfileFromUser(itemView.context as AppCompatActivity, user.phoneNumber, user.name, user.gender, "",
                            false, 0, false, false, null)
                }
            }
        }
    }

    /**
     * Also used by GroupMembersAdapter's constructor.
     */
    object GiftDiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
            // Counts totalTruffles toward identity, so a user whose total changes is treated as
            // removed and reinserted rather than updated in place.
            return oldItem.id == newItem.id && oldItem.additional.totalTruffles == newItem.additional.totalTruffles
        }

        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
            return oldItem == newItem
        }
    }

    init {
        myUser = Util.getMyUser()
        // The pattern allows up to seven integer digits with grouping, but DecimalFormat still
        // prints larger values in full.
        amountFormat = DecimalFormat("#,###,###.##")
        amountFormat.roundingMode = Consts.roundingMode
        italicTypeface = Typeface.createFromAsset(context.assets, "fonts/" + "Nunito-Italic.ttf")
        regularTypeface = Typeface.createFromAsset(context.assets, "fonts/" + "Nunito-Regular.ttf")
        chat = AppDatabase.getInstance().getUserDao().getChatById(chatId)
    }
}
