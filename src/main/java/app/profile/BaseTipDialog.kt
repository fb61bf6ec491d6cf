/*
 * Base dialog fragment for sending a tip to a receiver, either as a gift or as a credit amount,
 * shown at the bottom of the screen. onViewCreated reads the setup from the arguments. When the
 * current user is flagged Robin Hood, it first fetches the receiver's credit cap behind a loader
 * overlay, then calls the subclass's bindTip. Sending goes through SendGiftsHelper, and
 * startAnimation queues the animation in AnimationQueue and then dismisses the dialog. In every
 * case the wrapper listeners forward results to animationListener. The shared sending flag stops
 * onDismiss from notifying dismissListener after a send, and the no-credits tooltip runs as a
 * timed chain: added, shown 550 ms later, cancelled 3000 ms after that.
 */
package app.profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.dialog.AnimationQueue
import app.dialog.AnimationQueue.MissingAnimationPopupType
import app.feed.SendGiftsHelper
import app.live.broadcast.AppPreferences
import app.repositories.LiveRepository
import app.repositories.UserRepository
import app.resources2.ViewIds

import com.galvivan.live.R
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.models.User
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util

import dialogs2.AlertDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.math.RoundingMode
import java.text.DecimalFormat

import javax.inject.Inject

import kotlin.math.min

import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import app.listeners.TipActions

/**
 * Subclasses provide the layout and implement bindTip, which runs only after the arguments are
 * read and any receiver cap fetch has finished; they call sendGift, sendCredits or startAnimation
 * from their own controls.
 */
abstract class BaseTipDialog : DialogFragment(), TipActions {
    /** Repository for user operations */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException; showNoTrufflesTooltip and the tooltip helpers depend
     * on it.
     */
    lateinit var  toolTip : ToolTipDisplayer

    /**
     * Live Id
     */
    var liveId: String? = null

    /**
     * The chat id
     */
    var chatId: String? = null
        private set

    /**
     * The message id
     */
    var messageId: String? = null
        private set

    /** Feature identifier */
    var feature: String? = null
        private set

    /** Tool identifier */
    var tool: String? = null
        private set

    /** Tracked other user */
    var trackedOtherUser: LiveUser? = null
        private set

    /**
     * From what screen
     */
    private var fromScreen = 0

    /**
     * Is sending from live end dialog
     */
    private var inLiveEnd = false

    /**
     * Called from onDismiss only while sending is false; showTipDialog also hands it to the alert
     * shown to charity users.
     */
    var dismissListener: DismissListener? = null

    /**
     * Read when each callback fires, not when the send starts, so a listener set after sending
     * still receives the events; when null, the events are dropped.
     */
    var animationListener: GiftAnimationListener? = null

    /** Indicates if currently sending */
    var sending = false

    /**
     * Cleared when a queued animation reports a successful send in startAnimation.
     */
    var isDismissOnSuccess = false

    /** User to gift */
    var giftReceiver: UserGiftReceiver? = null
        private set

    /** Me */
    var user: User = Util.getMyUser()!!

    /**
     * Credit track area
     */
    var creditArea = CreditTrsArea.LIVE

    /**
     * The originating message type
     */
    var originalMessageType = -100
        private set

    var isEnabled = true
        private set

    /**
     * Stays at Double.MAX_VALUE, meaning no cap, unless the maxCreditsToSend argument is present.
     */
    private var maxCredits = Double.MAX_VALUE

    /** Only shows 2 decimal places */
    val creditFormat = DecimalFormat("#.##")

    /** Target X coordinate for gift animations */
    var animationEndX = -1
        private set

    /** Target Y coordinate for gift animations */
    var animationEndY = -1
        private set

    /**
     * Theme of the dialog
     */
    var tipTheme = 4

    var isSoundOn = true
        private set

    /**
     * Runs after the property initializers above, in declaration order, so user has already been
     * read from Util.getMyUser() and the !! there throws if no user is stored; the repositories
     * are injected before any lifecycle callback.
     */
    init {
        AppComponentHolder.component.inject(this)
    }

    // Loader overlay view id
    private var loaderViewId = View.NO_ID

    /**
     * @param gift The gift to send
     * @param giftImg The ImageView of the gift (used for animations)
     */
    protected fun sendGift(gift: Gift, giftImg: View) {
        // Set before the request so that any dismissal that follows skips dismissListener in
        // onDismiss.
        sending = true

        // gift.giftId!! throws for a gift without an id, and the cast throws if the host activity
        // is not an AppCompatActivity; the root layout lookup yields null when the view is not
        // created.
        SendGiftsHelper.sendGift(
            gift.giftId!!,
            giftImg,
            giftReceiver,
            liveId,
            chatId,
            messageId,
            -100,
            false,
            creditArea,
            view?.findViewById<ConstraintLayout>(ViewIds.rootLayout),
            liveRepository,
            this,
            requireActivity() as AppCompatActivity,
            animationEndX,
            animationEndY,
            isSoundOn,
            object : GiftAnimationListener {
                // The wrapper forwards to the current animationListener, so the helper never holds
                // the caller's listener directly.
                override fun onAnimationEnd(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean
                ) {
                    animationListener?.onAnimationEnd(giftId, value, isJoker)
                }

                override fun onSendSuccess(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean,
                    sendTipResponse: SendTipResponse?
                ) {
                    animationListener?.onSendSuccess(
                        giftId,
                        value,
                        isJoker,
                        sendTipResponse
                    )
                }
            },
            feature = feature,
            tool = tool,
            trackedOtherUser = trackedOtherUser
        )
    }

    /**
     * Sends the given amount of credits
     * @param value The amount of credits to send
     */
    protected fun sendCredits(value: Double) {
        sending = true

        // Same argument order as sendGift, with the credit amount first and null in the slot where
        // sendGift passes the gift's image view.
        SendGiftsHelper.sendTipFromGiftView(
            value,
            null,
            giftReceiver,
            liveId,
            chatId,
            messageId,
            -100,
            false,
            creditArea,
            view?.findViewById<ConstraintLayout>(ViewIds.rootLayout),
            liveRepository,
            this,
            requireActivity() as AppCompatActivity,
            animationEndX,
            animationEndY,
            isSoundOn,
            object : GiftAnimationListener {
                override fun onAnimationEnd(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean
                ) {
                    animationListener?.onAnimationEnd(giftId, value, isJoker)
                }

                override fun onSendSuccess(
                    giftId: String?,
                    value: Double,
                    isJoker: Boolean,
                    sendTipResponse: SendTipResponse?
                ) {
                    // Unlike sendGift, any exception thrown by the outer listener on success is
                    // swallowed here, so it does not reach the helper's callback.
                    try {
                        animationListener?.onSendSuccess(
                            giftId,
                            value,
                            isJoker,
                            sendTipResponse
                        )
                    } catch (_: Exception) { }
                }
            },
            feature = feature,
            tool = tool,
            trackedOtherUser = trackedOtherUser
        )
    }

    /**
     * No-op default for TipActions; subclasses override it when a cancel needs handling.
     */
    override fun onTipCancelled() {
    }

    /**
     * Shows this dialog, or the charity dialog for charity users
     *
     * @param fragmentManager
     */
    fun showTipDialog(fragmentManager: FragmentManager) {
        // Checks a fresh Util.getMyUser() rather than the cached user field; charity users get the
        // alert instead, and this dialog is not shown.
        if (Util.getMyUser().isCharityUser) {
            AlertDialogFragment.showCharityError(fragmentManager, dismissListener)
            return
        }

        // The tag is the concrete subclass name, so a second call while one instance is attached
        // does nothing; showBalanceTooltip looks up the same tag.
        if (fragmentManager.findFragmentByTag(javaClass.name) == null) {
            show(fragmentManager, javaClass.name)
        }
    }

    /**
     * Enqueues the gift animation and closes the dialog.
     *
     * @param giftId
     * @param price
     * @param isAngel
     * @param animationStartView
     * @param isJoker
     * @param animationEndView Its screen location is used as the animation start
     * @param response
     */
    fun startAnimation(
        giftId: String?,
        price: Double,
        isAngel: Boolean,
        animationStartView: View?,
        isJoker: Boolean,
        animationEndView: View?,
        response: SendTipResponse?
    ) {
        // Mark as sending
        sending = true

        // Get screen location of the view
        var x : Int
        var y :Int

        // Start point: with both views given, the screen position of animationEndView; without a
        // context, (0, 0); otherwise 40 dp left of centre and 100 dp above the bottom. For
        // example, if 40 dp is 120 px and 100 dp is 300 px, a 1080×2400 display gives (420, 2100).
        if ((animationStartView != null) && (animationEndView != null)) {
            val location = IntArray(2)
            // getLocationOnScreen fills the array with the view's top-left corner in absolute
            // screen pixels, index 0 for x and 1 for y.
            animationEndView.getLocationOnScreen(location)

            x = location[0]
            y = location[1]
        } else if (context == null) {
            x = 0
            y = 0
        } else {
            x = LiveUtils.getDisplaySize(context)!!.x / 2 - LiveUtils.dpToPx(40, requireContext())
            y = LiveUtils.getDisplaySize(context)!!.y - LiveUtils.dpToPx(100, requireContext())
        }

        // Animates from (x, y) to animationEndX/animationEndY, which stay -1 unless given as
        // arguments. Both creditArea flags are true only for CreditTrsArea.LIVE.
        AnimationQueue.enqueueGift(requireActivity() as AppCompatActivity,
                giftId,
                price,
                isJoker,
                isAngel,
                x,
                y,
                animationEndX,
                animationEndY,
                isSoundOn,
                creditArea == CreditTrsArea.LIVE || creditArea == CreditTrsArea.LIVE,
                creditArea == CreditTrsArea.LIVE || creditArea == CreditTrsArea.LIVE,
                true,
                object : GiftAnimationListener {
                    override fun onAnimationEnd(
                        giftId: String?,
                        value: Double,
                        isJoker: Boolean
                    ) {
                        animationListener?.onAnimationEnd(giftId, value, isJoker)
                    }

                    override fun onSendSuccess(
                        giftId: String?,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse?
                    ) {
                        animationListener?.onSendSuccess(
                            giftId,
                            value,
                            isJoker,
                            sendTipResponse
                        )

                        // Reset after forwarding, so a later dismissal no longer treats this send
                        // as pending.
                        isDismissOnSuccess = false
                    }
                },
                response,
                MissingAnimationPopupType.VIEWER_TOP_DROPDOWN)

        // Close
        CoroutineScope(Dispatchers.Main).launch {
            // This scope is not tied to the fragment, so the dismissal runs 50 ms later on the
            // main thread even if the fragment has gone; the isAdded and isEnabled check below
            // guards it.
            delay(50)

            // Close
            if (isAdded && isEnabled) {
                if (animationStartView != null) {
                    animationStartView.visibility = View.INVISIBLE
                }
                if (animationEndView != null) {
                    animationEndView.visibility = View.INVISIBLE
                }
                // Allowing state loss keeps this from throwing when the activity has already saved
                // its state; since sending is true, onDismiss will not call dismissListener.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Sets the window animation on the dialog's attributes; onStart sets the same animation again
     * along with size, gravity and dim.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        val wlp = window.attributes

        // Apply animation for the dialog
        wlp.windowAnimations = R.style.DialogAnimation

        // Created here so the tooltip exists as soon as the dialog does; no anchor is given at
        // creation, and each addTooltip call supplies its own.
        toolTip = ToolTipDisplayer(requireActivity(), null, R.layout.popup_light_red)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Notifies only when the dialog closes without a send having started, such as a back press
        // or outside tap before any tip.
        if ((dismissListener != null) && !sending) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // DialogFragment has no dialog when it is shown as an embedded view, and then the window
        // setup is skipped.
        if ((dialog == null)) {
            return
        }

        // Set dialog attributes
        val window = dialog?.window
        // Full width with height wrapping the content; the transparent background lets the
        // layout's own shape show through.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Apply animation
        val params = window?.attributes
        params?.windowAnimations = R.style.DialogAnimation
        // Anchors the window to the bottom edge and dims what lies behind it to 30 percent.
        params?.gravity = Gravity.BOTTOM
        params?.dimAmount = 0.3f

        // Apply parameters
        window?.attributes = params
    }

    /**
     * CEILING rounding makes creditFormat round up at the second decimal, so 1.231 shows as 1.24
     * and 2.0 as 2. Arguments are read before bindTip, and bindTip runs either right away or after
     * the receiver fetch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Custom to handle only 2 decimals
        creditFormat.roundingMode = RoundingMode.CEILING

        // Get data
        if (arguments != null) {
            // Each key is read only when present, so the property defaults survive otherwise;
            // fromInt(...)!! throws for an area number it does not map.
            if (requireArguments().containsKey("creditTrsArea")) {
                creditArea = CreditTrsArea.fromInt((arguments?.getInt("creditTrsArea"))!!)!!
            }
            if (requireArguments().containsKey("userGiftReceiver")) {
                // The !! throws if the key is present but holds no parcelable.
                giftReceiver = arguments?.getParcelable<UserGiftReceiver>("userGiftReceiver")!!
            }
            if (requireArguments().containsKey("liveId")) {
                liveId = arguments?.getString("liveId")
            }
            if (requireArguments().containsKey("chatId")) {
                chatId = arguments?.getString("chatId")
            }
            if (requireArguments().containsKey("messageId")) {
                messageId = arguments?.getString("messageId")
            }
            if (requireArguments().containsKey("maxCreditsToSend")) {
                // Overrides the unbounded default only when the caller passes a cap.
                maxCredits = arguments?.getDouble("maxCreditsToSend")!!
            }
            if (requireArguments().containsKey("inLiveEnd")) {
                inLiveEnd = arguments?.getBoolean("inLiveEnd") == true
            }
            if (requireArguments().containsKey("fromScreen")) {
                fromScreen = arguments?.getInt("fromScreen")!!
            }
            if (requireArguments().containsKey("theme")) {
                tipTheme = arguments?.getInt("theme")!!
            }
            if (requireArguments().containsKey("animationEndX")) {
                animationEndX = arguments?.getInt("animationEndX")!!
            }
            if (requireArguments().containsKey("animationEndY")) {
                animationEndY = arguments?.getInt("animationEndY")!!
            }
            if (requireArguments().containsKey("originalMessageType")) {
                originalMessageType = arguments?.getInt("originalMessageType")!!
            }
            // Read unconditionally, with a default of true when the key is absent.
            isSoundOn = arguments?.getBoolean("isSoundOn", true) ?: true
            if (requireArguments().containsKey("feature")) {
                feature = arguments?.getString("feature")
            }
            if (requireArguments().containsKey("tool")) {
                tool = arguments?.getString("tool")
            }
            // Comes from stored preferences, not from the arguments, but is read only when
            // arguments exist.
            trackedOtherUser = AppPreferences.getInstance().getObject("trackedOtherUser", LiveUser::class.java)
        }

        // For Robin Hood users - fetch the receiver's maxCreditsToSend
        if (user.additional.isRobinHood && giftReceiver?.phoneNumber != null) {
            // Add loader overlay
            addLoaderOverlay(requireView() as ConstraintLayout)

            // Fetch the receiver's maxCreditsToSend
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's
                // lifecycle is destroyed. If no user comes back, the receiver keeps the cap it
                // arrived with.
                val freshUserReq = userRepository.getUser(giftReceiver!!.phoneNumber!!)
                val freshUser = freshUserReq
                if (freshUser != null) {
                    // Later canAffordCredits calls read this fresh cap from giftReceiver.
                    giftReceiver!!.maxCreditsToSend = freshUser.additional.maxCreditsToSend
                }

                // Remove loader and start tip
                requireActivity().runOnUiThread {
                    // The overlay is removed and bindTip runs whether or not the fetch returned a
                    // user, so the tip view is bound in both cases.
                    removeLoaderOverlay(requireView() as ConstraintLayout)
                    bindTip()
                }
            }
        } else {
            // Users without the Robin Hood flag, or receivers with no phone number, need no fetch,
            // so binding happens at once.
            bindTip()
        }

        // Balance button
        val balanceBtn = requireView().findViewById(ViewIds.balanceBtn) as ConstraintLayout?
        balanceBtn?.setOnClickListener(::onBalanceClicked)
    }

    /**
     * Add loader overlay to dialog
     */
    protected fun addLoaderOverlay(rootLayout: ConstraintLayout) {
        // Inflate loader
        val loaderView = layoutInflater.inflate(R.layout.wave_loader_dark_overlay_rounded, rootLayout, false)

        // Set loader id and tag
        loaderView.id = View.generateViewId()
        // The id is recorded before the insert check, so when the overlay is not inserted,
        // removeLoaderOverlay finds nothing under this id.
        loaderViewId = loaderView.id
        // This tag is how a second call detects an existing overlay and avoids adding a duplicate.
        loaderView.tag = "loaderLayoutTag"

        // Find wrapper to match size
        val wrapper = rootLayout.findViewById<View>(R.id.wrapper)

        // Insert
        if ((wrapper != null) && (rootLayout.findViewWithTag<View>("loaderLayoutTag") == null)) {
            // 0×0 params mean match-constraints, so the final size comes from the four connections
            // to the wrapper.
            rootLayout.addView(loaderView, ConstraintLayout.LayoutParams(0, 0))

            // Match size
            var set = ConstraintSet()
            // Cloning copies the current constraints of every child, so applyTo keeps the rest of
            // the layout intact.
            set.clone(rootLayout)

            // Pinning all four edges to the wrapper makes the overlay cover exactly the wrapper's
            // area.
            set.connect(
                loaderView.id,
                ConstraintSet.TOP,
                wrapper.id,
                ConstraintSet.TOP)

            set.connect(
                loaderView.id,
                ConstraintSet.BOTTOM,
                wrapper.id,
                ConstraintSet.BOTTOM)

            set.connect(
                loaderView.id,
                ConstraintSet.RIGHT,
                wrapper.id,
                ConstraintSet.RIGHT)

            set.connect(
                loaderView.id,
                ConstraintSet.LEFT,
                wrapper.id,
                ConstraintSet.LEFT)

            // Without applyTo the connections stay in the set and the overlay keeps its zero size.
            set.applyTo(rootLayout)

            // Catch clicks on the overlay
            loaderView.setOnClickListener(::onOverlayClicked)
        }
    }

    /**
     * Remove loader overlay from dialog
     */
    protected fun removeLoaderOverlay(rootLayout: ConstraintLayout) {
        // NO_ID means no overlay was ever created by this instance.
        if (loaderViewId != View.NO_ID) {
            val loaderView = rootLayout.findViewById<View>(loaderViewId)
            if (loaderView != null) {
                rootLayout.removeView(loaderView)
            }
        }
    }

    /**
     * Bind
     */
    abstract fun bindTip()

    /**
     * Validates that the requested credit amount can be sent by this user
     */
    fun canAffordCredits(creditsRequested: Double): Boolean {
        // Without the Robin Hood flag, only the balance limits the amount. With it, the limit is
        // the smaller of the balance and the receiver's cap: a balance of 100 and a cap of 30
        // allow 30 but reject 40. With no receiver or cap, only the balance applies.
        return when {
            !user.additional.isRobinHood -> creditsRequested <= user.credit.totalCredit
            else -> {
                val tipCredit = min(
                    user.credit.totalCredit,
                    giftReceiver?.maxCreditsToSend ?: Double.MAX_VALUE
                )
                creditsRequested <= tipCredit
            }
        }
    }

    /**
     * Show no truffles tooltip
     */
    fun showNoTrufflesTooltip() {
        // Skipped when the fragment is detached, since requireView would throw.
        if (isAdded) {
            // Registers the tooltip on the balance button; it becomes visible only when
            // showBalanceTooltip calls startDisplayingTooltips.
            toolTip.addTooltip(
                requireView().findViewById(ViewIds.balanceBtn),
                TranslatorHolder.getTranslator().invoke("no_truffles"),
                "",
                null,
                false,
                -1,
                false,
                null
            )
            // Captures the fragment for the delayed runnable, which checks its state again when it
            // runs.
            val dialog = this

            // Show the balance tooltip after a delay
            requireView().findViewById<ConstraintLayout>(ViewIds.balanceBtn).postDelayed({
                // 550 ms after the tooltip is registered, showBalanceTooltip displays it if the
                // dialog is still attached.
                showBalanceTooltip(dialog)
            }, 550)
        }
    }

    /**
     * Click
     */
    private fun onOverlayClicked(view: View) {
        // Method reference target for the overlay click; the handler does nothing, so taps on the
        // loader are absorbed rather than passed to the views beneath it.
        handleOverlayClick(view)
    }

    /**
     * Click
     */
    private fun onBalanceClicked(view: View) {
        // Method reference target for the balance button click; it delegates to
        // handleBalanceClick.
        handleBalanceClick(view)
    }

    /**
     * Balance
     */
    private fun handleBalanceClick(view: View) {
    }

    /**
     * Click
     */
    private fun handleOverlayClick(view: View) {
    }

    /**
     * Shows the balance tooltip
     */
    private fun showBalanceTooltip(owner: BaseTipDialog) {
        // The dialog may have been dismissed during the 550 ms wait.
        if (!owner.isAdded) {
            return
        }
        // Only while this dialog is still shown
        if (owner.parentFragmentManager.findFragmentByTag(owner.javaClass.name) != null) {
            // The tooltip is displayed only while the fragment is still registered under its
            // class-name tag.
            owner.toolTip.startDisplayingTooltips()

            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                // Exceptions from requireView or the lookup are swallowed, and then the tooltip is
                // not auto-hidden.
                try {
                    // Hide the tip after a few secs
                    owner.requireView().findViewById<ConstraintLayout>(ViewIds.balanceBtn).postDelayed({
                        // Hides the tooltip 3000 ms after it appeared.
                        dismissBalanceTooltip(owner)
                    }, 3000)
                } catch (_: Exception) { }
            }
        }
    }

    /**
     * Hides the balance tooltip
     */
    private fun dismissBalanceTooltip(owner: BaseTipDialog) {
        // Cancels the tooltips held by this dialog's ToolTipDisplayer.
        owner.toolTip.cancel()
    }

    companion object Companion{
    }
}
