/*
 * Lists credit transactions in a RecyclerView, showing either gift-and-tip rows or premium-package
 * rows depending on the transaction type set on the adapter. onCreateViewHolder and
 * onBindViewHolder both branch on that same type, so each row is inflated from one layout and
 * bound by the matching holder class, provided the type is set before rows are created. Gift rows
 * take their name and avatar from the transaction's own user record. Premium rows look up the
 * payer in payingUsers by phone number. Premium rows also get an expiry badge and an info icon
 * that opens SubscriptionInfoDialog, but only when the current user owns the chat.
 */
package app.live.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.Util
import dialogs.SubscriptionInfoDialog
import tracing.ClickTracer
import images.GiftImageLoader
import gui.chat.actions.ActivityNavigator
import java.text.DecimalFormat
import java.util.Calendar
import androidx.paging.PagingDataAdapter

class CreditTransactionAdapter2(
    private val context: Context,
    private val payingUsers: List<User>,
    private val chat: Chat
) : PagingDataAdapter<CreditTransaction, RecyclerView.ViewHolder>(DiffCallback) {


    /**
     * Current user, read once at construction; its phone number is compared with transaction user
     * ids to show the "you" label and with chat.owner to decide whether expiry details appear.
     */
    private val myUser: User = Util.getMyUser()
    /**
     * Starts as premium rows; because both view creation and binding read this value,
     * setTransactionsType has to run before any rows are created.
     */
    private var transactionsType = LiveAPIServices.GetTrufflesTrsType.FOR_PREMIUM
    fun getPayingUsers(): List<User> = payingUsers

    /**
     * Groups thousands and keeps at most two decimals, so 1234567 becomes 1,234,567 and fractional
     * amounts are rounded per Consts.roundingMode.
     */
    val amountFormat = DecimalFormat("#,###,###.##").apply {
        roundingMode = Consts.roundingMode
    }

    private var italicTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/Nunito-Italic.ttf")
    private var regularTypeface: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/Nunito-Regular.ttf")

    fun setTransactionsType(type: LiveAPIServices.GetTrufflesTrsType) {
        transactionsType = type
    }

    /**
     * Matches the current user by phone number and shows the translated "you" label; anyone else
     * gets a name spannable built with -1 passed for both colour arguments.
     */
    private fun setUserDisplayName(user: User, textView: TextView) {
        if (user.phoneNumber == myUser.phoneNumber) {
            textView.text = TranslatorHolder.getTranslator().invoke("you_key").toString()
        } else {
            val displayName = app.ads.LiveUtils.buildNameSpannable(
                textView.context,
                user.name,
                user.isContact,
                nameColor = -1,
                contactIconColor = -1
            )
            textView.text = displayName
        }
    }

    /**
     * Works like setUserDisplayName but on the transaction's own user record, matched by its id
     * rather than a phone field; a null user leaves the TextView unchanged.
     */
    private fun setTransactionUserName(user: CreditTransaction.User?, textView: TextView) {
        user?.let {
            if (it.id == myUser.phoneNumber) {
                textView.text = TranslatorHolder.getTranslator().invoke("you_key").toString()
            } else {
                val displayName = app.ads.LiveUtils.buildNameSpannable(
                    textView.context,
                    it.name,
                    it.isContact,
                    nameColor = -1,
                    contactIconColor = -1
                )
                textView.text = displayName
            }
        }
    }

    /**
     * The cast matches the holder class that onCreateViewHolder chose for the same
     * transactionsType, and getItem is non-null asserted.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (transactionsType == LiveAPIServices.GetTrufflesTrsType.GIFTS_AND_TIPS) {
            (holder as GiftViewHolder).bind(getItem(position)!!)
        } else {
            (holder as PremiumViewHolder).bind(getItem(position)!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (transactionsType == LiveAPIServices.GetTrufflesTrsType.GIFTS_AND_TIPS) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.group_info_gift_row, parent, false)
            GiftViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.group_info_gift_row_premium, parent, false)
            PremiumViewHolder(view)
        }
    }

    /**
     * Rows count as the same item when their transaction ids match. Their content counts as
     * unchanged only when CreditTransaction equality holds, so any difference in an
     * equals-relevant field rebinds the row.
     */
    object DiffCallback : DiffUtil.ItemCallback<CreditTransaction>() {
        override fun areItemsTheSame(
            oldItem: CreditTransaction,
            newItem: CreditTransaction
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CreditTransaction,
            newItem: CreditTransaction
        ): Boolean {
            return oldItem == newItem
        }
    }


    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(transaction: CreditTransaction) {

            setTransactionUserName(transaction.user, itemView.findViewById(ViewIds.userName))

            itemView.findViewById<ImageView>(ViewIds.gift).visibility = View.VISIBLE
            // A gift id shows that gift's image if GiftsManager has it, and an unknown gift id
            // leaves the image view as it was. With no gift id the coins drawable is shown
            // instead.
            val giftId = transaction.additional?.gift
            if (giftId != null) {
                GiftsManager.getInstance().gifts?.get(giftId)?.let { gift ->
                    GiftImageLoader.showGiftImage(itemView.findViewById(ViewIds.gift), gift)
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.gift).setImageResource(R.drawable.coins)
            }

            // Amount followed by a space and the translated unit, e.g. 1500 becomes "1,500 " plus
            // the truffles label.
            itemView.findViewById<TextView>(ViewIds.sumTruff).text =
                amountFormat.format(transaction.amount.toFloat()) +
                        " " + TranslatorHolder.getTranslator().invoke("truffles_key")

            Util.setUserImageByName(
                transaction.user?.name,
                transaction.user?.picture,
                transaction.user?.altPicture, itemView.findViewById(ViewIds.userImage),
                null
            )

            // Tapping opens a chat with the transaction user unless the name equals the translated
            // deleted-user string. ClickTracer.onClickExit sits in finally, so it runs even if navigation throws.
            itemView.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    if (transaction.user?.name != AppModelManager.getInstance().translate("deleted_user")) {
                        ActivityNavigator.instance.openProfileFromUser(
                            itemView.context as AppCompatActivity,
                            transaction.user?.id, transaction.user?.name, 0, "", false,
                            0, false, false, null
                        )
                    }
                } finally {
                    ClickTracer.onClickExit()
                }
            }


        }
    }

    inner class PremiumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(creditTransaction: CreditTransaction) {
            // A transaction whose user id matches no phone number in payingUsers returns here,
            // leaving the row's views unbound.
            val payingUser = payingUsers.find { creditTransaction.user?.id == it.phoneNumber } ?: return

            setUserDisplayName(payingUser, itemView.findViewById(ViewIds.userNamePremium))
            bindPackageExpiry(creditTransaction, itemView)

            itemView.findViewById<TextView>(ViewIds.sumTruffPremium).text =
                amountFormat.format(creditTransaction.amount.toFloat()) +
                        " " + TranslatorHolder.getTranslator().invoke("truffles_key")

            Util.setUserImageByName(
                payingUser.name, payingUser.picture,
                payingUser.altPicture, itemView.findViewById(ViewIds.userImagePremium),
                null
            )

            itemView.setOnClickListener { view ->
                ClickTracer.onClickEnter(view)
                try {
                    // Navigation is skipped when the payer's status is 99 or the name equals the
                    // translated deleted-user string; unlike gift rows, this call passes the
                    // payer's gender.
                    if (payingUser.status != 99 && payingUser.name != AppModelManager.getInstance()
                            .translate("deleted_user")
                    ) {
                        ActivityNavigator.instance.openProfileFromUser(
                            itemView.context as AppCompatActivity,
                            payingUser.phoneNumber,
                            payingUser.name,
                            payingUser.gender,
                            "",
                            false,
                            0,
                            false,
                            false,
                            null
                        )

                    }
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }

    }


    // Only the chat owner sees how long each member's premium package lasts.
    fun bindPackageExpiry(creditTransaction: CreditTransaction, itemView: View) {
        // The badge and icon need both an owner match and a non-null expiry. Otherwise both are
        // set to GONE, so a recycled row does not carry them over from an earlier binding.
        if (chat.owner == myUser.phoneNumber && creditTransaction.additional?.packageExpiry != null) {
            // A future expiry shows the time left in one background and colour. An expiry equal to
            // or before now fails after() and shows the expired label in the error colour.
            if (creditTransaction.additional!!.packageExpiry!!.after(Calendar.getInstance())) {
                itemView.findViewById<TextView>(ViewIds.timeLeft).setBackgroundResource(R.drawable.user_prem_exp_bg)
                itemView.findViewById<TextView>(ViewIds.timeLeft).setTextColor(
                    ContextCompat.getColor(
                        itemView.findViewById<TextView>(ViewIds.timeLeft).context, R.color.prof_text_color_3
                    )
                )
                itemView.findViewById<TextView>(ViewIds.timeLeft).text =
                    TranslatorHolder.getTranslator().invoke("premium_chat_time_left") + " " +
                            DateUtil.getFormattedTimeLeftChatPackageMembers(creditTransaction.additional!!.packageExpiry!!)
            } else {
                itemView.findViewById<TextView>(ViewIds.timeLeft).setBackgroundResource(R.drawable.user_prem_exp_bg_2)
                itemView.findViewById<TextView>(ViewIds.timeLeft)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<TextView>(ViewIds.timeLeft).context, R.color.dialog_err_txt
                        )
                    )
                itemView.findViewById<TextView>(ViewIds.timeLeft).text =
                    TranslatorHolder.getTranslator()
                        .invoke("premium_package_expired_no_break") as CharSequence
            }

            itemView.findViewById<AppCompatImageView>(ViewIds.infoIcon).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.timeLeft).visibility = View.VISIBLE

            // The listener is reattached on every bind, so it always captures the transaction
            // currently shown in this row.
            itemView.findViewById<AppCompatImageView>(ViewIds.infoIcon).setOnClickListener {
                handlePackageClick(creditTransaction, itemView, it)
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.timeLeft).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(ViewIds.infoIcon).visibility = View.GONE
        }
    }

    /**
     * Wraps showPackageInfo between ClickTracer.onClickEnter and ClickTracer.onClickExit, with onClickExit in finally so it runs even when the
     * dialog call throws.
     */
    private fun handlePackageClick(
        creditTransaction: CreditTransaction,
        itemView: View,
        view: View
    ) {
        ClickTracer.onClickEnter(view)
        try {
            showPackageInfo(creditTransaction, itemView, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun showPackageInfo(
        creditTransaction: CreditTransaction,
        itemView: View,
        view: View
    ) {
        // The dialog receives the creation date, the package's display string, the start time and
        // the expiry; the display string is null when parseToObject returns null. The non-null
        // assertions on additional hold when reached from bindPackageExpiry, which only attaches
        // this listener after checking packageExpiry. The host context must be an
        // AppCompatActivity.
        SubscriptionInfoDialog.newInstance(
            creditTransaction.dateCreated,
            PriceLevel.parseToObject(creditTransaction.additional?.chatPackage)?.displayString,
            creditTransaction.additional!!.packageStartTime,
            creditTransaction.additional!!.packageExpiry
        ).show((itemView.context as AppCompatActivity).supportFragmentManager)
    }
}
