/*
 * Shows a full-screen dialog where the signed-in user picks how many credits to redeem, sees what
 * they are worth in dollars and sends the redeem request. A read-only credits label and an edit
 * field show the same value: tapping the label swaps in the field, and hiding the keyboard swaps
 * the label back. Every text change is validated at once and then restarts a one-second timer;
 * when the timer fires, the server calculation runs and fills `redeemAmounts`, which drives both
 * the dollar value and the revenue-share text. The redeem button sends the clamped amount, updates
 * the cached user's credit and shows a success alert that notifies `listener`.
 */
package app.credits.redeem

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.galvivan.live.R
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoLightItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.models.RedeemAmount
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.api.AppComponentHolder
import app.repositories.UserRepository
import app.repositories.CreditsRepository
import app.ads.LiveUtils
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import gui.chat.actions.ActivityNavigator
import dialogs2.AlertDialogFragment
import app.resources2.ViewIds
import tracing.ClickTracer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class RedeemDialog : DialogFragment() {
    /**
     * Loaded from `Util.getMyUser()` in `onCreateView`; every credit check below force-unwraps its
     * `credit` limits, so it must be set before the view is used.
     */
    var user: User? = null
    /**
     * Gets `onRedeemConfirmed` only after the success alert's button is tapped, and gets
     * `onDismiss` on every dismissal of this dialog.
     */
    var listener: RedeemListener? = null
    /**
     * Holds the last successful server breakdown and stays null until the first fetch succeeds. A
     * failed fetch keeps the previous list.
     */
    private var redeemAmounts: ArrayList<RedeemAmount>? = null

    /**
     * The repositories are filled by the injection in `init`; reading them before that throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var creditsRepository: CreditsRepository
    /**
     * Holds the single pending debounce timer, so a new keystroke can cancel the previous
     * countdown.
     */
    private var refreshTimer: Timer? = null
    /**
     * These patterns drop trailing zeros. For example, `#.##` formats 12.0 as "12" and 3.5 as
     * "3.5". The one- and two-digit formats get `Consts.roundingMode` in `onCreateView`, while
     * `threeDecimalFormat` keeps DecimalFormat's default HALF_EVEN.
     */
    private val oneDecimalFormat = DecimalFormat("#.#")
    val twoDecimalFormat = DecimalFormat("#.##")
    private val threeDecimalFormat = DecimalFormat("#.###")
    /**
     * Quiet period after the last edit before the calculation request is sent.
     */
    private val refreshDelayMs = 1000

    /**
     * Injecting in the constructor makes the repositories ready before any lifecycle callback can
     * use them.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    interface RedeemListener {
        fun onRedeemConfirmed()
        fun onDismiss()
    }

    companion object {
        fun newInstance(): RedeemDialog {
            return RedeemDialog()
        }
    }

    /**
     * Sends the typed amount to the server and shows the resulting dollar value. The spinner is
     * shown and the old value is cleared first, and the revenue-share text is redrawn from the
     * previous breakdown. That redraw returns early when nothing has been fetched yet.
     */
    private fun fetchRedeemCalculation() {
        requireView().findViewById<WaveLoader>(ViewIds.cashLoader).visibility = View.VISIBLE
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.valueInMoney).text = ""
        updateRevshareDetails(user!!)
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            // If the text is empty or not a number, parsing throws and 0.0 is sent instead. For
            // example, an empty field asks for the calculation of 0.0.
            var redeemValue = 0.0
            try {
                redeemValue =
                    requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).getText()
                        .toString().toDouble()
            } catch (_: java.lang.Exception) {
            }
            val response = creditsRepository.getRedeemCalculation(redeemValue)
            // On a null or failed response, the spinner stays visible and the value text stays
            // empty until the next successful fetch.
            if (response != null && response.isSuccess && response.value != null) {
                redeemAmounts = response.value
                CoroutineScope(Dispatchers.Main).launch {
                    if (view == null) return@launch
                    requireView().findViewById<WaveLoader>(ViewIds.cashLoader).visibility =
                        View.GONE
                    val totalEarnedTruffles: Double =
                        UtilsV2.getTotalEarnedCredits(redeemAmounts!!)
                    val currentRevshare: RedeemAmount? =
                        UtilsV2.getRedeemAmountOfSource(redeemAmounts!!, RedeemAmount.RedeemAmountSource.AgentFee)
                    val totalUsd: Double =
                        UtilsV2.getTotalRedeemableUsd(redeemAmounts!!)
                    // The total dollar value is shown unless an AgentFee entry has a nonzero
                    // amount while the total earned credits are 0.0; only then is that entry's own
                    // `usdAmount` shown. For example, an AgentFee amount of 5.0 with earned
                    // credits of 0.0 shows the AgentFee dollars, while earned credits of 20.0 show
                    // the total.
                    if (currentRevshare == null || currentRevshare.amount == 0.0 || currentRevshare.amount != 0.0 && totalEarnedTruffles != 0.0) {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.valueInMoney).text =
                            "$" + twoDecimalFormat.format(totalUsd)
                    } else {
                        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.valueInMoney)
                            .setText("$" + twoDecimalFormat.format(currentRevshare.usdAmount))
                    }
                    // Redrawn here as well because `redeemAmounts` has just been replaced.
                    updateRevshareDetails(
                        user!!
                    )
                }
            }
        }
    }

    /**
     * Swaps the label for the edit field and opens the keyboard. INVISIBLE keeps the label's
     * layout space, so the field takes its place without moving other views. The cursor is then
     * placed after the last character.
     */
    private fun showRedeemEditor(view: View) {
        requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits).visibility =
            View.INVISIBLE
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).visibility =
            View.VISIBLE
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .requestFocus()
        Util.showKeyboard(
            context,
            requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
        )
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .setSelection(requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).length())
    }

    private fun closeDialog(view: View) {
        dismiss()
    }

    private fun cancelDialog(view: View) {
        dismiss()
    }

    // Restarts the countdown on every change so the calculation runs once input settles
    private fun startRefreshTimer() {
        if (refreshTimer != null) refreshTimer!!.cancel()
        refreshTimer = Timer()
        // TimerTask runs on the timer's own thread, so the fetch is posted to the main dispatcher
        // before it touches views.
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                CoroutineScope(
                    Dispatchers.Main
                ).launch { if (view != null) fetchRedeemCalculation() }
            }
        }, refreshDelayMs.toLong())
    }

    /**
     * Both views start with the full redeemable credit. Because `onViewCreated` registers the text
     * watcher first, the `setText` on the edit field triggers validation and the first calculation
     * fetch.
     */
    private fun updateCreditTexts() {
        requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits)
            .setText(twoDecimalFormat.format(user?.credit?.redeemableCredit).toString())
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .setText(twoDecimalFormat.format(user?.credit?.redeemableCredit).toString())
    }

    private fun observeKeyboardChanges() {
        // The listener is attached to the activity's content view, not to this dialog's view, so
        // it can outlive the dialog.
        KeyboardChangeHelper().setKeyboardChangeListener(activity?.findViewById(android.R.id.content)) { keyboardVisible: Boolean ->
            this.onKeyboardVisibilityChanged(
                keyboardVisible
            )
        }
    }

    private fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        // Without this guard, a keyboard change after the dialog is removed would reach
        // `requireView()`, which throws.
        if (!isAdded) return
        // Only hiding is handled. Showing the editor is done by the label's click handler.
        if (!keyboardVisible) {
            requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits).visibility =
                View.VISIBLE
            requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).visibility =
                View.INVISIBLE
        }
    }

    /**
     * The minimum is cut to a whole number by `toInt()`, so 10.9 is shown as "10".
     */
    private fun showMinRedeemText() {
        requireView().findViewById<TextViewFontNunitoItalic>(ViewIds.minRedeem)
            .setText(
                AppModelManager.getInstance().getString("lv_min_rdm").replace(
                    "<\$number\$>",
                    user?.credit?.minRedeemableCredit!!.toInt().toString(), false
                )
            )
    }

    /**
     * ClickTracer enter/exit bracket the handler, and `finally` keeps them paired even if the
     * handler throws.
     */
    private fun setRedeemButtonListener() {
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.redeemBtn).setOnClickListener { view: View ->
            ClickTracer.onClickEnter(view)
            try {
                this.handleRedeemClick(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun handleRedeemClick(view: View) {
        if (requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).getText()
                .toString().isNotEmpty()
        ) {
            var redeemValue =
                requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).getText()
                    .toString().toDouble()
            // Caps the amount at the redeemable credit. For example, with 50 redeemable, 80 is
            // sent as 50, and it is then checked against the minimum.
            if (redeemValue > user?.credit?.redeemableCredit!!) {
                redeemValue = user?.credit?.redeemableCredit!!
            }
            // Amounts below the minimum send nothing and show no message.
            if (redeemValue >= user?.credit?.minRedeemableCredit!!) {
                CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
                    val body = userRepository.createRedeemRequest(redeemValue)
                    CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler).launch {
                        // On success the local cached user takes the `credit` returned by the
                        // server, so the new balance is kept without another fetch.
                        if (body.isSuccess && body.value != null) {
                            val myUser: User = Util.getMyUser()
                            myUser.credit = body.value!!.credit
                            Util.setMyUser(myUser)
                            if (isAdded) showNotificationPrompt()
                            // The cache update above runs even if the dialog was removed
                            // meanwhile; the notification prompt and UI alerts wait for `isAdded`.
                            if (isAdded) {
                                val successDialog = AlertDialogFragment.build(
                                    TranslatorHolder.translator("lv_redeem_success_ttl"), TranslatorHolder.translator("lv_redeem_success_msg"), arrayListOf<String>(
                                        TranslatorHolder.translator("lv_redeem_success_ok")
                                    ), null
                                )
                                successDialog.setButtonListener(object :
                                    AlertDialogFragment.ButtonListener {
                                    override fun onBottomButtonClicked() {
                                    }

                                    // The alert is closed first, then this dialog, then the
                                    // listener is told. The state-loss variants allow dismissal
                                    // after the host has saved its state.
                                    override fun onButtonClicked(buttonText: String) {
                                        successDialog.dismissAllowingStateLoss()
                                        dismissAllowingStateLoss()
                                        if (listener != null) {
                                            listener!!.onRedeemConfirmed()
                                        }
                                    }
                                })
                                successDialog.showIfAbsent(getParentFragmentManager())
                            }
                        } else if (isAdded) {
                            AlertDialogFragment.showNetworkError(getParentFragmentManager())
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the revenue-share explanation from the cached breakdown and the user's level and
     * credit data; it does nothing until a breakdown with entries exists. Three cases are handled:
     * no or zero AgentFee entry, an AgentFee entry with no earned credits, and a full breakdown
     * with a link.
     */
    private fun updateRevshareDetails(myUser: User) {
        if (redeemAmounts == null || redeemAmounts!!.isEmpty()) {
            return
        }

        val currentRevshare: RedeemAmount? =
            UtilsV2.getRedeemAmountOfSource(redeemAmounts!!, RedeemAmount.RedeemAmountSource.AgentFee)
        val totalUsd: Double =
            UtilsV2.getTotalRedeemableUsd(redeemAmounts!!)
        val totalEarnedTruffles: Double =
            UtilsV2.getTotalEarnedCredits(redeemAmounts!!)
        // Shows the per-credit dollar rate: `refshare` times `creditToUSDRate`, with three
        // decimals. For example, 0.5 times 0.01 gives "0.005".
        if (currentRevshare == null || currentRevshare.amount == 0.0) {
            val message: String = AppModelManager.getInstance().getString("truffles_value_1")
                .replace("levelname", myUser.viewerTalentLevelStatus?.asTalent?.currentStatusName.toString(), false)
                .replace("level", myUser.broadcasterStage.toString(), false)
                .replace(
                    (TranslatorHolder.translator("replace_num")),
                    threeDecimalFormat.format(myUser.credit.refshare * myUser.credit.creditToUSDRate),
                    false
                )

            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(message)
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails).text =
                spannableStringBuilder
        } else {
            // Same template as above, but the rate uses the AgentFee entry's `revShare` instead of
            // the user's `refshare`.
            if (totalEarnedTruffles == 0.0) {
                val message: String = AppModelManager.getInstance().getString("truffles_value_1")
                    .replace("levelname", myUser.viewerTalentLevelStatus?.asTalent?.currentStatusName.toString(), false)
                    .replace("level", myUser.broadcasterStage.toString(), false)
                    .replace(
                        (TranslatorHolder.translator("replace_num")),
                        threeDecimalFormat.format(currentRevshare.revShare * myUser.credit.creditToUSDRate),
                        false
                    )
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(message)
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails).text =
                    spannableStringBuilder
            } else {
                // Fills the detailed template: dollars per credit, earned credits, the user's
                // share as a percentage, the AgentFee credits and share, and the total in dollars.
                // Shares are stored as fractions, so 0.55 becomes "55%" and 0.125 becomes "12.5%".
                val message: String =
                    AppModelManager.getInstance()
                        .getString("lv_revshare_details_talent_lbl")
                        .replace("<\$usd_per_truff\$>", "$" + myUser.credit.creditToUSDRate, false)
                        .replace(
                            "<\$truffles\$>",
                            twoDecimalFormat.format(totalEarnedTruffles),
                            false
                        )
                        .replace(
                            "<\$rev_share\$>",
                            oneDecimalFormat.format(myUser.credit.refshare * 100) + "%",
                            false
                        )
                        .replace(
                            "<\$truffles2\$>",
                            twoDecimalFormat.format(currentRevshare.amount),
                            false
                        )
                        .replace(
                            "<\$rev_share2\$>",
                            oneDecimalFormat.format(currentRevshare.revShare * 100) + "%",
                            false
                        )
                        .replace("<\$sum\$>", "$" + twoDecimalFormat.format(totalUsd), false)

                val spannableString = SpannableStringBuilder()
                spannableString.append(message)
                // The "read more" text is appended after the message, so the span below covers
                // only that appended range, from `message.length` to the end.
                spannableString.append(AppModelManager.getInstance().getString("lv_revshare_read_more"))
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ActivityNavigator.getInstance().openWebView(
                            requireActivity(),
                            AppModelManager.getInstance().getExternalUrl("gettingPaid"),
                            TranslatorHolder.translator("settings_faq_title"),
                            WebViewActivity.HelpSection.NONE.value
                        )
                    }

                    // Colours and underlines only the linked range so it reads as a link.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color =
                            (ContextCompat.getColor(
                                requireContext(),
                                R.color.filter_unselected_item_text
                            ))
                        ds.isUnderlineText = true
                    }
                }, message.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                // A ClickableSpan gets taps only when the TextView has a LinkMovementMethod.
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails)
                    .movementMethod = LinkMovementMethod.getInstance()
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails).text =
                    spannableString
            }
        }
        // Applies `LiveUtils` markup processing to whatever text the chosen case has set.
        LiveUtils.applyMarkupSpans(requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails))
        LiveUtils.applyMarkupSpans(requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.revshareDetails))
    }

    /**
     * Marks both views with the error background and disables the button with a muted colour. It
     * is the state for empty, non-numeric, too-low and too-high amounts.
     */
    private fun showInvalidState() {
        requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits)
            .setBackgroundResource(R.drawable.edit_text_field_err)
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .setBackgroundResource(R.drawable.edit_text_field_err)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.redeemBtn).isEnabled = false
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.redeemBtn)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.prof_text_color_3))
    }

    /**
     * The only state in which the redeem button is enabled.
     */
    private fun showValidState() {
        requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits)
            .setBackgroundResource(R.drawable.broadcast_settings_bg1)
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .setBackgroundResource(R.drawable.edit_text_field_ok)
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.redeemBtn).isEnabled = true
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.redeemBtn)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.red_3))
    }

    private fun watchRedeemInput() {
        requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Mirrors the typed text into the label so it matches when the keyboard closes.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits)
                        .setText(
                            requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
                                .getText().toString()
                        )
                    validateRedeemInput()
                }
            })
    }

    /**
     * Every case restarts the debounce timer, so the dollar value is recalculated even for invalid
     * input. For example, with a minimum of 10 and 50 redeemable: 5 is invalid, 10 and 50 are
     * valid, 50.01 is invalid, and "abc" or empty is invalid.
     */
    private fun validateRedeemInput() {
        var ok = true
        try {
            requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
                .getText().toString().toDouble()
        } catch (ignored: java.lang.NumberFormatException) {
            ok = false
        }

        if (requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText)
                .getText().toString().isNotEmpty() && ok
        ) {
            val num =
                requireView().findViewById<EditTextFontNunitoRegular>(ViewIds.redeemEditText).getText()
                    .toString().toDouble()
            if (num > user?.credit?.redeemableCredit!!) {
                showInvalidState()
                startRefreshTimer()
            } else if (num >= user?.credit?.minRedeemableCredit!!) {
                showValidState()
                startRefreshTimer()
            } else {
                showInvalidState()
                startRefreshTimer()
            }
        } else {
            showInvalidState()
            startRefreshTimer()
        }
    }

    /**
     * Sets the enter/exit animation when the window is created; `onStart` applies it again
     * together with the other window attributes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the user before inflation so every view step in `onViewCreated` can use its credit
        // limits.
        user = Util.getMyUser()
        twoDecimalFormat.setRoundingMode(Consts.roundingMode)
        oneDecimalFormat.setRoundingMode(Consts.roundingMode)
        return inflater.inflate(R.layout.redeem_dialog, container, false)
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        refreshTimer?.cancel()
    }

    @Override
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDismiss()
        }
    }

    @Override
    override fun onStart() {
        super.onStart()
        val window = getDialog()?.getWindow()
        // Fills the screen and clears the window background, so only the layout's own background
        // is drawn over a 70% dim.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.getAttributes()
        params?.windowAnimations = R.style.DialogAnimation
        params?.gravity = Gravity.CENTER
        params?.dimAmount = 0.7f
        window?.setAttributes(params)
    }

    @Override
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        observeKeyboardChanges()
        watchRedeemInput()
        requireView().findViewById<TextViewFontNunitoLightItalic>(ViewIds.credits).setOnClickListener { view: View ->
            ClickTracer.onClickEnter(view)
            try {
                this.showRedeemEditor(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        validateRedeemInput()
        updateCreditTexts()
        setRedeemButtonListener()
        showMinRedeemText()
        requireView().findViewById<ImageView>(ViewIds.closeDialogArrow).setOnClickListener { view: View ->
            ClickTracer.onClickEnter(view)
            try {
                this.closeDialog(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.cancelBtn).setOnClickListener { view: View ->
            ClickTracer.onClickEnter(view)
            try {
                this.cancelDialog(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * Asks for notification permission at most once. The preference flag is set right after the
     * first request, and later redeems skip the request while the flag is true. The host activity
     * must be a `BaseActivity`, whose launcher receives the request.
     */
    private fun showNotificationPrompt() {
        val permManager = PermissionManager(requireActivity())
        if (!permManager.areNotificationsEnabled() && !AppPreferences.getInstance()
                .getBooleanOr("pn_redeem", false)
        ) {
            permManager.requestNotifications(
                (activity as BaseActivity).notificationPermissionLauncher,
                { })
            AppPreferences.getInstance().setBoolean("pn_redeem", true)
        }
    }
}
