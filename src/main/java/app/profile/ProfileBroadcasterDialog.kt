/*
 * Shows another user's profile as a dialog pinned to the bottom of the screen during a live
 * stream, and offers follow, private chat, report, gifts, sponsorship, fan group join, block and
 * removal from the stream. A caller builds it with newInstance, may set the close, dismiss and
 * gift listeners, and then shows it. onCreateView reads the arguments bundle, and onViewCreated
 * binds what the parceled LiveUser and the locally stored signed-in user allow. It then fetches
 * the full User from the server, and bindUserDetails fans the result out to the badge, gift, tag
 * and group helpers. The fields screenContext, liveId, liveUser and myUser are shared by every
 * binder and click handler, and each handler wraps its action in ClickTracer.begin/end.
 */
package app.profile

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galvivan.live.models.credit.CreditFormatter
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.base.BroadcastBaseActivity
import app.dialogs.BecomeSponsorDialog
import app.feed.SendGiftsHelper
import app.feed.TrackingHelper
import app.live.broadcast.AppModelManager
import app.live.broadcast.GiftsManager
import app.repositories.LiveRepository
import app.resources2.ViewIds
import com.bumptech.glide.Glide
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.WaveLoader
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.Gift
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.models.User
import com.galvivan.live.models.UserGiftReceiver
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.GsonHelper
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import cz.msebera.android.httpclient.Header
import dialogs2.AlertDialogFragment
import dialogs2.AlertDialogFragment.ButtonListener
import tracing.ClickTracer
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler
import app.contacts.TruffleContactsFragment
import images.GiftImageLoader
import org.json.JSONObject
import app.chat.CloseListener
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import listeners.MinimizeListener
import java.util.Locale
import javax.inject.Inject

class ProfileBroadcasterDialog : DialogFragment() {
    /**
     * Attached only to the IO coroutine launched in RemoveFromStreamListener, so an exception
     * thrown by removeFromStream is printed by this handler instead of reaching the thread's
     * default uncaught-exception handler.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }
    /**
     * Picks which controls, badges and click actions the dialog offers, and the bind methods
     * compare it against 1, 2 and 3. The default of 1 is always overwritten from the
     * "screenContext" argument in onCreateView.
     */
    private var screenContext = 1
    /**
     * Profile handed in through the arguments bundle. Its id keys the server fetch, the follow
     * state, chat, report, gift sending and stream removal. It stays null until onCreateView runs.
     */
    var liveUser: LiveUser? = null
        private set
    private var showLocation = false
    private var liveLocation: String? = null
    /**
     * Notified from onDismiss, and also handed to BecomeSponsorDialog so the caller still hears
     * about the dismissal after this dialog has closed.
     */
    private var dismissListener: DismissListener? = null
    /**
     * Passed on to SendGiftsHelper.sendGift and to BecomeSponsorDialog, so gift animations reach
     * the caller even though this dialog dismisses itself right after sending.
     */
    private var giftListener: GiftAnimationListener? = null
    /**
     * The signed-in user, loaded in onCreateView. Many checks compare its phoneNumber with the
     * shown user's id or phoneNumber to tell whether the profile is one's own. Because it is
     * lateinit, touching it before onCreateView throws.
     */
    private lateinit var myUser: User
    /**
     * Stream id, required to be non-null by onCreateView. It feeds the user fetch, the
     * "creditsSpentOnMe_" key, report, removal from the stream, and blocking when screenContext is
     * 3.
     */
    var liveId: String? = null
        private set
    /**
     * Set to true when myUser is already a member of the user's default group, or once a join
     * request has been sent. joinGroupChat ignores taps while it is true, so repeated taps send
     * one request.
     */
    private var groupJoinInProgress = false
    /**
     * Invoked by openPrivateChat right after dismiss() and before navigating to the chat screen.
     */
    private var onCloseListener: CloseListener? = null
    private var minimizeListener: MinimizeListener? = null

    /**
     * Injection runs in the constructor, so liveRepository is filled before any lifecycle callback
     * or listener can use it.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    @Inject
    lateinit var liveRepository: LiveRepository

    /**
     * Sets the enter and exit animation style on the window as soon as the dialog exists. onStart
     * sets it again along with size and gravity. window!! assumes the base dialog always has a
     * window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog
            .window!!
            .attributes
            .windowAnimations = R.style.DialogAnimation
        return dialog
    }



    /**
     * Reads back the bundle written by newInstance. The keys "screenContext" and "liveId" are
     * force-unwrapped, so an instance created without newInstance crashes here. Views are only
     * inflated here; they are wired in onViewCreated, because requireView() throws until this
     * method has returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        liveUser = arguments?.getParcelable("liveUser")
        screenContext = arguments!!.getInt("screenContext")
        myUser = Util.getMyUser()
        // Throws a NullPointerException when the bundle has no "liveId", so every later use of
        // liveId!! can count on it having been set here.
        liveId = arguments!!.getString("liveId")!!
        showLocation = arguments!!.getBoolean("showLocation", false)
        liveLocation = arguments?.getString("liveLocation")

        return inflater.inflate(R.layout.profile_broadcaster_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Runs after the framework's own dismissal handling on every closing path: the close arrow,
     * gift sending, sponsorship, chat, block, unblock and stream removal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) dismissListener!!.onDismiss()
    }

    /**
     * Window settings are applied here because by onStart the dialog has its window and content.
     * The dialog spans the full width, is as tall as its content and sits at the bottom. The
     * transparent background lets the layout's own shape show, and content behind it is dimmed to
     * 70 percent.
     */
    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            val dialog = dialog
            val window = dialog?.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation
            params?.gravity = Gravity.BOTTOM
            params?.dimAmount = 0.7f
            // Assigning the edited attributes back to the window is what makes the new gravity,
            // dim amount and animation style take effect.
            window?.attributes = params
        }
    }

    /**
     * Binding happens in two phases. Controls that need only liveUser and myUser are wired first.
     * The full User arrives asynchronously, and everything else is bound in the response callback.
     * The loader is hidden and the name shown only on a successful response.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setBecomeSponsorListener()

        ServerApi.getUser(liveUser?.id, true, true, liveId, false, false,
            object : JsonResponseHandler(activity, false) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    response: JSONObject?
                ) {
                    super.onSuccess(statusCode, headers, response)

                    // The response can arrive after the dialog has been dismissed, and isAdded
                    // stops requireView() from throwing in that case. The !! on the optBoolean
                    // result throws when response itself is null.
                    if (response?.optBoolean("isSuccess", false)!! && isAdded) {
                        val mainObject = response.getJSONObject("value")

                        // Gson maps the whole "value" object onto User. A per-stream figure is
                        // then read under a key built from liveId. For example, liveId "s1" reads
                        // "creditsSpentOnMe_s1", defaulting to 0.0 when that key is absent.
                        // getJSONObject("additional") throws a JSONException if the object is
                        // missing.
                        val gson = GsonHelper.getFullGsonSerializer()
                        val user = gson.fromJson(mainObject.toString(), User::class.java)

                        //extract uncommon data from "additional" object
                        val extra = mainObject.getJSONObject("additional")
                        user.additional.creditSpentOnMe_thisStream =
                            extra.optDouble("creditsSpentOnMe_${liveId!!}", 0.0);

                        user.fixNameAndStateFromDb()
                        // The progress loader is hidden only after bindUserDetails has filled the
                        // views, so partial data never shows while the loader is gone.
                        bindUserDetails(user)
                        requireView().findViewById<WaveLoader>(ViewIds.progress).visibility = View.GONE
                        // Name, follow and report appear only after binding. For one's own
                        // profile, follow and report stay hidden.
                        showNameAndFollowViews(user)
                    }
                }
            })

        // The close arrow simply dismisses the dialog, which triggers onDismiss and the dismiss
        // listener.
        requireView().findViewById<View>(ViewIds.closeDialogArrow).setOnClickListener { view -> onCloseArrowClicked(view) }


        TrackingHelper.trackScreen("Profile Popup")
    }

    /**
     * Every click handler in this class follows the same shape: ClickTracer.begin, then the
     * action, then ClickTracer.end in a finally block. That keeps begin and end paired even when
     * the action throws.
     */
    private fun onCloseArrowClicked(view: View?) {
        ClickTracer.begin(view)
        try {
            dismissDialog(view); } finally { ClickTracer.end() }
    }

    private fun dismissDialog(view: View?) {
        dismiss()
    }

    /**
     * Button callbacks for the remove-from-stream confirmation. Cancel closes only the alert. The
     * action button calls removeFromStream for liveUser in stream liveId on the IO dispatcher,
     * then switches to Main to touch views. On success it closes both the alert and this profile
     * dialog; on failure it closes the alert only.
     */
    private inner class RemoveFromStreamListener(var dialog: AlertDialogFragment) :
        ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val response = liveRepository.kickFromLive(liveId!!, liveUser?.id!!)
                CoroutineScope(Dispatchers.Main).launch {
                    if (response.isSuccess) {
                        dialog.dismiss()
                        dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Runs before any server data arrives. The follow label comes from myUser's local follow set,
     * and liveUser?.id!! throws if either value is null. When myUser's phoneNumber equals
     * liveUser's id, the join, follow and report controls are hidden.
     */
    private fun setupViews() {
        // Follow
        if (myUser.isFollowingOtherUser(liveUser?.id!!)) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).text =
                TranslatorHolder.translator("following_me_prf") as CharSequence
        } else requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText)
            .text = TranslatorHolder.translator("follow_me_prf") as CharSequence
        // Report
        requireView().findViewById<TextView>(ViewIds.report).setOnClickListener { v ->
            onReportClicked(v); }
        if (liveUser != null && myUser.phoneNumber == liveUser?.id) {
            requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).setVisibility(View.GONE)
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.report).visibility = View.GONE
        }
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.userName).setOnClickListener { v ->
            onUserNameClicked(v); }
        requireView().findViewById<PorterShapeImageView>(ViewIds.profileImage).setOnClickListener { v ->
            onProfileImageClicked(v); }
    }

    /**
     * Tapping the name and tapping the image both reach openPrivateChat, and both are subject to
     * its screenContext rule.
     */
    private fun openChatFromUserName(view: View?) {
        openPrivateChat()
    }

    private fun onUserNameClicked(view: View?) {
        ClickTracer.begin(view)
        try {
            openChatFromUserName(view); } finally { ClickTracer.end() }
    }

    private fun openChatFromImage(view: View?) {
        openPrivateChat()
    }

    private fun onProfileImageClicked(view: View?) {
        ClickTracer.begin(view)
        try {
            openChatFromImage(view); } finally { ClickTracer.end() }
    }

    /**
     * Only ever turns the patron badge on. When the user is not a patron, the badge keeps the
     * visibility set in the layout.
     */
    private fun showPatronBadge(user: User) {
        if (user.viewerStatuses.isPatron) {
            requireView().findViewById<ImageView>(ViewIds.patron).visibility = View.VISIBLE
        }
    }

    /**
     * The become-sponsor button is shown only when screenContext is 1, the viewer is not already
     * this user's sponsor, the profile is not one's own, and the user can receive credits. The
     * badge counts sponsors of the user when screenContext is 1, and users this user sponsors
     * otherwise. If the viewer is among them, the label is the "you" text plus the remainder, so a
     * count of 3 gives "you +2". Otherwise it is the bare count, such as "3". A count of 0 leaves
     * the badge hidden.
     */
    private fun updateSponsorBadge(user: User) {
        //update sponsor badge
        if (screenContext == 1 && !user.viewerStatusesRelativeToOtherUser.isSponsoredByFetcher
            && user.phoneNumber != myUser.phoneNumber && user.canReceiveTruffles()
        ) requireView().findViewById<LinearLayout>(ViewIds.becomeSponsorButton).visibility =
            View.VISIBLE
        //viewer statuses of current user
        if (screenContext == 1) {
            if (user.viewerStatuses.sponsoredByCount > 0) {
                requireView().findViewById<ConstraintLayout>(ViewIds.sponsor).visibility =
                    View.VISIBLE
                val sb = StringBuilder()
                if (user.viewerStatuses.isSponsoredByFetcher) {
                    sb.append(TranslatorHolder.translator("you_key").toString())
                    if (user.viewerStatuses.sponsoredByCount > 1) sb.append(" +" + (user.viewerStatuses.sponsoredByCount - 1))
                } else sb.append(user.viewerStatuses.sponsoredByCount.toString())

                requireView().findViewById<TextViewFontNunitoBold>(ViewIds.sponsorTxt).text =sb
            }
        } else if (user.viewerStatuses.sponsoringCount > 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.sponsor).visibility = View.VISIBLE
            val sb = StringBuilder()
            if (user.viewerStatuses.isSponsoringFetcher) {
                sb.append(TranslatorHolder.translator("you_key").toString())
                if (user.viewerStatuses.sponsoringCount > 1) sb.append(" +" + (user.viewerStatuses.sponsoringCount - 1))
            } else sb.append(user.viewerStatuses.sponsoringCount.toString())

            requireView().findViewById<TextViewFontNunitoBold>(ViewIds.sponsorTxt).text =sb
        }
    }

    /**
     * Same rule as the sponsor badge, applied to angels. For example, angelingCount 1 with
     * isAngelingFetcher true shows just the "you" text, because the " +n" suffix is added only
     * when the count exceeds 1.
     */
    private fun updateAngelBadge(user: User) {
        //viewer statuses of current user
        if (screenContext == 1) {
            if (user.viewerStatuses.angeledByCount > 0) {
                requireView().findViewById<ConstraintLayout>(ViewIds.angel).visibility =
                    View.VISIBLE
                val sb = StringBuilder()
                if (user.viewerStatuses.isAngeledByFetcher) {
                    sb.append(TranslatorHolder.translator("you_key").toString())
                    if (user.viewerStatuses.angeledByCount > 1) sb.append(" +" + (user.viewerStatuses.angeledByCount - 1))
                } else sb.append(user.viewerStatuses.angeledByCount.toString())

                requireView().findViewById<TextViewFontNunitoBold>(ViewIds.angelTxt).text =sb
            }
        } else if (user.viewerStatuses.angelingCount > 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.angel).visibility = View.VISIBLE
            val sb = StringBuilder()
            if (user.viewerStatuses.isAngelingFetcher) {
                sb.append(TranslatorHolder.translator("you_key").toString())
                if (user.viewerStatuses.angelingCount > 1) sb.append(" +" + (user.viewerStatuses.angelingCount - 1))
            } else sb.append(user.viewerStatuses.angelingCount.toString())

            requireView().findViewById<TextViewFontNunitoBold>(ViewIds.angelTxt).text =sb
        }
    }

    /**
     * A private nested class rather than an inner one, so it holds no reference to the dialog. The
     * join request can therefore complete after the dialog has gone.
     */
    private class JoinGroupCallback(activity: FragmentActivity?) :
        JsonResponseHandler(activity, false) {
        override fun onSuccess(
            statusCode: Int,
            headers: Array<Header>?,
            response: JSONObject?
        ) {
            super.onSuccess(statusCode, headers, response)
            if (response?.optBoolean("isSuccess", false)!!) {
                Util.getMyUser()
            }
        }
    }

    /**
     * Does nothing when liveUser is null or the profile is one's own. If the receiver cannot take
     * gifts, an alert is shown and this dialog stays open. Otherwise the gift is handed to
     * SendGiftsHelper with rootLayout looked up before dismissal, and the dialog then closes.
     * liveUser's id must be non-null.
     */
    private fun sendGiftToUser(giftId: String) {
        if (liveUser != null && liveUser!!.id != myUser.phoneNumber) {
            if (liveUser!!.canReceiveTruffles) {
                SendGiftsHelper.sendGift(
                    giftId, null, UserGiftReceiver(
                        liveUser!!.id!!, liveUser?.name, liveUser?.maxCreditsToSend, liveUser?.favGifts
                    ),
                    liveId, null, null, -100, false, CreditTrsArea.LIVE,
                    requireView().findViewById<ConstraintLayout>(ViewIds.rootLayout),
                    liveRepository, null, requireActivity() as AppCompatActivity, -1,
                    -1, true, giftListener, "profile", "gift", liveUser
                )
                dismiss()
            } else {
                AlertDialogFragment.showMonetizationOff(
                    parentFragmentManager, liveUser?.name.toString(),
                    UtilsV2.replaceGender(0)
                )
            }
        }
    }

    /**
     * A single view, liveLevel2, shows one of two levels. The viewer level is used when
     * screenContext is 2, or 3 on someone else's profile. That view is hidden first and reappears
     * only when viewerStage > 0 and the user's privacy allows it. Every other case, such as
     * screenContext 1 or one's own profile in screenContext 3, shows broadcasterStage in white on
     * a background chosen by broadcasterStatus, but only when broadcasterStatus > 0.
     */
    private fun updateLiveLevelBadge(user: User) {
        // Viewer level badge for viewers, broadcaster level badge otherwise
        if ((screenContext == 3 && user.phoneNumber != myUser.phoneNumber) || screenContext == 2) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).visibility =
                View.GONE
            if (user.viewerStage > 0 && user.privacy?.showMyViewerLevel == true) {
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).visibility =
                    View.VISIBLE
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).text =
                    user.viewerStage.toString()
            }
        } else {
            if (user.broadcasterStatus > 0) {
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).visibility =
                    View.VISIBLE
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).setBackgroundResource(UtilsV2.getUserStatusImageResource(user.broadcasterStatus))
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).text =
                    user.broadcasterStage.toString()
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.liveLevel2).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
        }
    }

    /**
     * The listener is attached early. Whether the button is visible at all is decided later by
     * updateSponsorBadge or updateViewerStatuses.
     */
    private fun setBecomeSponsorListener() {
        requireView().findViewById<LinearLayout>(ViewIds.becomeSponsorButton).setOnClickListener { v -> onBecomeSponsorClicked(v); }
    }

    private fun onBecomeSponsorClicked(view: View?) {
        ClickTracer.begin(view)
        try {
            onBecomeSponsorAction(view); } finally { ClickTracer.end() }
    }

    /**
     * Charity accounts get an alert instead. Everyone else sees this dialog close and
     * BecomeSponsorDialog open for the same user and stream.
     */
    private fun onBecomeSponsorAction(view: View?) {
        if (!myUser.isCharityUser) {
            dismiss()
            showSendCreditsDialog()
        } else {
            AlertDialogFragment.showCharityError(parentFragmentManager)
        }
    }

    /**
     * The dismiss and gift listeners are forwarded so the caller keeps receiving both after this
     * dialog is gone. liveUser's id and liveId must be non-null here.
     */
    private fun showSendCreditsDialog() {
        val dialog: BecomeSponsorDialog =BecomeSponsorDialog.newInstance(
                3,
                liveUser!!.id!!,
                liveId!!
            )
        dialog.setDismissListener(dismissListener)
        dialog.setGiftListener(giftListener)
        dialog.show(parentFragmentManager, BecomeSponsorDialog::class.java.name)
    }

    /**
     * Uses the same label rule as setupViews. It is re-run after toggleFollowUser has changed
     * myUser's follow set.
     */
    private fun updateFollowText() {
        if (myUser.isFollowingOtherUser(liveUser?.id!!)) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).text =
                TranslatorHolder.translator("following_me_prf") as CharSequence
        } else {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).text =
                (TranslatorHolder.translator("follow_me_prf") as CharSequence)
        }
    }

    /**
     * Acts only when screenContext is 1 or 2. It closes this dialog, notifies the close listener,
     * and then opens the chat through the static MainActivity.instance. When there is no such
     * instance, the dialog still closes but no chat opens.
     */
    private fun openPrivateChat() {
        if (liveUser != null && (screenContext == 1 || screenContext == 2)) {
            dismiss()
            if (onCloseListener != null) onCloseListener!!.onClose()
            val activity: MainActivity? = MainActivity.instance
            if (activity != null) ActivityNavigator.getInstance().openProfileFromUser(
                activity,
                liveUser?.id,
                liveUser?.name,
                0,
                null,
                false,
                0,
                false,
                false,
                null
            )
        }
    }

    /**
     * Binds up to the first three ids in favGifts; further ids are ignored. Each slot's wrapper is
     * made visible, and the gift is then looked up in GiftsManager's map. Only a found gift gets
     * its image, its price truncated to an integer (49.9 shows "49") and, on someone else's
     * profile, a tap handler that sends it.
     */
    private fun bindFavGifts(user: User) {
        if (!user.favGifts.isNullOrEmpty()) {
            // Clears the three images first, so an earlier image cannot remain in a slot whose
            // gift is not found.
            requireView().findViewById<ImageView>(ViewIds.gift_1).setImageResource(0);
            requireView().findViewById<ImageView>(ViewIds.gift_2).setImageResource(0);
            requireView().findViewById<ImageView>(ViewIds.gift_3).setImageResource(0);
            requireView().findViewById<ConstraintLayout>(ViewIds.giftsWrapper).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(ViewIds.gift1Wrapper).visibility = View.VISIBLE
            val gift = GiftsManager.instance.gifts[user.favGifts[0]];
            if (gift != null) {
                GiftImageLoader.load(requireView().findViewById(ViewIds.gift_1), gift);
                requireView().findViewById<TextViewFontNunitoBold>(ViewIds.gift1Text).text =
                    gift.price.toInt().toString()
                if (user.phoneNumber != myUser.phoneNumber) {
                    requireView().findViewById<ImageView>(ViewIds.gift_1).setOnClickListener { v->
                        onFirstGiftClicked(gift, v)
                    }
                }
            }
            if (user.favGifts.size > 1) {
                requireView().findViewById<RelativeLayout>(ViewIds.gift2Wrapper).visibility = View.VISIBLE
                val secondGift = GiftsManager.instance.gifts[user.favGifts[1]];
                if (secondGift != null) {
                    GiftImageLoader.load(requireView().findViewById(ViewIds.gift_2), secondGift);
                    requireView().findViewById<TextViewFontNunitoBold>(ViewIds.gift2Text).text =
                        secondGift.price.toInt().toString();
                    if (user.phoneNumber != myUser.phoneNumber) {
                        requireView().findViewById<ImageView>(ViewIds.gift_2).setOnClickListener { v ->
                            onSecondGiftClicked(secondGift, v)
                        }
                    }
                }
            }
            if (user.favGifts.size > 2) {
                requireView().findViewById<RelativeLayout>(ViewIds.gift3Wrapper).visibility = View.VISIBLE
                val thirdGift = GiftsManager.instance.gifts[user.favGifts[2]];
                if (thirdGift != null) {
                    GiftImageLoader.load(requireView().findViewById(ViewIds.gift_3), thirdGift);
                    requireView().findViewById<TextViewFontNunitoBold>(ViewIds.gift3Text).text =
                        thirdGift.price.toInt().toString();
                    if (user.phoneNumber != myUser.phoneNumber) {
                        requireView().findViewById<ImageView>(ViewIds.gift_3).setOnClickListener { v->
                            onThirdGiftClicked(thirdGift, v)
                        }
                    }
                }
            }
        }
    }

    /**
     * The three gift handlers differ only in their slot. Each one ends in sendGiftToUser with the
     * gift's id, which must be non-null.
     */
    private fun onFirstGiftClicked(gift: Gift, view: View?) {
        ClickTracer.begin(view)
        try {
            sendFirstGift(gift, view); } finally { ClickTracer.end() }
    }

    private fun sendFirstGift(gift: Gift, v: View?) {
        sendGiftToUser(gift.giftId!!)
    }

    private fun onSecondGiftClicked(gift: Gift, view: View?) {
        ClickTracer.begin(view)
        try {
            sendSecondGift(gift, view); } finally { ClickTracer.end() }
    }

    private fun sendSecondGift(gift: Gift, v: View?) {
        sendGiftToUser(gift.giftId!!)
    }

    private fun onThirdGiftClicked(gift: Gift, view: View?) {
        ClickTracer.begin(view)
        try {
            sendThirdGift(gift, view); } finally { ClickTracer.end() }
    }

    private fun sendThirdGift(gift: Gift, v: View?) {
        sendGiftToUser(gift.giftId!!)
    }

    /**
     * When relative statuses are present, the patron, sponsor and angel helpers decide everything,
     * including the become-sponsor button. Without them, only the button rule applies, with the
     * same conditions minus the already-sponsoring check, because that check reads the absent
     * object.
     */
    private fun updateViewerStatuses(user: User) {
        if (user.viewerStatusesRelativeToOtherUser != null) {
            showPatronBadge(user)
            updateSponsorBadge(user)
            updateAngelBadge(user)
        } else if (screenContext == 1
            && user.phoneNumber != myUser.phoneNumber && user.canReceiveTruffles()
        ) {
            requireView().findViewById<LinearLayout>(ViewIds.becomeSponsorButton).setVisibility(View.VISIBLE)
        }
    }

    /**
     * With followers, the text reads name, a bullet, the formatted count and the translated
     * "followers" word. A count of 0 or below shows the name alone.
     */
    private fun updateFollowersText(user: User) {
        if (user.followersCount > 0) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followesNum).text =
                (user.getUserName() + " \u2022 " + CreditFormatter.format(
                    user.followersCount.toLong()
                )) + " " +
                    TranslatorHolder.translator("followers_key")
        } else requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followesNum).text =
            user.getUserName().toString()
    }

    /**
     * Lays tags out as "#tag" chips in horizontal rows. After each chip is added, the row is
     * measured without constraints. If it is then wider than three quarters of the screen width,
     * the chip moves to a new row. For example, on a 1080 px wide screen the limit is 810 px, so a
     * chip that pushes the row to 850 px starts a new row.
     */
    private fun addTagViews(user: User) {
        var tagRow: LinearLayout = createTagRow()

        requireView().findViewById<LinearLayout>(ViewIds.tagsContainer).addView(tagRow)

        for (tag in user.tags) {
            val textView: TextView = (LayoutInflater.from(context)
                .inflate(R.layout.hashtag_small_profile, null, false) as TextView)

            textView.text ="#$tag"

            val lp: ViewGroup.MarginLayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // Adds a 6 dp gap after each chip. The gap is part of the measured width checked
            // below.
            lp.setMarginEnd(Util.dpToPx(6, context))
            textView.layoutParams = lp

            tagRow.addView(textView)

            tagRow.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val width: Int = tagRow.getMeasuredWidth()
            if (width > Util.getScreenDimensions(requireContext()).x * 0.75) {
                tagRow.removeView(textView)
                tagRow = createTagRow()
                tagRow.addView(textView)
                requireView().findViewById<LinearLayout>(ViewIds.tagsContainer).addView(tagRow)
            }
        }
    }

    /**
     * Rows wrap their content, and a 10 dp top margin keeps stacked rows apart.
     */
    private fun createTagRow(): LinearLayout {
        val tagRow = LinearLayout(context)
        val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.topMargin = Util.dpToPx(10, context)
        tagRow.orientation = LinearLayout.HORIZONTAL
        tagRow.layoutParams = lp
        return tagRow
    }

    /**
     * Opens the report screen for liveUser's id within stream liveId. The caller, onReportClicked,
     * is wired in setupViews.
     */
    private fun reportUser(view: View?) {
        ActivityNavigator.getInstance().openReport(
            requireActivity(),
            liveUser?.id,
            null,
            null,
            null,
            liveId,
            true,
            null
        )
    }

    private fun onReportClicked(view: View?) {
        ClickTracer.begin(view)
        try {
            reportUser(view); } finally { ClickTracer.end() }
    }

    /**
     * Central binding after the fetch. For any screenContext other than 1, join and gifts are
     * hidden. When it is 3 and the profile is someone else's, credit stats, remove, the separator
     * and block are revealed. Name, sponsor text, about, picture, follower count, tags and the
     * follow click follow, then the per-context controls. The level badge and viewer statuses are
     * bound last for every context.
     */
    private fun bindUserDetails(user: User) {
        if (screenContext != 1) {
            requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.giftsWrapper).visibility = View.GONE
            if (screenContext == 3 && liveUser != null && myUser.phoneNumber != liveUser?.id) {
                requireView().findViewById<ConstraintLayout>(ViewIds.creditsStatsContainer).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.removeButton).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.lineSeparator).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.blockButton).visibility =
                    View.VISIBLE
            }
        }

        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.userName)
            .setText(
                LiveUtils.buildNameSpannable(
                    requireContext(),
                    user.getName(),
                    user.isContact(),
                    -1,
                    -1
                )
            )
        // Replaces the placeholder token, itself read from the "replace_username" translation, in
        // the become-sponsor text with the user's name.
        requireView().findViewById<TextViewFontNunitoBold>(ViewIds.becomeSponsorTxt).text =
            TranslatorHolder.translator("lv_become_sponsor").replace(
                TranslatorHolder.translator("replace_username"),
                user.name.toString()
            )
        if (!user.aboutMe.isNullOrEmpty()) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.aboutHeader).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.motto).visibility = View.VISIBLE
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.motto).text =
                user.aboutMe
        } else {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.motto).visibility = View.GONE
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.aboutHeader).visibility = View.GONE
        }
        val dim: Int = Util.dpToPx(100, context)
        var url = ""
        if (user.picture.isNullOrEmpty() || user.picture == "null") {
            val name = user.getName().replace("~", "")
            if (name != "") {
                url = ServerApi.webUrl + user.altPicture +
                        name.substring(0, 1).uppercase(Locale.getDefault())
            }
        } else url = user.picture!!.fixMediaPath(dim) ?: ""
        Glide.with(this).load(url).placeholder(R.drawable.truffle_placeholder)
            .into(requireView().findViewById<PorterShapeImageView>(ViewIds.profileImage))
        updateFollowersText(user)
        if (!user.hashTags.isNullOrEmpty()) {
            addTagViews(user)
        }
        //Update views based on user state
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).setOnClickListener { v ->
            onFollowClicked(user, v)
        }
        // For screenContext 3, both credit totals are truncated to integers. Remove is clickable
        // only while the user has not been removed. If myUser already blocks the user, follow is
        // hidden, the block button is greyed, and its label and click action switch to unblock.
        if (screenContext == 3) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.totalCreditsSent).text =
                user.getCreditSpentOn(
                    myUser.id ?: ""
                ).toInt().toString();
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.creditsInThisBroadcast).text =
                user.additional.creditSpentOnMe_thisStream.toInt().toString();

            if (!user.additional.isLive_removed) {
                requireView().findViewById<LinearLayout>(ViewIds.removeButton).setOnClickListener { v ->
                    onRemoveClicked(user, v)
                }
            } else
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.removeUserTxt).text =
                    "!User removed";

            if (!myUser.isBlockingOtherUser(user.phoneNumber)) {
                requireView().findViewById<LinearLayout>(ViewIds.blockButton).setOnClickListener { v ->
                    onBlockButtonClicked(user, v)
                }
            } else {
                requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).setVisibility(
                    View.GONE
                )
                setBlockButtonStyle(
                    R.drawable.broadcaster_action_button_bg_clicked,
                    R.color.text_description
                )
                if (screenContext == 3) {
                    requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.blockUserTxt).text =
                        TranslatorHolder.translator("unblock_guest") as CharSequence
                    requireView().findViewById<TextViewFontNunitoSemiBold>(ViewIds.blockedMessage).visibility =
                        View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(ViewIds.blockButton).setOnClickListener { v ->
                    onUnblockButtonClicked(user, v)
                }
            }
        } else if (screenContext == 1) {
            // For screenContext 1, groupJoinInProgress doubles as "already a member". Members get
            // the joined look right away. Non-members get a channel or group join label and a join
            // click. When there is no default group, the button is hidden. Favourite gifts are
            // bound only in this context.
            requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).setVisibility(View.VISIBLE)
            if (user.defaultLiveGroup != null) {
                groupJoinInProgress = myUser.isMemberOfPublicGroupNotBlocked(user.defaultLiveGroup!!.id)
                if (!groupJoinInProgress) {
                    if (user.defaultLiveGroup!!.isChannel) requireView().findViewById<TextViewFontNunitoRegular>(
                        ViewIds.joinGroup3
                    )
                        .setText(TranslatorHolder.translator("lv_join_fan_channel") as CharSequence) else requireView().findViewById<TextViewFontNunitoRegular>(
                        ViewIds.joinGroup3
                    )
                        .setText(TranslatorHolder.translator("lv_join_fan_group") as CharSequence)
                    // For any of the six PremiumChatState values listed, the two icon views
                    // replace the two text views on the join button. Every other state shows the
                    // text views instead.
                    if (user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY && user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_APPROVED && user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED && user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_PAID && user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED && user.defaultLiveGroup!!.premiumChatState
                        != Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID
                    ) {
                        requireView().findViewById<TextView>(ViewIds.joinGroup1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.joinGroup2).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(ViewIds.joinGroup4).visibility = View.GONE
                        requireView().findViewById<ImageView>(ViewIds.joinGroup5).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(ViewIds.joinGroup1).visibility = View.GONE
                        requireView().findViewById<TextView>(ViewIds.joinGroup2).visibility = View.GONE
                        requireView().findViewById<ImageView>(ViewIds.joinGroup4).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(ViewIds.joinGroup5).visibility = View.VISIBLE
                    }
                    requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).setOnClickListener { v ->
                        onJoinGroupClicked(user, v)
                    }
                } else showJoinedGroupState(user)
            } else requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).setVisibility(
                View.GONE
            )

            // Gifts
            bindFavGifts(user)
        }
        // These run for every screenContext and come last, so their visibility choices win over
        // earlier ones for the sponsor button.
        updateLiveLevelBadge(user)
        updateViewerStatuses(user)
    }

    private fun onFollowClicked(user: User, view: View?) {
        ClickTracer.begin(view)
        try {
            toggleFollowUser(user, view); } finally { ClickTracer.end() }
    }

    /**
     * Restyles the join button as joined: grey text, the awesome_v string, a grey group icon, and
     * a joined channel or group label. It serves both existing members and the immediate,
     * before-reply update in joinGroupChat. It requires defaultLiveGroup to be non-null.
     */
    private fun showJoinedGroupState(user: User) {
        requireView().findViewById<TextView>(ViewIds.joinGroup1).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.small_prof_flag
            )
        )
        requireView().findViewById<TextView>(ViewIds.joinGroup2).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.small_prof_flag
            )
        )
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.joinGroup3).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.small_prof_flag
            )
        )
        requireView().findViewById<LinearLayout>(ViewIds.joinGroupBtn).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(ViewIds.joinGroup2).setText(
            getString(
                R.string.awesome_v
            )
        )
        requireView().findViewById<TextView>(ViewIds.joinGroup2).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.joinGroup5)
            .setImageResource(R.drawable.ic_groups_grey)
        requireView().findViewById<ImageView>(ViewIds.joinGroup5).visibility = View.VISIBLE
        if (user.defaultLiveGroup!!.isChannel) requireView().findViewById<TextViewFontNunitoRegular>(
            ViewIds.joinGroup3
        )
            .setText(TranslatorHolder.translator("lv_joined_fan_channel") as CharSequence) else requireView().findViewById<TextViewFontNunitoRegular>(
            ViewIds.joinGroup3
        )
            .setText(TranslatorHolder.translator("lv_joined_fan_group") as CharSequence)
    }

    /**
     * Sets the flag and shows the joined state before the request returns, so the button changes
     * right away and further taps are ignored. The request's result goes to JoinGroupCallback.
     */
    private fun joinGroupChat(user: User, view: View?) {
        if (!groupJoinInProgress) {
            groupJoinInProgress = true
            showJoinedGroupState(user)

            ServerApi.joinPublicGroup(
                user.defaultLiveGroup!!.id,
                JoinGroupCallback(activity)
            )
        }
    }

    /**
     * Applies the background to the block button and the colour to both its label and its icon,
     * which is also a TextView.
     */
    private fun setBlockButtonStyle(@DrawableRes backgroundRes: Int, @ColorRes textColor: Int) {
        requireView().findViewById<LinearLayout>(ViewIds.blockButton).setBackgroundResource(backgroundRes)
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.blockUserTxt).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                textColor
            )
        )
        requireView().findViewById<TextView>(ViewIds.blockIcon)
            .setTextColor(ContextCompat.getColor(requireContext(), textColor))
    }

    /**
     * Taps on block and unblock lead straight to their confirmation dialogs.
     */
    private fun showBlockDialog(user: User, view: View?) {
        confirmBlockUser(user)
    }

    private fun showUnblockDialog(user: User, view: View?) {
        confirmUnblockUser(user)
    }

    /**
     * Substitutes the user's name into the block message and offers one block action plus cancel.
     * The alert is shown on the hosting activity's fragment manager, which requires the activity
     * to be non-null.
     */
    private fun confirmBlockUser(user: User) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment
                .build(TranslatorHolder.translator("lv_block_msg").replace(
                    TranslatorHolder.translator("replace_username"),
                    user.getName()
                ),
                    null,
                    arrayListOf(AppModelManager.getInstance().getString("alert_btn_block")),
                    AppModelManager.getInstance().getString("alert_cancel")
                )
        dialog.setButtonListener(BlockUserListener(user, dialog))
        dialog.show(activity?.supportFragmentManager!!, AlertDialogFragment::class.java.name)
    }

    /**
     * Sends the block for the user's phone number, passing liveId only when screenContext is 3. On
     * isSuccess, it records the block on the stored user, resets the contacts screen if one
     * exists, closes the alert and, in screenContext 3, also closes this dialog. Any other
     * response leaves the alert open. Exceptions raised while handling the response are caught and
     * printed in debug builds.
     */
    private inner class BlockUserListener(var user: User, var dialog: AlertDialogFragment) :
        ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            ServerApi.blockUser(
                user.getPhoneNumber(), if (screenContext == 3) liveId else null,
                object : JsonResponseHandler(activity, false) {
                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<Header>?,
                        json: JSONObject?
                    ) {
                        super.onSuccess(statusCode, headers, json)
                        try {
                            if (json!!.optBoolean("isSuccess")) {
                                Util.getMyUser().addBlockedUser(user.getPhoneNumber())
                                TruffleContactsFragment.current?.reset()
                                dialog.dismiss()
                                if (screenContext == 3) dismiss()
                            }
                        } catch (e: Exception) {
                            if (Util.isDebug()) e.printStackTrace()
                        }
                    }
                }
            )
        }
    }

    /**
     * Sends the unblock for the user's phone number. In the success callback it removes the block
     * from myUser, resets the contacts screen if present, closes the alert and, in screenContext
     * 3, this dialog too.
     */
    private inner class UnblockUserListener(
        var user: User,
        var dialog: AlertDialogFragment
    ) : ButtonListener {
        override fun onBottomButtonClicked() {
            dialog.dismiss()
        }

        override fun onButtonClicked(buttonText: String) {
            ServerApi.unblockUser(
                user.getPhoneNumber(),
                object : JsonResponseHandler(activity, false) {
                    override fun onSuccess(
                        statusCode: Int,
                        headers: Array<Header>?,
                        json: JSONObject?
                    ) {
                        super.onSuccess(statusCode, headers, json)
                        if (json?.optBoolean("isSuccess", false) == true) {
                            myUser.removeBlockedUser(user.getPhoneNumber())
                            TruffleContactsFragment.current?.reset()
                            dialog.dismiss()
                            if (screenContext == 3) dismiss()
                        }
                    }
                }
            )
        }
    }

    /**
     * Mirrors confirmBlockUser, using the unblock message and button text and UnblockUserListener.
     */
    private fun confirmUnblockUser(user: User) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment.build(
                TranslatorHolder.translator("lv_unblock_msg").replace(
                    TranslatorHolder.translator("replace_username"),
                    user.getName()
                ),
                null,
                arrayListOf(AppModelManager.getInstance().getString("alert_btn_unblock")),
                AppModelManager.getInstance().getString("alert_cancel")
            )
        dialog.setButtonListener(UnblockUserListener(user, dialog))
        dialog.show(activity?.supportFragmentManager!!, AlertDialogFragment::class.java.name)
    }

    private fun onBlockButtonClicked(user: User, view: View?) {
        ClickTracer.begin(view)
        try {
            showBlockDialog(user, view); } finally { ClickTracer.end() }
    }

    private fun onUnblockButtonClicked(user: User, view: View?) {
        ClickTracer.begin(view)
        try {
            showUnblockDialog(user, view); } finally { ClickTracer.end() }
    }

    private fun onJoinGroupClicked(user: User, view: View?) {
        ClickTracer.begin(view)
        try {
            joinGroupChat(user, view); } finally { ClickTracer.end() }
    }

    /**
     * The user parameter only supplies the name for the message. The listener removes liveUser by
     * id from stream liveId.
     */
    private fun confirmRemoveFromStream(user: User, view: View?) {
        val dialog: AlertDialogFragment =
            AlertDialogFragment
                .build(TranslatorHolder.translator("lv_remove_from_stream_msg").replace(
                    TranslatorHolder.translator("replace_username"),
                    user.getName()
                ),
                    null,
                    arrayListOf(AppModelManager.getInstance().getString("alert_btn_disconnect")),
                    AppModelManager.getInstance().getString("alert_cancel")
                )
        dialog.setButtonListener(RemoveFromStreamListener(dialog))
        dialog.show(activity?.supportFragmentManager!!, AlertDialogFragment::class.java.name)
    }

    private fun onRemoveClicked(user: User, view: View?) {
        ClickTracer.begin(view)
        try {
            confirmRemoveFromStream(user, view); } finally { ClickTracer.end() }
    }

    /**
     * Shows the dialog under the tag "javaClass" plus liveUser?.id, but only if no fragment with
     * that tag is already in the manager, so repeated calls with the same tag add nothing.
     */
    fun showIfNotShown(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag("javaClass" + liveUser?.id) == null)
            this.show(fragmentManager, "javaClass" + liveUser?.id)
    }

    /**
     * The close, dismiss and gift listeners live only in fields, not in the arguments bundle, so
     * they must be set on the instance before it is shown.
     */
    fun setOnCloseListener(onCloseListener: CloseListener?) {
        this.onCloseListener = onCloseListener
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setGiftListener(giftListener: GiftAnimationListener?) {
        this.giftListener = giftListener
    }

    /** Told when the viewer follows or unfollows the broadcaster from this sheet. */
    fun setMinimizeBroadcastListener(minimizeListener: MinimizeListener?) {
        this.minimizeListener = minimizeListener
    }

    /**
     * Follow and report are revealed only when myUser's phoneNumber differs from the user's,
     * matching the own-profile rule in setupViews.
     */
    private fun showNameAndFollowViews(user: User) {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.userName).setVisibility(View.VISIBLE)
        if (myUser.phoneNumber != user.phoneNumber) {
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.followText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.report).visibility = View.VISIBLE
        }
    }

    /**
     * Flips the local follow state for liveUser and adjusts the fetched user's count by one: 10
     * followers becomes 11 on follow, and 9 on unfollow. myUser is then saved and both texts
     * refreshed. In screenContext 1, a BroadcastBaseActivity host has its stream duration timer
     * stopped. followLive receives the new state read back after the toggle, and only when the
     * host is a BaseActivity.
     */
    private fun toggleFollowUser(user: User, view: View?) {
        if (!myUser.isFollowingOtherUser(liveUser?.id!!)) {
            myUser.followOtherUser(liveUser?.id!!, true)
            user.setFollowersCount(user.followersCount + 1)
        } else {
            myUser.followOtherUser(liveUser?.id!!, false)
            user.setFollowersCount(user.followersCount - 1)
        }
        Util.setMyUser(myUser)
        updateFollowersText(user)
        updateFollowText()
        minimizeListener?.onFollow()
        if (screenContext == 1) {
            val fsActivity: BroadcastBaseActivity? = getActivity() as? BroadcastBaseActivity
            fsActivity?.stopStreamDurationTimer()
        }
        if (activity is BaseActivity) UtilsV2.followLive(
            activity as BaseActivity,
            liveUser?.id!!,
            myUser.isFollowingOtherUser(liveUser?.id!!),
            null
        )
    }

    /**
     * The only place the required arguments are written. Because they sit in the fragment's
     * arguments bundle, they survive the framework recreating the dialog, unlike the listeners set
     * through the setters.
     */
    companion object Factory {
        fun newInstance(
            liveUser: LiveUser,
            screenContext: Int,
            liveId: String,
            showLocation: Boolean,
            liveLocation: String?
        ): ProfileBroadcasterDialog {
            val dialog = ProfileBroadcasterDialog()
            val params = Bundle()
            params.putParcelable("liveUser", liveUser)
            params.putInt("screenContext", screenContext)
            params.putString("liveId", liveId)
            params.putBoolean("showLocation", showLocation)
            params.putString("liveLocation", liveLocation)
            dialog.arguments = params
            return dialog
        }
    }
}
