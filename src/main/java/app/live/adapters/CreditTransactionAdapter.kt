/*
 * Shows a paged list of credit transactions, one expandable row per item, and opens the detail
 * dialogs for those rows. PagingDataAdapter feeds items through onBindViewHolder into
 * TransactionViewHolder.bind, which fills every column, picks a linked source label through the
 * private make*Linkable helpers and shows or hides the fee, donation and agent sections. Holders
 * are recycled, so bind resets each style, colour, visibility and listener it may have changed on
 * an earlier item. The formatters, the current user and systemPhone are set up once in init and
 * shared by every bind. Dialogs open on redeemRecyclerFragment's parent fragment manager, and the
 * CreditTransactionDiffCallback object decides which rows change when a new page arrives.
 */
package app.live.adapters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.credits.redeem.RedeemRecyclerFragment
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.repositories.ChatRepository
import app.repositories.UserRepository
import app.resources2.ViewIds
import com.galvivan.live.R
import com.galvivan.live.customviews.AutoResizeTextView
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.elnonor.models.PriceLevel
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.DialogsExtension
import dialogs.SubscriptionInfoDialog
import dialogs2.AlertDialogFragment
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import net.cachapa.expandablelayout.ExpandableLayout
import transitions.ExpandTransition

/**
 * redeemRecyclerFragment supplies the fragment manager that every info dialog uses. calendar is
 * the cut-off for bold rows: items created at or after its time are drawn in bold. When it is
 * null, no row is ever bold.
 */
class CreditTransactionAdapter(val redeemRecyclerFragment: RedeemRecyclerFragment, val calendar: Calendar?) :
    PagingDataAdapter<CreditTransaction, CreditTransactionAdapter.TransactionViewHolder>(CreditTransactionDiffCallback) {

    /**
     * Shows at most two fraction digits and drops trailing zeros, so 3.5 shows as "3.5" and 5.0 as
     * "5". It formats fees, deductions and the revenue-share dialog amounts.
     */
    val shortDecimalFormat = DecimalFormat("#.##")
    /**
     * One fraction digit only. It formats the revenue-share percentage, so a share of 0.35 times
     * 100 shows as "35".
     */
    val oneDecimalFormat = DecimalFormat("#.#")
    /**
     * Adds grouping to the integer part and keeps up to two fraction digits, so 1234567.5 shows as
     * "1,234,567.5". The separators come from the default locale's symbols. Both the amount column
     * and the balance column use it.
     */
    val groupedDecimalFormat = DecimalFormat("#,###,###.##")
    /**
     * Assigned in init from AppPreferences. On refund rows it stands in as the user id for the
     * admin links, in the user column and in the source column.
     */
    lateinit var systemPhone: String

    /**
     * Filled by the inject call in init, so it is only usable after construction.
     */
    @Inject
    lateinit var chatRepository: ChatRepository

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Read once when the adapter is built, and the same reference is kept for the adapter's
     * lifetime. The revshare dialog takes its USD rate from it, redeem rows take its name and
     * phone number, and the charity check takes its flag.
     */
    val user: User

    init {
        // Injection has to run first because the lateinit repositories are declared but never
        // assigned anywhere else.
        AppComponentHolder.getComponent().inject(this)
        this.user = Util.getMyUser()
        // All three formatters get the same rounding mode, so amounts in the list and in the
        // dialogs round the same way.
        this.shortDecimalFormat.roundingMode = Consts.roundingMode
        this.oneDecimalFormat.roundingMode = Consts.roundingMode
        this.groupedDecimalFormat.roundingMode = Consts.roundingMode
        this.systemPhone = AppPreferences.getInstance().getString("11128")
    }

    /**
     * Builds the body of the cashback dialog from the ppmSession in additional. It shows the
     * cashback percentage, the per-minute rate and the call duration, each under a <b>-wrapped
     * translated heading and separated by \n breaks. When there is no session, it returns the
     * translated "processing" text instead.
     */
    private fun cashbackText(creditTransaction: CreditTransaction): String {
        return if (creditTransaction.additional?.ppmSession != null) {
            // The duration is split into whole minutes and leftover seconds. For 125 seconds that
            // gives 2 and 5, which padStart renders as "02:05".
            val minutes: Int = creditTransaction.additional?.ppmSession!!.durationSeconds / 60
            val seconds = creditTransaction.additional?.ppmSession!!.durationSeconds % 60

            val output =
                "<b>${TranslatorHolder.translator("ppm_call_trans_cashback_ttl")}</b>\n" +
                        "${creditTransaction.additional?.ppmSession!!.cashBackPercentage}%\n\n" +
                        "<b>${TranslatorHolder.translator("ppm_call_trans_cashback_per_minute")}</b>\n" +
                        "${creditTransaction.additional?.ppmSession!!.ratePerMinute} ${TranslatorHolder.translator("truffles_key")}\n\n" +
                        "<b>${TranslatorHolder.translator("ppm_call_trans_cashback_duration_ttl")}</b>\n" +
                        "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')} ${
                            TranslatorHolder.translator(
                                "minutes_short"
                            )
                        }"

            output
        } else {
            // This fallback covers transactions whose call session has not been attached yet.
            TranslatorHolder.translator("ppm_call_tans_processing_text")
        }
    }


    /**
     * Builds the pay-per-minute dialog text: the rate, the mm:ss duration and the total. It uses
     * the same session-or-processing fallback as cashbackText.
     */
    private fun priceText(creditTransaction: CreditTransaction): String {
        return if (creditTransaction.additional?.ppmSession != null) {
            val minutes: Int = creditTransaction.additional?.ppmSession!!.durationSeconds / 60
            val seconds = creditTransaction.additional?.ppmSession!!.durationSeconds % 60

            // The total is the absolute amount, so a charge stored as -300 reads "300" followed by
            // the translated currency word.
            val output = "<b>${TranslatorHolder.translator("ppm_call_trans_price_ttl")}</b>\n" +
                    "${creditTransaction.additional?.ppmSession!!.ratePerMinute} ${TranslatorHolder.translator("truffles_key")}\n\n" +
                    "<b>${TranslatorHolder.translator("ppm_call_trans_duration_ttl")}</b>\n" +
                    "${minutes.toString()
                        .padStart(2, '0')}:${seconds.toString().padStart(2, '0')} ${TranslatorHolder.translator("minutes_short")}\n\n" +
                    "<b>${TranslatorHolder.translator("ppm_call_trans_total_ttl")}</b>\n" +
                    "${Math.abs(creditTransaction.amount)} ${TranslatorHolder.translator("truffles_key")}"


            output
        } else {
            TranslatorHolder.translator("ppm_call_tans_processing_text")
        }
    }

    /**
     * Builds the pay-per-session dialog text. It needs a session with at least one pre-purchased
     * package, and only the first package's price is shown. An empty package list falls back to
     * the processing text, just like a missing session does.
     */
    private fun sessionPriceText(creditTransaction: CreditTransaction): String {
        return if (creditTransaction.additional?.ppmSession != null
            && creditTransaction.additional?.ppmSession!!.prePurchasedPackages!!.isNotEmpty()
        ) {
            val minutes: Int = creditTransaction.additional?.ppmSession!!.durationSeconds / 60
            val seconds = creditTransaction.additional?.ppmSession!!.durationSeconds % 60

            // Only prePurchasedPackages[0] is read. Any further packages in the list never reach
            // the dialog.
            val output =
                "<b>${TranslatorHolder.translator("ppm_call_trans_session_price_ttl")}</b>\n" +
                        "${creditTransaction.additional?.ppmSession!!.prePurchasedPackages!![0].price} ${TranslatorHolder.translator("truffles_key")}\n\n" +
                        "<b>${TranslatorHolder.translator("ppm_call_trans_session_duration_ttl")}</b>\n" +
                        "${minutes.toString().padStart(2, '0')}:${seconds.toString()
                            .padStart(2, '0')} ${TranslatorHolder.translator("minutes_short")}"


            output
        } else {
            TranslatorHolder.translator("ppm_call_tans_processing_text")
        }
    }

    /**
     * Covers the whole string with a single ProfileClickSpan. It does not set the view's text, so
     * the caller has to assign the spannable afterwards, which bind does once the source branch is
     * chosen.
     */
    private fun makeClickable(spannableString: SpannableString, textView: TextView) {
        spannableString.setSpan(
            ProfileClickSpan(textView),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod lets taps on the text reach the click spans. Without it the spans
        // render but ignore touches.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Links the whole label to a chat through ChatClickSpan, which also receives this adapter.
     * When chatId is null, nothing is attached and the movement method is left untouched.
     */
    private fun makeChatLinkable(spannableString: SpannableString, chatId: String?, textView: TextView) {
        if (chatId != null) {
            spannableString.setSpan(
                ChatClickSpan(textView, chatId, this),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Works like makeChatLinkable but with GroupClickSpan. bind uses it for CHAT-area rows,
     * passing the id of the chat that was found in the local database.
     */
    private fun makeChatIdLinkable(spannableString: SpannableString, chatId: String?, textView: TextView) {
        if (chatId != null) {
            spannableString.setSpan(
                GroupClickSpan(textView, chatId),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Links a live stream only while its state is "recorded", "recording" or "live". For any other
     * state, including null, the label stays plain text.
     */
    private fun makeLiveLinkable(
        spannableString: SpannableString,
        creditTransaction: CreditTransaction,
        textView: TextView,
        isMyStream: Boolean
    ) {
        if (creditTransaction.liveState == "recorded" || creditTransaction.liveState == "recording" || creditTransaction.liveState == "live") {
            spannableString.setSpan(
                LiveTransactionSpan(textView, creditTransaction, isMyStream),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The movement method is set even when no span was added, which is harmless for plain
        // text.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Links the label to a stored message. The message is looked up in the local phoneDao while
     * binding. If the id is null, or the message is not stored locally, no span or movement method
     * is added.
     */
    private fun makeMessageLinkable(
        spannableString: SpannableString,
        messageId: String?,
        textView: TextView
    ) {
        if (messageId != null) {
            // This is a synchronous database read on the binding path, so every message row pays
            // for one lookup.
            val message = AppDatabase.getDatabase().phoneDao.getMessageById(messageId)
            if (message != null) {
                spannableString.setSpan(
                    MessageUncoverSpan(
                        textView,
                        message,
                        this,
                        messageId
                    ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Links a user's name through ChatLinkSpan and, unlike the other helpers, assigns the text
     * itself. isPhoneNumber and userGender are only forwarded to the span. In bind, userGender is
     * always 0 and isPhoneNumber is true everywhere except the donation recipient.
     */
    private fun makeUserLinkable(
        spannableString: SpannableString,
        userName: String?,
        userId: String?,
        userGender: Int,
        textView: TextView,
        isPhoneNumber: Boolean
    ) {
        // The span is skipped for the user id "3" and for a name equal to the translated
        // deleted-user label. Those names still show, just as plain text.
        if (userId != "3" && userName != AppModelManager.getInstance().translate("deleted_user"))
            spannableString.setSpan(
                ChatLinkSpan(
                    textView,
                    isPhoneNumber,
                    userId,
                    userName,
                    userGender
                ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        // The text is assigned even when no span was attached, so the caller never needs a second
        // assignment for the user and donation columns.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    /**
     * Links recorded or image content through LiveCreditSpan. Because && binds tighter than ||,
     * isMyStream alone is enough; otherwise the state has to be "recorded". For example, an
     * incoming amount of 10 on a "live" item is still linked, while an outgoing one is not.
     */
    private fun makeRecordedLinkable(
        spannableString: SpannableString,
        creditTransaction: CreditTransaction,
        textView: TextView,
        isMyStream: Boolean
    ) {
        if (isMyStream || creditTransaction.liveState != null && creditTransaction.liveState == "recorded") {
            spannableString.setSpan(
                LiveCreditSpan(
                    textView,
                    isMyStream,
                    creditTransaction
                ), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * PagingDataAdapter.getItem returns null for placeholders. The !! therefore relies on the
     * paging source delivering real items at every bound position.
     */
    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = getItem(position)!!
        holder.bind(item)
    }

    /**
     * Every row inflates the same layout and there is a single view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_transactions_type_1_row, parent, false)

        return TransactionViewHolder(itemView)
    }

    /**
     * An inner class, so bind can read the adapter's formatters, user, calendar and helper methods
     * directly.
     */
    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fills one recycled row. Each section either sets or resets what an earlier item may have
         * left behind: typefaces, text colours, visibilities, listeners and the expand arrow. The
         * order matters in places. The arrow is hidden before the fee and donation blocks may show
         * it again, and the source spans are attached before the text is assigned.
         */
        fun bind(creditTransaction: CreditTransaction) {
            // The row is bold when its creation time is at or after calendar's time (compareTo >=
            // 0). A null dateCreated or a null calendar gives the normal style.
            if (calendar != null && creditTransaction.dateCreated != null && creditTransaction.dateCreated?.time?.compareTo(
                    calendar.time
                )!! >= 0
            ) {
                // Each call passes the view's current typeface with BOLD, so the font family is
                // kept and only the style changes.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.itemId).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.itemId
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction)
                    .setTypeface(
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction).typeface,
                        Typeface.BOLD
                    )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.date
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.credits
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.balance).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.balance
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.type
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.deduction
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.user
                    ).typeface, Typeface.BOLD
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source).setTypeface(
                    itemView.findViewById<TextViewFontNunitoRegular>(
                        ViewIds.source
                    ).typeface, Typeface.BOLD
                )
            } else {
                // Recycled holders may still be bold from a newer item, so every column is reset
                // to NORMAL here. Passing null as the typeface uses the view's default.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.itemId).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.balance).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).setTypeface(
                    null,
                    Typeface.NORMAL
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source).setTypeface(
                    null,
                    Typeface.NORMAL
                )
            }

            itemView.findViewById<ExpandableLayout>(ViewIds.expandableLayout).collapse(false)

            // The listener is replaced on every bind. It reads the arrow's visibility at click
            // time, so whether the row can expand is decided by the fee and donation blocks
            // further down.
            itemView.setOnClickListener { view ->
                run {
                    // Only rows that show the arrow expand. For all other rows, tapping does
                    // nothing.
                    if (itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).visibility == View.VISIBLE) {
                        itemView.findViewById<ExpandableLayout>(ViewIds.expandableLayout)
                            .toggle()
                        TransitionManager.beginDelayedTransition(
                            itemView.findViewById<LinearLayout>(ViewIds.idWrapper),
                            ExpandTransition()
                        )
                        // Flips the arrow between 0 and 180 degrees. Any rotation other than
                        // exactly 0 snaps back to 0.
                        if (itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).rotation == 0f)
                            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).rotation =
                                180f
                        else
                            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).rotation =
                                0F
                    }
                }
            }
            // The row number is 1-based and comes from the bound position, so position 0 shows
            // "1".
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.itemId).text =
                (this.bindingAdapterPosition + 1).toString()
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction).text =
                creditTransaction.trxId
            // The date and time are stacked on two lines, with fixed English day/month/year and
            // 12-hour hour:minute AM/PM patterns; a missing date leaves the field empty.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date).text =
                creditTransaction.dateCreated?.let { date -> "${
                    SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.ENGLISH
                    ).format(date.time)
                }\n" +
                        SimpleDateFormat(
                            "hh:mm a",
                            Locale.ENGLISH
                        ).format(date.time) } ?: ""

            // Negative amounts keep their minus sign here. The colour block further down turns
            // them red.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).text =
                groupedDecimalFormat.format(creditTransaction.amount)

            // Hidden by default. The redeem/refund block and the pay-per-minute, pay-per-session
            // and cashback block below turn it back on for their own types.
            itemView.findViewById<ImageView>(ViewIds.creditsInfo).isVisible = false

            // The info icon appears for redeem or refund rows, but not for approved redeems and
            // not for rows with a call session. The type branch below still shows it for call
            // types.
            if ((creditTransaction.isRedeemTransaction() || creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) && creditTransaction.type != CreditTransaction.CreditTrsTypes.REDEEM_APPROVED && creditTransaction.additional?.ppmSession == null
            ) {
                itemView.findViewById<ImageView>(ViewIds.creditsInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.creditsInfo)
                    .setOnClickListener {
                        // Refunds fill <$num$> with originalTrxId, or "-" when it is absent. Other
                        // redeems fill four slots. For example, amount -200 at rate 0.01 with
                        // revShare 0.35 and currencyAmount 2 gives num1 "200", num2 "2", num3 "35"
                        // and num4 "2". This path requires additional and revShare to be present.
                        if (creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) {
                            AlertDialogFragment.showCustom(
                                redeemRecyclerFragment.parentFragmentManager,
                                TranslatorHolder.translator("redeem_refund_popup_title"),
                                TranslatorHolder.translator("redeem_refund_popup_desc").replace(
                                    "<\$num\$>",
                                    if (creditTransaction.originalTrxId != null) creditTransaction.originalTrxId!! else "-"
                                ),
                                arrayListOf(TranslatorHolder.translator("redeem_refund_popup_ok")),
                            )
                        } else
                            AlertDialogFragment.showCustom(
                                redeemRecyclerFragment.parentFragmentManager,
                                TranslatorHolder.translator("redeem_popup_revshare_title"),
                                TranslatorHolder.translator("redeem_popup_revshare_desc").replace(
                                    "<\$num1\$>",
                                    shortDecimalFormat.format(-1 * creditTransaction.amount)
                                )
                                    .replace(
                                        "<\$num2\$>",
                                        shortDecimalFormat.format(
                                            -1 * creditTransaction.amount * user.credit.creditToUSDRate
                                        )
                                    ).replace(
                                        "<\$num3\$>",
                                        oneDecimalFormat.format(creditTransaction.additional!!.revShare!! * 100)
                                            .toString()
                                    ).replace(
                                        "<\$num4\$>",
                                        shortDecimalFormat.format(creditTransaction.currencyAmount)
                                    ),
                                arrayListOf(TranslatorHolder.translator("redeem_popup_revshare_ok")),
                            )
                    }
            }

            // Each call-related type gets its own dialog text builder. The dialogs are built
            // left-aligned, and showIfAbsent is used for showing them.
            if (creditTransaction.type == CreditTransaction.CreditTrsTypes.PAY_PER_MINUTE) {
                itemView.findViewById<ImageView>(ViewIds.creditsInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.creditsInfo)
                    .setOnClickListener {
                        // The text is built on tap, not on bind, so the dialog reflects the
                        // session data held at click time.
                        AlertDialogFragment.build(
                            TranslatorHolder.translator("ppm_call_trans_ttl"),
                            priceText(creditTransaction),
                            arrayListOf(TranslatorHolder.translator("ppm_call_trans_ok")),
                            null
                        ).apply { this.setGravity(Gravity.START or Gravity.CENTER_VERTICAL) }
                            .showIfAbsent(redeemRecyclerFragment.parentFragmentManager)
                    }
            } else if (creditTransaction.type == CreditTransaction.CreditTrsTypes.PAY_PER_SESSION) {
                itemView.findViewById<ImageView>(ViewIds.creditsInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.creditsInfo)
                    .setOnClickListener {
                        AlertDialogFragment.build(
                            TranslatorHolder.translator("ppm_call_trans_session_ttl"),
                            sessionPriceText(creditTransaction),
                            arrayListOf(TranslatorHolder.translator("ppm_call_trans_ok")),
                            null
                        ).apply { this.setGravity(Gravity.START or Gravity.CENTER_VERTICAL) }
                            .showIfAbsent(redeemRecyclerFragment.parentFragmentManager)
                    }
            } else if (creditTransaction.type == CreditTransaction.CreditTrsTypes.CASHBACK) {
                itemView.findViewById<ImageView>(ViewIds.creditsInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.creditsInfo)
                    .setOnClickListener {
                        AlertDialogFragment.build(
                            TranslatorHolder.translator("ppm_call_trans_cascback_ttl"),
                            cashbackText(creditTransaction),
                            arrayListOf(TranslatorHolder.translator("ppm_call_trans_ok")),
                            null
                        ).apply { this.setGravity(Gravity.START or Gravity.CENTER_VERTICAL) }
                            .showIfAbsent(redeemRecyclerFragment.parentFragmentManager)
                    }
            }


            // Fills the user column. A named counterpart is linked unless the row is an agent fee,
            // which shows the name as plain text. This path expects the counterpart to have a
            // non-null name and id.
            if (creditTransaction.user != null) {
                if (creditTransaction.type != CreditTransaction.CreditTrsTypes.AGENT_FEE) {
                    // The counterpart's id is passed as the user id, and isPhoneNumber is true.
                    makeUserLinkable(
                        SpannableString(creditTransaction.user!!.name!!),
                        creditTransaction.user!!.name!!,
                        creditTransaction.user!!.id!!,
                        0,
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user),
                        true
                    )
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user).text =
                        creditTransaction.user!!.name!!
                }
            } else if (creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) {
                // Refunds without a counterpart show the translated admin label, linked through
                // systemPhone.
                makeUserLinkable(
                    SpannableString((TranslatorHolder.translator("redeem_truffle_admin") as CharSequence)),
                    TranslatorHolder.translator("redeem_truffle_admin"),
                    systemPhone,
                    0,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user),
                    true
                )
            } else if (creditTransaction.isRedeemTransaction() || creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) {
                // Redeem rows without a counterpart show the current user's own name, linked by
                // their phone number.
                makeUserLinkable(
                    SpannableString(user.name),
                    user.name,
                    user.phoneNumber,
                    0,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user),
                    true
                )
            } else {
                // Clearing the text is needed because the view may still hold a previous item's
                // name.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.user).text = ""
            }
            // Picks the source label. Refunds use the admin text. Otherwise the label is the area
            // translation, followed by the group name in quotes on a new line when there is one.
            // For example, an area label "Chat" with group "Fans" becomes Chat, a line break, then
            // "Fans" in quotes.
            val text =
                if (creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) TranslatorHolder.translator(
                    "redeem_admin"
                ) as String else if (creditTransaction.groupName == null || creditTransaction.groupName!!.isEmpty()) AppModelManager.getInstance()
                    .translate("lv_trs_arrea_${creditTransaction.area?.value}") else (StringBuilder().append(
                    AppModelManager.getInstance()
                        .translate("lv_trs_arrea_${creditTransaction.area?.value}")
                ).append("\n\"").append(
                    creditTransaction.groupName
                ).append("\"").toString())

            val spannableString = SpannableString(text)

            // The branches run in priority order. A CHAT area wins over message, chat and live
            // ids, and those ids win over the PROFILE, refund and agent-fee cases. Only the first
            // match adds a span.
            if (creditTransaction.area == CreditTrsArea.CHAT) {
                // A chat row is linked to the local chat whose phone matches the counterpart's id.
                // Without a matching local chat, the label stays plain.
                if (creditTransaction.user != null && creditTransaction.user!!.id != null) {
                    val chat = AppDatabase.getDatabase().userDao
                        .getChatByPhone(creditTransaction.user!!.id!!)
                    if (chat != null) {
                        makeChatIdLinkable(
                            spannableString,
                            chat.id,
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source)
                        )
                    } else {
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source).text =
                            spannableString
                    }
                }
            } else if (!creditTransaction.messageId.isNullOrEmpty()) {
                // A message id takes precedence over a chat id when both are present.
                makeMessageLinkable(
                    spannableString,
                    creditTransaction.messageId,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source)
                )
            } else if (!creditTransaction.chatId.isNullOrEmpty()) {
                // When chatId is null, makeChatLinkable adds nothing and the label stays plain.
                makeChatLinkable(
                    spannableString,
                    creditTransaction.chatId,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source)
                )
            } else if (!creditTransaction.liveId.isNullOrEmpty() && (creditTransaction.area == CreditTrsArea.RECORDED || creditTransaction.area == CreditTrsArea.IMAGE)) {
                // A live id on a RECORDED or IMAGE area goes to the recorded link. A positive
                // amount counts as the user's own stream.
                makeRecordedLinkable(
                    spannableString,
                    creditTransaction,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source),
                    creditTransaction.amount > 0
                )
            } else if (!creditTransaction.liveId.isNullOrEmpty()) {
                makeLiveLinkable(
                    spannableString,
                    creditTransaction,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source),
                    creditTransaction.amount > 0
                )
            } else if (creditTransaction.area == CreditTrsArea.PROFILE) {
                // Profile rows link to the user's own phone when the amount is incoming
                // (positive). Otherwise they link to the counterpart's id, so the counterpart's
                // name and id must be present here.
                makeUserLinkable(
                    spannableString,
                    creditTransaction.user!!.name!!,
                    if (creditTransaction.amount > 0) user.phoneNumber else creditTransaction.user!!.id!!,
                    0,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source),
                    true
                )
            } else if (creditTransaction.type == CreditTransaction.CreditTrsTypes.REFUND) {
                // The admin link on refunds reuses systemPhone as its target. In practice, refunds
                // have already taken the first branch of the label, so this only changes the span.
                makeUserLinkable(
                    spannableString,
                    TranslatorHolder.translator("redeem_admin"),
                    systemPhone,
                    0,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source),
                    true
                )
            } else if (creditTransaction.type == CreditTransaction.CreditTrsTypes.AGENT_FEE) {
                // Agent-fee rows get a profile click span across the whole label.
                makeClickable(
                    spannableString,
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source)
                )
            }
            // This assignment comes after all span work, so the text that is shown carries
            // whatever span was attached. For branches where a helper already set the text, it
            // sets the same spannable again.
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source).text =
                spannableString

            // Uncover areas use their own fixed labels. Every other area uses the translated type
            // label.
            if (creditTransaction.type != null) {
                // Builds the type label from "lv_trans_type_" plus the type's value, translated
                // through AppModelManager.
                if (creditTransaction.area != CreditTrsArea.UNCOVER_IMAGE && creditTransaction.area != CreditTrsArea.UNCOVER_VIDEO && creditTransaction.area != CreditTrsArea.UNCOVER_AUDIO) {
                    val typeText =
                        "lv_trans_type_${creditTransaction.type?.value}".let {
                            AppModelManager.getInstance().translate(it)
                        }

                    // A builder is used so that a media suffix can be appended on a new line.
                    val spannable = SpannableStringBuilder(typeText)
                    // Tips and gifts on media messages name the media type
                    if (spannable.contains("Tip") || spannable.contains("Gift")) {
                        // The check for "Tip" or "Gift" runs on the translated label, and it is
                        // case-sensitive. Only a matching label gets the suffix: 3 adds the image
                        // text and 4 adds the video text, while other message types add nothing.
                        when (creditTransaction.originalMessageType) {
                            3 -> {
                                spannable.append("\n" + TranslatorHolder.translator("for_image"))
                            }

                            4 -> {
                                spannable.append("\n" + TranslatorHolder.translator("for_video"))
                            }
                        }
                    }

                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type).text =
                        spannable
                } else
                    when (creditTransaction.area) {
                        // Each uncover area maps to its own translation key, so the image, video
                        // and audio uncovers are told apart in the type column.
                        CreditTrsArea.UNCOVER_IMAGE -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type)
                                .text = TranslatorHolder.translator("!IMAGE uncover")
                        }

                        CreditTrsArea.UNCOVER_VIDEO -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type)
                                .text = TranslatorHolder.translator("!VIDEO uncover")
                        }

                        CreditTrsArea.UNCOVER_AUDIO -> {
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.type)
                                .text = TranslatorHolder.translator("!AUDIO uncover")
                        }

                        else -> {}
                    }
            }

            // All status icons, the plate and the more-info icon are hidden first. The blocks
            // below show only what the current item needs.
            itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate).isVisible = false
            itemView.findViewById<ImageView>(ViewIds.patron).isVisible = false
            itemView.findViewById<ImageView>(ViewIds.sponsor).isVisible = false
            itemView.findViewById<ImageView>(ViewIds.angel).isVisible = false
            itemView.findViewById<ImageView>(ViewIds.becamePatron).isVisible = false
            itemView.findViewById<ImageView>(ViewIds.moreInfo).isVisible = false
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.becameSponsor).isVisible = false
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.becameAngel).isVisible = false

            // Negative amounts colour both the amount and the transaction id red_3. Zero and
            // positive amounts use the normal header and text colours.
            if (creditTransaction.amount < 0) {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.red_3
                    )
                )
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.red_3
                        )
                    )
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.credits).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.prof_header_color_1
                    )
                )

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.prof_text_color
                        )
                    )
            }

            // These are mutually exclusive per type. Patron purchases show a badge, joker gifts
            // open the wildcard info dialog, and chat packages open the subscription details.
            if (creditTransaction.type != null && creditTransaction.type!! == CreditTransaction.CreditTrsTypes.PURCHASE_PATRON
            ) {
                itemView.findViewById<ImageView>(ViewIds.becamePatron).isVisible = true
            } else if (creditTransaction.type != null && creditTransaction.type!! == CreditTransaction.CreditTrsTypes.GIFT_WITH_JOKER) {
                // The dialog helper receives the view's context cast to FragmentActivity, so the
                // list has to be hosted in one.
                itemView.findViewById<ImageView>(ViewIds.moreInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.moreInfo)
                    .setOnClickListener {
                        DialogsExtension.popupWildcardInfoDialog(itemView.findViewById<ImageView>(ViewIds.moreInfo).context as FragmentActivity)

                    }
            } else if (creditTransaction.type != null && creditTransaction.type == CreditTransaction.CreditTrsTypes.CHAT_PACKAGE) {
                // The subscription dialog is shown on the host AppCompatActivity's
                // supportFragmentManager. This needs additional for the package start and expiry
                // times.
                itemView.findViewById<ImageView>(ViewIds.moreInfo).isVisible = true
                itemView.findViewById<ImageView>(ViewIds.moreInfo)
                    .setOnClickListener {
                        // The package is parsed from additional.chatPackage. A failed parse or a
                        // null package passes a null display string.
                        SubscriptionInfoDialog.newInstance(
                            creditTransaction.dateCreated,
                            PriceLevel.parseToObject(creditTransaction.additional?.chatPackage)?.displayString,
                            creditTransaction.additional!!.packageStartTime,
                            creditTransaction.additional!!.packageExpiry
                        ).show((itemView.context as AppCompatActivity).supportFragmentManager)
                    }
            }

            // For example, patron plus angel gives a count of 2, so the patron and angel icons
            // show and the plate stays hidden. Patron alone gives 1 and shows the patron plate.
            if (creditTransaction.additional != null &&
                creditTransaction.additional?.viewerStatuses != null
            ) {
                // A single status is shown as a plate, several as separate icons
                var numberOfStatus = 0

                // The flags are counted before any icon is chosen, because each branch below has
                // to know whether it is the only one.
                if (creditTransaction.additional?.viewerStatuses!!.isPatron) {
                    numberOfStatus++
                }

                if (creditTransaction.additional?.viewerStatuses!!.isSponsoringFetcher) {
                    numberOfStatus++
                }

                if (creditTransaction.additional?.viewerStatuses!!.isAngelingFetcher) {
                    numberOfStatus++
                }

                // When exactly one flag is set, only one of these three blocks sets the plate's
                // image, so the plate never gets overwritten.
                if (creditTransaction.additional?.viewerStatuses!!.isPatron) {
                    if (numberOfStatus == 1) {
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate)
                            .setImageResource(
                                R.drawable.patron_plate
                            )
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate).isVisible =
                            true
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.patron).isVisible = true
                    }
                }

                if (creditTransaction.additional?.viewerStatuses!!.isSponsoringFetcher) {
                    if (numberOfStatus == 1) {
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate)
                            .setImageResource(
                                R.drawable.sponsor_plate
                            )
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate).isVisible =
                            true
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.sponsor).isVisible = true
                    }
                }

                if (creditTransaction.additional?.viewerStatuses!!.isAngelingFetcher) {
                    if (numberOfStatus == 1) {
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate)
                            .setImageResource(
                                R.drawable.angel_plate
                            )
                        itemView.findViewById<AppCompatImageView>(ViewIds.statusPlate).isVisible =
                            true
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.angel).isVisible = true
                    }
                }

                // The "became" marks are independent of the status count and can appear alongside
                // the plate or the icons.
                if (creditTransaction.additional!!.becameSponsor) {
                    itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.becameSponsor).visibility =
                        View.VISIBLE
                }

                if (creditTransaction.additional!!.becameAngel) {
                    itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.becameAngel).visibility =
                        View.VISIBLE
                }
            }

            // The arrow starts hidden. The fee or donation block below shows it, which also
            // enables the expand tap in the row listener.
            itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).visibility =
                View.INVISIBLE

            // The fee section appears for non-redeem rows with a non-zero fee. It repeats the
            // transaction id and date and adds a reference line, the fee percentage and the area.
            if (!creditTransaction.isRedeemTransaction() && creditTransaction.feeAmount != 0.0) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).visibility =
                    View.VISIBLE
                itemView.findViewById<View>(ViewIds.feeSeparator).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.feeWrapper).visibility =
                    View.VISIBLE
                // The fee section repeats the transaction id and date so the expanded part can be
                // read on its own.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction2).text =
                    creditTransaction.trxId
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date2).text =
                    creditTransaction.dateCreated?.let { date -> "${
                        SimpleDateFormat("dd/MM/yyyy").format(date.time)
                    }\n" +
                            SimpleDateFormat("hh:mm a").format(date.time) } ?: ""

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.reference).text =
                    "${TranslatorHolder.translator("lv_transact_refer")} \n ${creditTransaction.trxId}"

                // The percentage is truncated by toInt, so a fee of 12.7 shows "(12%)".
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.fee).text =
                    "${
                        AppModelManager.getInstance().translate("lv_trans_fee")
                    } (${creditTransaction.fee.toInt()}%)"

                // The fee's source is the bare area label, without the group name the main source
                // column can add.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source2).text =
                    "lv_trs_arrea_${creditTransaction.area?.value}".let {
                        AppModelManager.getInstance().translate(it)
                    }

                // A positive fee amount is shown in prof_text_color_3 and a negative one in red.
                // Zero never reaches here.
                if (creditTransaction.feeAmount > 0) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).context,
                            R.color.prof_text_color_3
                        )
                    )
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).context,
                            R.color.red
                        )
                    )
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).text =
                    shortDecimalFormat.format(creditTransaction.feeAmount)

            } else {
                // Hiding the separator as well avoids an orphan divider when there is no fee.
                itemView.findViewById<View>(ViewIds.feeSeparator).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.feeWrapper).visibility =
                    View.GONE
            }

            // Donation rows themselves skip this section, since their whole amount is already the
            // donation.
            if (creditTransaction.donatedAmount != 0.0 && creditTransaction.type != CreditTransaction.CreditTrsTypes.DONATION
            ) {
                itemView.findViewById<TextViewFontAwesomeSolid>(ViewIds.idArrow).visibility =
                    View.VISIBLE
                itemView.findViewById<View>(ViewIds.donationSeparator).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(ViewIds.donationWrapper).visibility =
                    View.VISIBLE
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.transaction3).text =
                    creditTransaction.trxId
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.date3).text =
                    creditTransaction.dateCreated?.let { date -> "${
                        SimpleDateFormat("dd/MM/yyyy").format(date.time)
                    }\n" +
                            SimpleDateFormat("hh:mm a").format(date.time) } ?: ""

                // Cleared on every bind so that a recycled row shows no stale source.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.source3).text =
                    ""
                // The percentage label and the linked recipient name are filled only when
                // donatedUser is present. The recipient's name and id must then be non-null.
                if (creditTransaction.donatedUser != null) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.donation).text =
                        "${
                            AppModelManager.getInstance().translate("donation_charity_amt")
                        }\n(${creditTransaction.donatedUser!!.precentage}%)"

                    // Passes false for isPhoneNumber, unlike every other makeUserLinkable call in
                    // bind.
                    makeUserLinkable(
                        SpannableString(creditTransaction.donatedUser!!.name!!),
                        creditTransaction.donatedUser!!.name!!,
                        creditTransaction.donatedUser!!.id!!,
                        0,
                        itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.userDonationName),
                        false
                    )
                }
                // The donated amount uses the short two-digit format.
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction3).text =
                    shortDecimalFormat.format(creditTransaction.donatedAmount).toString()
            } else {
                itemView.findViewById<View>(ViewIds.donationSeparator).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.donationWrapper).visibility =
                    View.GONE
            }

            // The total deduction is the fee plus the donation plus the special agent's amount,
            // with a missing agent counting as 0. For example, 1.5 + 2 + 0 shows "3.5".
            val deduction =
                creditTransaction.feeAmount + creditTransaction.donatedAmount + (creditTransaction.additional?.mireTo?.amount
                    ?: 0.0)

            // The deduction column stays empty for redeem rows, for a zero total and for charity
            // users. Otherwise it is coloured by sign: prof_text_color_3 when positive, red when
            // negative.
            if (!creditTransaction.isRedeemTransaction() && deduction != 0.0 && !user.isCharityUser) {
                if (deduction > 0) {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).context,
                            R.color.prof_text_color_3
                        )
                    )
                } else {
                    itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).setTextColor(
                        ContextCompat.getColor(
                            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction2).context,
                            R.color.red
                        )
                    )
                }
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).text =
                    shortDecimalFormat.format(deduction)
            } else {
                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction).text = ""
            }


            // Shows the balance after this transaction with grouping, for example 1234567.5 as
            // "1,234,567.5".
            itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.balance).text =
                groupedDecimalFormat.format(creditTransaction.balanceAfterTransaction)

            // The agent section appears only with a special agent. It shows the agent's name, the
            // truncated commission percentage and the agent's amount.
            if (creditTransaction.additional?.mireTo != null) {
                itemView.findViewById<LinearLayout>(ViewIds.agentWrapper).visibility =
                    View.VISIBLE

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.agentName).text =
                    creditTransaction.additional!!.mireTo!!.name
                // The percentage is truncated by toInt before it replaces <$num$>, so 7.9 shows as
                // "7".
                itemView.findViewById<AutoResizeTextView>(ViewIds.agentType).text =
                    TranslatorHolder.translator("trans_agent_commission").replace(
                        "<\$num\$>",
                        creditTransaction.additional!!.mireTo!!.precentage.toInt()
                            .toString()
                    )

                itemView.findViewById<TextViewFontNunitoRegular>(ViewIds.deduction4).text =
                    shortDecimalFormat.format(creditTransaction.additional!!.mireTo!!.amount)
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.agentWrapper).visibility =
                    View.GONE
            }

        }
    }

    /**
     * Rows are matched by id. A matched row is only rebound when CreditTransaction's equals
     * reports a difference.
     */
    object CreditTransactionDiffCallback : DiffUtil.ItemCallback<CreditTransaction>() {
        /**
         * Equal ids mean the same transaction, so its row can be moved or updated instead of being
         * replaced.
         */
        override fun areItemsTheSame(oldItem: CreditTransaction, newItem: CreditTransaction): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Any field that takes part in CreditTransaction's equals decides whether bind runs again
         * for a kept row.
         */
        override fun areContentsTheSame(
            oldItem: CreditTransaction,
            newItem: CreditTransaction
        ): Boolean {
            return oldItem == newItem
        }
    }
}
