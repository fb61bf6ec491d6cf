package app.live.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ads.CustomTypefaceSpan
import app.ads.TranslatorHolder
import app.api.ServerApi
import app.emoji.CreditsTooltip
import app.live.broadcast.AppModelManager
import app.resources2.ViewIds

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Group
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util

import com.nostra13.universalimageloader.core.ImageLoader

class GroupListAdapter(context: Context, val listener: OnGroupClickListener?) :
    RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    private var groups: List<Group> = listOf()
    private val myUser: User = Util.getMyUser()
    val italicTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private val regularTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    private fun updatePremiumIcon(itemView: View, group: Group) {
        val state = group.premiumChatState
        when (state) {
            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_PAID,
            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_EXPIRED,
            Consts.PremiumChatState.PPP_ACTIVATED_BY_ME_NOT_PAID,
            Consts.PremiumChatState.PPM_ACTIVATED_BY_ME -> {
                itemView.findViewById<ImageView>(ViewIds.premiumIcon)
                    .setImageResource(R.drawable.premium_chat_icon_sender_dark)
                itemView.findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.VISIBLE
            }
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID,
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED,
            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID,
            Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED,
            Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED -> {
                itemView.findViewById<ImageView>(ViewIds.premiumIcon)
                    .setImageResource(R.drawable.premium_chat_icon_receiver_dark)
                itemView.findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.VISIBLE
            }
            else -> itemView.findViewById<ImageView>(ViewIds.premiumIcon).visibility = View.GONE
        }
    }


    private fun loadGroupPicture(holder: GroupViewHolder, user: Group?) {
        val hasUrl = user?.picture?.startsWith("http") == true
        val url = if (hasUrl) {
            user.picture
        } else {
            ServerApi.webUrl + user?.picture
        }
        ImageLoader.getInstance().displayImage(
            "${url}?w=${Util.dpToPx(90, holder.itemView.context)}",
            holder.itemView.findViewById<PorterShapeImageView>(ViewIds.groupImg),
        )
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bindGroup(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.group_user_row, parent, false)
        return GroupViewHolder(itemView)
    }

    fun setGroups(groups: List<Group>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    interface OnGroupClickListener {
        fun onGroupSelected(group: Group)
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindGroup(group: Group) {
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.groupName).text = group.name

            val chat: Chat? =
                AppDatabase.getDatabase().userDao.getChatById(group.id)

            when {
                group.picture.isNullOrEmpty() -> {
                    val chat: Chat? =
                        AppDatabase.getDatabase().userDao.getChatById(group.id)
                    if (chat?.picture.isNullOrEmpty()) {
                        itemView.findViewById<PorterShapeImageView>(ViewIds.groupImg)
                            .setImageResource(R.drawable.truffle_placeholder)
                    } else {
                        loadGroupPicture(this, chat?.asGroup())
                    }
                }
                else -> loadGroupPicture(this, group)
            }

            val phone = group.phoneNumber
            when {
                phone.isNullOrEmpty() || !phone.contains(myUser.phoneNumber) -> {
                    val user =
                        AppDatabase.getDatabase().getNotificationDao()
                            .getUserByPhone(group.phoneNumber)
                    when {
                        user != null -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).text =
                                AppModelManager.getInstance().translate("by_owner")
                                    .replace("<${"$"}owner_name${'$'}>", user.name)
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).typeface =
                                italicTypeface
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner)
                                .setPadding(0, 0, 8, 0)
                        }
                        group.ownerName != null -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).text =
                                AppModelManager.getInstance().translate("by_owner")
                                    .replace("<${"$"}owner_name${'$'}>", group.ownerName.toString())
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).typeface =
                                italicTypeface
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).visibility =
                                View.VISIBLE
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner)
                                .setPadding(0, 0, 8, 0)
                        }
                        else -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).text =
                                ""
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).typeface =
                                regularTypeface
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner)
                                .setPadding(0, 0, 0, 0)
                        }
                    }
                }
                else -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).text =
                        TranslatorHolder.get()("by_you")
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner).typeface =
                        regularTypeface
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.owner)
                        .setPadding(0, 0, 0, 0)
                }
            }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUnread).text = ""
            val dbChat =
                AppDatabase.getDatabase().userDao.getChatById(group.id)
            if (dbChat != null) {
                group.peopleWhoSentTruffles = dbChat.peopleWhoSentTruffles
                group.counters = dbChat.counters
            }

            when {
                group.type == 5 && !myUser.isMemberOfPublicGroupNotBlocked(
                    group.id
                ) -> {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numMembers).text =
                        group.counters.membersCount.toString()
                }
                else -> {
                    if (group.counters.membersCount > 1) {
                        val text = AppModelManager.getInstance().translate("lv_plus_you")
                        val fullText =
                            AppModelManager.getInstance().translate("lv_group_members_and_you")
                                .replace("<${'$'}num${'$'}>", (group.counters.membersCount - 1).toString())
                                .replace("<${'$'}plus_you_text${'$'}>", text)

                        val spannableString = SpannableString(fullText)
                        if (fullText.contains(text)) {
                            spannableString.setSpan(
                                CustomTypefaceSpan(
                                    null,
                                    Typeface.createFromAsset(itemView.context.assets, "fonts/Nunito-Bold.ttf")
                                ),
                                fullText.indexOf(text),
                                fullText.indexOf(text) + text.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numMembers).text =
                            spannableString
                    } else {
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numMembers).text =
                            AppModelManager.getInstance().translate("only_you")
                    }

                     val dbChat =
                        AppDatabase.getDatabase().userDao.getChatById(group.id)

                    if (dbChat != null) {
                        if (dbChat.unreadMessages > 0) {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUnread).text =
                                dbChat.unreadMessages.toString()
                        }
                    }
                }
            }

            itemView.findViewById<ImageView>(ViewIds.numUsersGiftsIcon).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUsersGifts).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.numCreditsIcon).visibility = View.GONE
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numCredits).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.giftColorIcon).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.giftColorNum).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper).setBackgroundResource(0)
            itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper).setOnClickListener(null)
            itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper).isClickable = false

            if (group.peopleWhoSentTruffles != null) {
                itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper)
                    .setOnClickListener { view ->
                        showCreditsDialog(
                            group,
                            view
                        )
                    }
                if (group.peopleWhoSentTruffles?.totalTrufflesSent != null &&
                    group.peopleWhoSentTruffles!!.totalTrufflesSent > 0
                ) {
                    itemView.findViewById<ImageView>(ViewIds.numUsersGiftsIcon).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUsersGifts)
                        .visibility = View.VISIBLE
                    if (group.peopleWhoSentTruffles?.senders != 0) {
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUsersGifts).text =
                            group.peopleWhoSentTruffles?.senders!!.toString()
                    } else {
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numUsersGifts).text =
                            "1"
                    }
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numCredits).text =
                        group.peopleWhoSentTruffles!!.totalTrufflesSent.toInt().toString()
                    itemView.findViewById<TextView>(ViewIds.numCreditsIcon).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numCredits).visibility =
                        View.VISIBLE
                }
                if (chat != null && chat.newTruffles > 0) {
                    itemView.findViewById<TextView>(ViewIds.giftColorNum).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.giftColorIcon).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.giftColorNum).text =
                        chat.newTruffles.toInt().toString()
                } else {
                    itemView.findViewById<TextView>(ViewIds.giftColorNum).visibility =
                        View.GONE
                    itemView.findViewById<ImageView>(ViewIds.giftColorIcon).visibility =
                        View.GONE
                }
            }

            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tags).text = ""
            if (!group.tags.isNullOrEmpty()) {
                val sb = StringBuilder()
                for (tag in group.tags!!) {
                    sb.append("#$tag ")
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.tags).text = sb
            }


            if (group.isLiveGroupDefault) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveGroup).visibility =
                    View.VISIBLE
                if (group.isChannel) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveGroup).text =
                        TranslatorHolder.get()("lv_fan_channel")
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveGroup).text =
                        TranslatorHolder.get()("lv_group_live_group")
                }
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.liveGroup).visibility =
                    View.GONE
            }


            updatePremiumIcon(itemView, group)
            itemView.setOnClickListener { view -> notifyGroupSelected(group, view) }
        }


        private fun showCreditsDialog(group: Group, view: View) {
            itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper)
                .setBackgroundResource(R.drawable.groups_received_trufs_bg)
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numCredits).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.paid_group_info_bg
                )
            )
            itemView.findViewById<TextView>(ViewIds.numCreditsIcon).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.paid_group_info_bg
                )
            )

            val activity = itemView.context as Activity
            val tooltip = CreditsTooltip(activity, group)
            tooltip.setOnDismissCallback {
                itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper)
                    .setBackgroundResource(0)
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.numCredits).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.prof_text_color_3
                    )
                )
                itemView.findViewById<TextView>(ViewIds.numCreditsIcon).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.prof_text_color_3
                    )
                )
            }
            tooltip.showAnchoredTo(itemView.findViewById<LinearLayout>(ViewIds.numCreditsWrapper))
        }

        private fun notifyGroupSelected(group: Group, view: View?) {
            listener?.onGroupSelected(group)
        }
    }
}
