/*
 * Shows the user's credit balance and redeem screen. On view creation it reads the last-visit date
 * for a one-page transactions pager, clears one badge counter, and fills the balance, minimum,
 * cash-value and redeem-button views from the cached user's credit. Two background requests then
 * run on the IO dispatcher: a redeem calculation whose results redraw the revenue-share text and
 * cash value on the main thread, and a document list that decides the ID-declined banner and the
 * special-agent row. Tapping redeem re-reads the user, then routes by ID document status to
 * document upload, a payment-method sheet or a no-payment dialog. A confirmed redeem and some
 * activity results rerun updateRedeemViews, so that method must stay safe to call repeatedly.
 */
package app.credits.redeem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.model.UserType
import app.repositories.CreditsRepository
import app.repositories.DocumentRepository
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.WebViewActivity
import com.galvivan.live.gui.activities.credits.GetPaidActivity
import com.galvivan.live.models.ProfileBadges
import com.galvivan.live.models.RedeemAmount
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.PaymentMethod
import com.galvivan.live.models.documents.Document
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.models.documents.DocumentType
import com.galvivan.live.models.documents.IDDocument
import com.galvivan.live.models.enums.AgentType
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.mireto.activities.MireToManageActivity
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the myUser captured at construction and replaces it only in reloadUser. All view lookups
 * go through requireView, so any method that touches views must run between onViewCreated and
 * onDestroyView.
 */
class RedeemFragment : Fragment() {
    /**
     * Date of the previous visit to this screen. It is read in onViewCreated before being
     * overwritten and handed to the transactions page, and it is null when nothing was stored.
     */
    private var newTransactionsDate: Calendar? = null
    /**
     * Latest page built by the pager adapter; refreshPagerFragment does nothing while this is
     * null.
     */
    private var transactionsFragment: RedeemRecyclerFragment? = null
    private var myUser: User = Util.getMyUser()
    /**
     * First ID-type document from the last fetchUserDocuments. It stays null until that request
     * succeeds, and also when the user has no ID document.
     */
    private var userDocument: Document? = null
    /**
     * Written by the background redeem calculation; showRevshareDetails renders nothing while it
     * is null or empty.
     */
    private var redeemAmounts: ArrayList<RedeemAmount>? = null

    init {
        // Runs at construction, after the fields above get their initial values, so the injected
        // repositories exist before any lifecycle method uses them.
        AppComponentHolder.component.inject(this)
    }

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var creditsRepository: CreditsRepository

    /**
     * Patterns built from # drop trailing zeros, so twoDecimalFormat shows 5.0 as 5 and 12.30 as
     * 12.3. Separator symbols follow the default locale.
     */
    private val oneDecimalFormat: DecimalFormat = DecimalFormat("#.#")
    private val twoDecimalFormat: DecimalFormat = DecimalFormat("#.##")
    private val threeDecimalFormat: DecimalFormat = DecimalFormat("#.###")
    /**
     * Groups thousands and keeps up to two decimals, so 1234567.5 shows as 1,234,567.5.
     */
    private val groupedDecimalFormat: DecimalFormat = DecimalFormat("#,###,###.##")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_redeem, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The previous visit date is read first and the current time is saved only at the end of
        // this method. That way the pager sees the old value and the next visit sees this one.
        newTransactionsDate = AppPreferences.getInstance()
                .getObject("numNewTransactionsDate", Calendar::class.java)

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Uses childFragmentManager so the page is owned by this fragment rather than by the
        // activity.
        viewPager.adapter = RedeemPagerAdapter(childFragmentManager, newTransactionsDate)

        // This local shadows the myUser field; the badge change is stored back through
        // Util.setMyUser.
        val myUser = Util.getMyUser()
        // With no badges, the user is saved back unchanged.
        myUser.badges?.let { b ->
            // Reset the second badge counter, keep the others
            val profileBadges = ProfileBadges(
                b.contactYourAudience, 0, b.notificationBadges,
                b.userNotifications, b.hiddenOrNewLives, b.allBadges
            )
            myUser.badges = profileBadges
        }
        Util.setMyUser(myUser)

        // threeDecimalFormat is not given Consts.roundingMode and keeps DecimalFormat's default
        // rounding.
        twoDecimalFormat.roundingMode = Consts.roundingMode
        oneDecimalFormat.roundingMode = Consts.roundingMode
        groupedDecimalFormat.roundingMode = Consts.roundingMode

        // Must run after the rounding modes are set, because it formats every amount on screen.
        updateRedeemViews()

        AppPreferences.getInstance().saveObject("numNewTransactionsDate", Calendar.getInstance())
    }

    /**
     * Builds the transactions page and passes along the previous-visit date.
     */
    inner class RedeemPagerAdapter(fragmentManager: FragmentManager, private val calendar: Calendar?) : FragmentPagerAdapter(
        fragmentManager, 1 // resume only the current fragment
    ) {

        /**
         * Creates a fresh RedeemRecyclerFragment on every call and records it in
         * transactionsFragment, so refreshes reach the most recently built page.
         */
        override fun getItem(position: Int): Fragment {
            transactionsFragment = RedeemRecyclerFragment(calendar)

            return transactionsFragment!!
        }

        override fun getCount(): Int {
            return 1
        }
    }

    private fun updateRedeemedCash() {
        // The redeemed-cash row appears only when the total is positive, prefixed with a dollar
        // sign; for example, 42.5 shows as $42.5. Otherwise the row is hidden.
        if (UtilsV2.doubleOrZero(myUser.credit.totalRedeemedCashUsd) > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.cacheReceivedWrapper).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.cacheRedeemedValue).text =
                "$" + twoDecimalFormat.format(myUser.credit.totalRedeemedCashUsd)
            requireView().findViewById<ConstraintLayout>(R.id.cacheReceivedWrapper)
                .setOnClickListener { v: View -> onRedeemedCashClick(v) }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cacheReceivedWrapper).visibility = View.GONE
        }
    }

    private fun onRedeemedCashClick(v: View) {
        ActivityNavigator.getInstance().openPastRedemptions(requireActivity())
    }

    private fun updateTalentEarnings() {
        // Talent earnings show only for talents whose broadcasterStatus is above zero; every other
        // user gets the row hidden.
        if (myUser.isTalent && myUser.broadcasterStatus > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.totalTrufflesEarned).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.totalTrufflesEarnedValue).text =
                twoDecimalFormat.format(myUser.credit.totalReceivedNetoCredit)
            requireView().findViewById<ConstraintLayout>(R.id.totalTrufflesEarned)
                .setOnClickListener { v: View -> onTrufflesClick(v) }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.totalTrufflesEarned).visibility = View.GONE
        }
    }

    private fun checkPaymentMethod() {
        val paymentMethod : PaymentMethod? = myUser.credit.paymentMethod

        // A null payment method also compares unequal to NONE in Kotlin, so it opens the sheet
        // too. Only an explicit NONE type leads to the not-defined dialog.
        if (paymentMethod?.type != PaymentMethod.PaymentMethodType.NONE ) {
            showPaymentMethodSheet();
        } else {
            showPaymentNotDefinedDialog()
        }
    }

    private fun checkDocumentStatus() {
        // APPROVED and PENDING both continue to the payment check, and null, DECLINED or NONE send
        // the user to document upload. Any other status does nothing.
        if (userDocument != null && userDocument?.status == DocumentFileStatus.APPROVED) {
            checkPaymentMethod()
        } else if (userDocument != null && userDocument?.status == DocumentFileStatus.PENDING) {
            checkPaymentMethod()
        } else if (userDocument == null || userDocument!!.status == DocumentFileStatus.DECLINED
                || userDocument!!.status == DocumentFileStatus.NONE) {
            // The as? cast passes null when there is no document or when it is not an IDDocument.
            ActivityNavigator.getInstance().openDocumentUpload(this, userDocument as? IDDocument)
        }
    }

    private fun getRedeemableUsd() : Double {
        // Local estimate of the cash value. For example, 1000 credits at a rate of 0.01 with
        // refshare 0.5 gives 1000 × 0.01 × 0.5 = 5.0.
        return myUser.credit.redeemableCredit * myUser.credit.creditToUSDRate * myUser.credit.refshare
    }

    private fun fetchRedeemCalculation() {
        // The network call runs on IO. redeemAmounts is written here and read on the main thread
        // after the switch below.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val amountCredits = myUser.credit.redeemableCredit
            val response = creditsRepository.getRedeemCalculation(amountCredits)
            // On failure or a null value, redeemAmounts keeps its old content and the screen keeps
            // the local estimate shown by updateRedeemViews.
            if (response != null && response.isSuccess && response.value != null) {
                redeemAmounts = response.value

                CoroutineScope(Dispatchers.Main).launch {
                    // Passes the field myUser, the same user whose redeemable credit was sent in
                    // the request.
                    showRevshareDetails(myUser)
                }
            }
        }
    }

    private fun fetchUserDocuments() {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val response = documentRepository.getDocumentsByUser()
            if (response != null && response.isSuccess) {
                val documents: ArrayList<Document>? = response.value
                // Only the first ID document is used; an empty or missing list leaves userDocument
                // null.
                val idDocuments: ArrayList<Document>? = documents?.filter { doc -> doc.type == DocumentType.ID }?.let { ArrayList(it) }
                userDocument = if (!idDocuments.isNullOrEmpty()) idDocuments[0] else null

                // A declined ID shows a top banner whose action reopens document upload, and every
                // other result hides the banner. Both cases act only when the host is a
                // GetPaidActivity.
                if (userDocument != null && userDocument?.status == DocumentFileStatus.DECLINED) {
                    if (activity is GetPaidActivity) {
                        CoroutineScope(Dispatchers.Main).launch {
                            (activity as? GetPaidActivity)?.showInfoTop(TranslatorHolder.translate("trans_id_not_approved"), TranslatorHolder.translate("trans_id_not_approved_view")
                            ) { ActivityNavigator.getInstance().openDocumentUpload(this@RedeemFragment, userDocument as IDDocument)
                            }
                        }
                    }
                } else {
                    if (activity is GetPaidActivity) {
                        CoroutineScope(Dispatchers.Main).launch {
                            (activity as? GetPaidActivity)?.hideInfoTop()
                        }
                    }
                }

                // The special-agent row depends on whether the first SPECIAL_AGENT document is
                // approved. This runs after the synchronous agentType check in updateRedeemViews
                // and overwrites it when the request succeeds; on failure that check stands.
                val mireToDocuments: ArrayList<Document>? = documents?.filter { doc -> doc.type == DocumentType.SPECIAL_AGENT }?.let { ArrayList(it) }
                CoroutineScope(Dispatchers.Main).launch {
                    if (mireToDocuments != null && mireToDocuments.isNotEmpty() && mireToDocuments[0].status == DocumentFileStatus.APPROVED) {
                        view?.findViewById<ConstraintLayout>(R.id.specAgentContainer)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.specAgentContainer)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun showRevshareDetails(myUser: User) {
        // isAdded is checked because this runs when the calculation returns, possibly after the
        // fragment has left its host, and requireView would throw in that case.
        if (!(redeemAmounts == null || redeemAmounts!!.isEmpty()) && this.isAdded) {
            val redeemAmountOfSource = UtilsV2.getRedeemAmountOfSource(redeemAmounts!!, RedeemAmount.RedeemAmountSource.Earnings)
            val redeemAmountOfAgent = UtilsV2.getRedeemAmountOfSource(redeemAmounts!!, RedeemAmount.RedeemAmountSource.AgentFee)
            val redeemableEarnedCredits = UtilsV2.getTotalEarnedCredits(redeemAmounts!!)
            val redeemableCredits = UtilsV2.getTotalRedeemableCredit(redeemAmounts!!)
            val redeemableEarnedUsd = UtilsV2.getTotalEarnedUSD(redeemAmounts!!)
            val redeemableUsd: Double = UtilsV2.getTotalRedeemableUsd(redeemAmounts!!)

            // There are three cases. With no agent fee (null or 0.0), the user's own rate is
            // shown. With an agent fee alongside earned credits, a read-more link is added. With
            // an agent fee only, the agent's rate and cash amount are shown.
            if (redeemAmountOfAgent == null || redeemAmountOfAgent.amount == 0.0) {
                var truffleText = AppModelManager.getInstance().translate("truffles_value_1")
                // Rate per credit, for example refshare 0.5 × creditToUSDRate 0.01 = 0.005, shown
                // with up to three decimals.
                val computedRevShare = myUser.credit.refshare * myUser.credit.creditToUSDRate
                val textEarned = threeDecimalFormat.format(computedRevShare)
                val levelname = myUser.viewerTalentLevelStatus?.asTalent?.currentStatusName
                // levelname is replaced before level because level is a prefix of it. The other
                // order would turn the levelname placeholder into the stage number followed by
                // "name".
                truffleText = truffleText.replace("levelname", levelname.toString(), false)
                        .replace("level", myUser.broadcasterStage.toString(), false)
                        .replace(TranslatorHolder.translate("replace_num"), textEarned, false)
                val span = SpannableStringBuilder()
                span.append("$truffleText ")

                requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails).text = span

                // The cash value uses the calculated total redeemable USD, replacing the local
                // estimate shown earlier.
                showCashValue(redeemableUsd)
            } else if (redeemableEarnedCredits > 0.0) {
                var truffleText = AppModelManager.getInstance().translate("truffles_value_1")
                val computedRevShare = myUser.credit.refshare * myUser.credit.creditToUSDRate
                val textEarned = threeDecimalFormat.format(computedRevShare)
                val levelname = myUser.viewerTalentLevelStatus?.asTalent?.currentStatusName
                truffleText = truffleText.replace("levelname", levelname.toString(), false)
                        .replace("level", myUser.broadcasterStage.toString(), false)
                        .replace(TranslatorHolder.translate("replace_num"), textEarned.toString(), false)
                val span = SpannableStringBuilder()
                span.append("$truffleText ")
                // The clickable span below runs from truffleText.length + 1 to the end, skipping
                // the separating space, so only this appended text reacts to taps. For example, a
                // 40-character text gives a span starting at 41.
                span.append(AppModelManager.getInstance().translate("lv_revshare_read_more"))

                // The "read more" part opens the getting-paid help page
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        val url: String = AppModelManager.getInstance().getExternalUrl("gettingPaid")
                        val activity : Activity = requireActivity()
                        ActivityNavigator.getInstance().openWebView(activity, url, TranslatorHolder.translate("settings_faq_title"), WebViewActivity.HelpSection.NONE.value)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Draws the link in the unselected-filter colour with an underline instead
                        // of the default link style.
                        ds.setColor(ContextCompat.getColor(requireContext(), R.color.filter_unselected_item_text))
                        ds.setUnderlineText(true)
                    }
                }, truffleText.length + 1, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails)
                        .movementMethod = LinkMovementMethod.getInstance() // Necessary to make clickable
                requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails).text = span

                showCashValue(redeemableUsd)
            } else {
                var truffleText = AppModelManager.getInstance().translate("truffles_value_1")
                // Uses the agent entry's revShare in place of the user's refshare. The cash value
                // below likewise comes from that entry's usdAmount instead of the summed total.
                val computedRevShare = redeemAmountOfAgent.revShare * myUser.credit.creditToUSDRate
                val textAgentEarnings = threeDecimalFormat.format(computedRevShare)
                val levelname = myUser.viewerTalentLevelStatus?.asTalent?.currentStatusName
                truffleText = truffleText.replace("levelname", levelname.toString(), false)
                        .replace("level", myUser.broadcasterStage.toString(), false)
                        .replace(TranslatorHolder.translate("replace_num"), textAgentEarnings, false)

                val span = SpannableStringBuilder()
                span.append(truffleText)

                requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails).text = span

                showCashValue(redeemAmountOfAgent.usdAmount)
            }
            LiveUtils.applyMarkupSpans(requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails))
            LiveUtils.applyMarkupSpans(requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails))
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.revshareDetails2)
                    .text = TranslatorHolder.translate("truffles_value_2")

            val textTwo: TextViewFontNunitoRegular = requireView().findViewById(R.id.revshareDetails2)
            // Makes the translated underline phrase inside revshareDetails2 open the about-balance
            // screen when tapped.
            UtilsV2.setClickableText(
                textTwo,
                listOf(TranslatorHolder.translate("truffles_value_underline_1")),
                R.color.filter_unselected_item_text) {
                    ActivityNavigator.getInstance().openAboutBalance(requireActivity())
                }
        }
    }

    private fun updateRedeemViews() {
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.buyMoreCredits)
                .setOnClickListener { v: View -> onBuyMoreClick(v) }
        // The available-points row shows for talents, for users with any redeemable credit, and
        // for agents whose agentData reports they cannot add an agent.
        if (myUser.isTalent || myUser.credit.redeemableCredit > 0 || (myUser.agentData != null && !myUser.agentData!!.isCanAddAgent)) {
            requireView().findViewById<ConstraintLayout>(R.id.availablePointsWrapper).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.availablePointsWrapper).visibility = View.GONE
        }

        //Min redeem
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.minimumAmount).text =
                AppModelManager.getInstance().translate("lv_crdts_min_redeem").replace("<\$number\$>",
                        twoDecimalFormat.format(myUser.credit.minRedeemableCredit))

        requireView().findViewById<TextViewFontNunitoRegular>(R.id.creditsForUseValue).text =
            groupedDecimalFormat.format(myUser.credit.totalCredit);

        requireView().findViewById<TextViewFontNunitoRegular>(R.id.totalCreditsToRedeemValue).text = groupedDecimalFormat.format(myUser.credit.redeemableCredit);
        // Shows the local estimate at once; fetchRedeemCalculation replaces it with server figures
        // when its response arrives.
        showCashValue(getRedeemableUsd())
        fetchRedeemCalculation()


        // A pending redeem disables the button and shows the pending amount in upper case.
        // Otherwise the button is enabled only when redeemable credit is positive and at least the
        // minimum; for example, 80 against a minimum of 100 leaves it disabled at half opacity.
        if (UtilsV2.doubleOrZero(myUser.credit.pendingRedeemCredit) > 0) {
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).text = AppModelManager.getInstance().translate("lv_crdts_pending_redeem").replace("<\$amount\$>",
                    twoDecimalFormat.format(myUser.credit.pendingRedeemCredit)).uppercase(Locale.getDefault())
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).alpha = (0.5f)
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).isEnabled = false
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.totalCreditsToRedeemValue).alpha = (0.5f)
        } else if (UtilsV2.doubleOrZero(myUser.credit.redeemableCredit) > 0 && (UtilsV2.doubleOrZero(myUser.credit.redeemableCredit)
                >= UtilsV2.doubleOrZero(myUser.credit.minRedeemableCredit))) {
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).text = AppModelManager.getInstance().translate("lv_crdts_redeem")
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).alpha = 1f
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.totalCreditsToRedeemValue).alpha = 1f
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).isEnabled = true
        } else {
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).alpha = (0.5f)
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).isEnabled = false
        }
        // The listener is set in every state, but a disabled view does not deliver clicks, so it
        // fires only when the button is enabled.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.redeemBtn).setOnClickListener { v: View -> onRedeemClick(v) }
        updateRedeemedCash()
        updateTalentEarnings()
        // Its result arrives later and may override the agentType-based special-agent visibility
        // set a few lines below.
        fetchUserDocuments()
        requireView().findViewById<ConstraintLayout>(R.id.specAgentContainer)
            .setOnClickListener { v: View -> onMireToClick(v) }
        if (myUser.agentData != null && myUser.agentData!!.agentType == AgentType.SPECIAL) {
            requireView().findViewById<ConstraintLayout>(R.id.specAgentContainer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.specAgentContainer).visibility = View.GONE
        }
    }

    // Launcher for the special agent management screen
    private val mireToLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * Only an OK result carrying goToFeedTalents set to true is acted on: the host activity takes
     * the same data as its own OK result and finishes. Any other result is ignored.
     */
    private fun handleActivityResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK && result.data != null) {
            if (result.data?.getBooleanExtra("goToFeedTalents", false) == true) {
                requireActivity().setResult(Activity.RESULT_OK, result.data)
                requireActivity().finish()
            }
        }
    }

    private fun refreshPagerFragment() {
        transactionsFragment?.refreshAdapter()
    }

    private fun showCashValue(value: Double) {
        val text = AppModelManager.getInstance().translate("lv_cash_value")
        val rev = myUser.credit.refshare
        val decAmount: String = twoDecimalFormat.format(value.toFloat())
        // Formats 5.0 as 5, then puts <$$5$> in place of the <$value$> placeholder before
        // applyMarkupSpans processes the view.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.cashValue).text = text.replace("<\$value\$>", "<\$\$$decAmount\$>", false)

        LiveUtils.applyMarkupSpans(requireView().findViewById<TextViewFontNunitoRegular>(R.id.cashValue))
    }

    private fun openBuyCredits(v: View?) {
        // Charity users, whether by flag or by either charity type, get the default alert instead
        // of the packages screen.
        if (myUser.isCharityUser || myUser.type == UserType.USER_TYPE_CHARITY || myUser.type == UserType.USER_TYPE_CHARITY_CONTROL) {
            AlertDialogFragment.showCharityError(parentFragmentManager)
        } else {
            ActivityNavigator.getInstance().openOurPackages(context as Activity, "balance_page", "buy_more_button", null)
        }
    }

    private fun onTrufflesClick(v: View) {
        openTrufflesInfo(v)
    }

    private fun openTrufflesInfo(v: View) {
        ActivityNavigator.getInstance().openAllPaying(requireActivity())
    }

    private fun onBuyMoreClick(v: View) {
        openBuyCredits(v)
    }

    private fun reloadUser(v: View?) {
        // Re-reads the cached user so the payment-method check sees current data. userDocument is
        // not refetched here, so until fetchUserDocuments succeeds it is null and the flow goes to
        // document upload.
        myUser = Util.getMyUser()

        reloadDocumentStatus()
    }

    private fun onRedeemClick(v: View) {
        reloadUser(v)
    }

    private fun onMireToClick(v: View) {
        openMireToManage(v)
    }

    private fun openMireToManage(view: View) {
        val intent = Intent(requireContext(), MireToManageActivity::class.java)
        intent.putExtra("fromScreen", "redeem")
        // The launcher is registered in a property initializer, during construction, which meets
        // the AndroidX rule that registerForActivityResult be called before the fragment is
        // created.
        mireToLauncher.launch(intent)
    }

    private fun showPaymentNotDefinedDialog() {
        val btnTxt: String = TranslatorHolder.translate("lv_payment_not_defined_btn")
        val buttonTitles = arrayListOf<String>(btnTxt)

        val dialog: AlertDialogFragment = AlertDialogFragment.build(
                TranslatorHolder.translate("lv_payment_not_defined_head"),
                TranslatorHolder.translate("lv_payment_not_defined_text"),
                buttonTitles,
                null
        )

        // The single button dismisses the dialog and switches the host GetPaidActivity to its
        // payment page; the bottom button does nothing.
        dialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                dialog.dismiss()
                if (activity != null) {
                    (activity as GetPaidActivity).selectPaymentPage()
                }
            }

            override fun onBottomButtonClicked() {
            }
        })

        dialog.show(
                getParentFragmentManager(),
                AlertDialogFragment::class.java.simpleName
        )
    }

    private fun showPaymentMethodSheet() {
        val sheet = RedeemDialog.newInstance()

        sheet.listener = object : RedeemDialog.RedeemListener {
            // After a confirmed redeem, the whole view state is rebuilt and the transactions list
            // refreshed, which also starts both background fetches again.
            override fun onRedeemConfirmed() {
                updateRedeemViews()
                refreshPagerFragment()
            }

            override fun onDismiss() {
                // No action on dismiss
            }
        }

        sheet.show(getParentFragmentManager(), RedeemDialog::class.java.simpleName)
    }

    private fun reloadDocumentStatus() {
        checkDocumentStatus()
    }

    /**
     * Shows totalCredit plus the given amount without changing the stored user; for example, 1200
     * plus 50 shows 1,250. Calls made while the fragment is not added are ignored.
     */
    fun updateCreditsForUse(plus: Double) {
        if (isAdded) {
            val text = requireView().findViewById<TextViewFontNunitoRegular>(R.id.creditsForUseValue)
            text.text = groupedDecimalFormat.format(myUser.credit.totalCredit + plus)

            //Refresh redeem transactions list
            refreshPagerFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for request codes 148 and 156 rebuild the views, and both take the same
        // path.
        if (resultCode == Activity.RESULT_OK && requestCode == 148) {
            updateRedeemViews()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            updateRedeemViews()
        }
    }
}
