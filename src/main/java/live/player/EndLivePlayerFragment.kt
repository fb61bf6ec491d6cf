/*
 * Shows the end-of-stream screen a viewer sees after a live broadcast stops: the broadcaster's
 * name, avatar, stage badge and stream duration, the amount the viewer spent, a thank-you text, a
 * follow toggle and a tip button. Arguments are unpacked in onCreateView, and onViewCreated then
 * binds every view from liveItem, liveUser and myOwnLiveUser. Network work goes through the
 * enclosing LiveBaseFragment (joinLive, followUser, blockUser, showLiveUserDialog), whose
 * callbacks write back into these same three objects and refresh the views. Callbacks check
 * isAdded before touching the view, because requireView and requireContext throw once the fragment
 * is detached.
 */
package live.player

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import app.ads.CustomTypefaceSpan
import app.ads.LiveUtils
import app.ads.TipResultPresenter
import app.ads.translator
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import callbacks.StartLiveCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.LiveAPIServices.EndLiveReason
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewWithKey
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.customviews.FontTextView
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.live_elements.entities.ViewerStatuses
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gui.chat.actions.ActivityNavigator
import com.nostra13.universalimageloader.core.assist.FailReason
import jp.wasabeef.blurry.Blurry
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Holds the ended stream, its broadcaster and the current viewer as mutable state; tip, follow and
 * status callbacks change these objects in place, so later bindings read the updated values.
 */
class EndLivePlayerFragment : Fragment() {
    private lateinit var liveItem: LiveItem
    private lateinit var liveUser: LiveUser
    private lateinit var myOwnLiveUser: LiveUser
    /**
     * A color resource id, not a resolved color; it is resolved with ContextCompat.getColor when
     * the background is painted.
     */
    private var streamColor = 0
    private var endReason: EndLiveReason = EndLiveReason.BY_USER

    companion object Factory {
        /**
         * The fragment must be built through this factory: onCreateView reads back exactly these
         * bundle keys, and the three lateinit users and the item are set nowhere else.
         */
        fun create(liveItem: LiveItem, liveUser: LiveUser, myOwnLiveUser: LiveUser, reason: EndLiveReason, streamColor: Int): EndLivePlayerFragment {
            val fragment = EndLivePlayerFragment()
            val args = Bundle()
            args.putParcelable("liveItem", liveItem)
            args.putParcelable("liveUser", liveUser)
            args.putParcelable("myOwnLiveUser", myOwnLiveUser)
            args.putSerializable("reason", reason)
            args.putInt("streamColor", streamColor)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

            // When arguments are present, all three parcelables must be in the bundle, or the !!
            // operators throw; streamColor falls back to 0 and endReason to BY_USER only if no
            // bundle exists at all.
            if (arguments != null) {
                liveItem = requireArguments().getParcelable("liveItem")!!
                liveUser = requireArguments().getParcelable("liveUser")!!
                myOwnLiveUser = requireArguments().getParcelable("myOwnLiveUser")!!
                endReason = requireArguments().getSerializable("reason") as EndLiveReason
                streamColor = requireArguments().getInt("streamColor")
            }
            return inflater.inflate(R.layout.activity_end_live_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root background must be a GradientDrawable; it is tinted with the stream color, so
        // the screen matches the stream it replaces.
        val drawable: GradientDrawable =
            requireView().findViewById<ConstraintLayout>(R.id.rootLayout).background as GradientDrawable
        if (context != null) {
            drawable.setColor(ContextCompat.getColor(requireContext(), streamColor))
        }

        // A background image is requested only when frameImg is set; the media path is sized to a
        // third of the display width.
        if(!liveItem.frameImg.isNullOrEmpty()) {
            ImageLoader.getInstance()
                .loadImage(liveItem.frameImg?.fixMediaPath(LiveUtils.getDisplaySize(requireContext())!!.x/3), object : ImageLoadingListener {
                    override fun onLoadingFailed(
                        imageUri: String?,
                        view: View?,
                        failReason: FailReason?
                    ) {
                    }

                    override fun onLoadingStarted(imageUri: String?, view: View?) {

                    }

                    override fun onLoadingComplete(
                        imageUri: String?,
                        view: View?,
                        loadedImage: Bitmap?
                    ) {
                        // Of the four callbacks, only c acts, and only when it gets a non-null
                        // bitmap while the fragment is still attached, because the result can
                        // arrive after the user has left.
                        if (loadedImage != null && isAdded && context != null) {
                            Blurry.with(requireContext())
                                .from(loadedImage)
                                .into(requireView().findViewById<ImageView>(R.id.broadcastImgBg))
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    }

                })
        }
        // Asks the parent to join the stream again so liveItem can be replaced with fresh server
        // data; see fetchLiveItem.
        fetchLiveItem()

        requireView().findViewById<FontTextView>(R.id.userName).text = liveUser.name
        // The avatar path is requested at 177dp converted to pixels for the current screen
        // density.
        ImageLoader.getInstance().displayImage(
                liveUser.userImage?.fixMediaPath(Util.dpToPx(177, requireContext())).toString(),
                requireView().findViewById<RoundedImageView>(R.id.streamImage)
        )
        // Tapping the avatar opens the broadcaster's profile through ActivityNavigator, passing
        // the broadcaster's id and name.
        requireView().findViewById<RoundedImageView>(R.id.streamImage)
                .setOnClickListener {
                    ActivityNavigator.instance.openProfileFromUser(
                        (requireActivity() as AppCompatActivity),
                        liveUser.id,
                        liveUser.name,
                        0,
                        null,
                        false,
                        -1,
                        false,
                        false,
                        null
                    )
                }
        // The translated label gets a %s appended and the formatted duration is put into it, so
        // the value always comes after the label text.
        requireView().findViewById<FontTextView>(R.id.duration).text = (translator("lv_end_viewer_dur") + "%s").format(
                LiveUtils.formatSeconds(liveItem.duration)
        )

        //region Message
        bindEndMessages()
        //endregion

        markBroadcasterActive()
        updateStageBadge()
        // region follow

        setupFollowButton()

        // endregion follow


        if (requireActivity() !is MainActivity) {
            // Outside MainActivity the close button goes back through the activity's back
            // dispatcher; inside MainActivity it is hidden with INVISIBLE, so it keeps its layout
            // space, and is also disabled.
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.close)
                    .setOnClickListener {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
        } else {
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.close).visibility =
                    View.INVISIBLE
            requireView().findViewById<TextViewFontAwesomeSolid>(R.id.close).isEnabled = false
        }

        // Ensures a broadcaster whose status is 0 is shown as status 1 from here on.
        markBroadcasterActive()

        bindThankYou()

        requireView().findViewById<ImageView>(R.id.sendTipBtn).setOnClickListener {
            // Charity users get a default alert instead of the tip dialog. For everyone else, the
            // bottom texts are hidden while the dialog is open and shown again on dismiss or after
            // a successful send.
            if (!myOwnLiveUser.isCharityUser()) {
                animateBottomComponents(View.GONE)
                (parentFragment as? LiveBaseFragment)?.showLiveUserDialog(liveUser, liveItem,object: DismissListener{
                    override fun onDismiss() {
                        animateBottomComponents(View.VISIBLE)
                    }

                },object: GiftAnimationListener{
                    override fun onAnimationEnd(giftId: String?, value: Double, isJoker: Boolean) {

                    }

                    override fun onSendSuccess(
                        giftId: String?,
                        value: Double,
                        isJoker: Boolean,
                        sendTipResponse: SendTipResponse?
                    ) {
                        if (isAdded) {
                            updateAfterTip(giftId, value, isJoker, sendTipResponse)
                        }
                    }

                })
            } else {
                AlertDialogFragment.factory.showCharityError(parentFragmentManager)
            }
        }
        // Broadcasters who cannot receive Truffles get no tip button at all.
        if (!liveUser.canReceiveTruffles) requireView().findViewById<ImageView>(R.id.sendTipBtn).visibility =
            View.GONE

        // Swallow touches so they don't reach the views underneath
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .setOnTouchListener { v, event ->
                true
            }

        (parentFragment as? LiveBaseFragment)?.blockUser(liveUser.id!!, object : StartLiveCallback {
            // Copies only hasRecordedStreams from the returned item's user, defaulting to false
            // when the item or user is null, then moves the see-more frame if needed; errors are
            // ignored.
            override fun onSuccess(item: LiveItem?) {
                if (isAdded) {
                    liveUser.hasRecordedStreams = item?.liveUser?.hasRecordedStreams ?: false
                    updateSeeMoreLayout()
                }
            }

            override fun onError() {
            }
        })

    }

    //region helpers
    // region non-UI helpers

    private fun markBroadcasterActive() {
        // Only the value 0 is promoted to 1; any other status, such as 3, is left as it is. It is
        // called again after every status or level update from a tip.
        if (liveUser.broadcasterStatus == 0) {
            liveUser.broadcasterStatus = 1
        }
    }

    // endregion
    // region UI helpers

    fun updateAfterTip(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        // Adds the tip to the running total. For example, 40.0 already spent plus a 15.0 tip gives
        // 55.0, which the points-sent message would show as 55.
        liveItem.amountSpentOnCurrentLive =
            (liveItem.amountSpentOnCurrentLive + value)
        bindEndMessages()
        setupFollowButton()
        // Hands the tip response to TipResultPresenter together with this fragment's update
        // functions as callbacks, so any new statuses and levels it reports are written back into
        // liveUser and myOwnLiveUser. The parent cast here is not a safe cast, so this fragment
        // must sit inside a LiveBaseFragment.
        TipResultPresenter.showTipResult(
            myOwnLiveUser,
            parentFragmentManager,
            activity,
            ::updateBroadcasterStatus,
            ::updateBroadcasterLevel,
            ::updateViewerLevel,
            ::updateSponsoredByFetcher,
            null,
            (parentFragment as LiveBaseFragment)::getStatusText,
            ::translator,
            LiveUtils.Companion.dpToPx(10, requireContext()),
            LiveUtils.Companion.dpToPx(10, requireContext()),
            sendTipResponse,
            LiveUtils.Companion.dpToPx(30, requireContext()),
            LiveUtils.Companion.dpToPx(30, requireContext()),
            -1,
            -1,
            liveUser.name!!,
            CreditTrsArea.LIVE
        )
        // Shows the bottom texts again, undoing the hide done when the tip dialog opened.
        animateBottomComponents(View.VISIBLE)
    }

    /**
     * Fills the headline, the default follow label and the spent-amount message.
     */
    private fun bindEndMessages() {

        //region Message about how much he sent
        requireView().findViewById<FontTextView>(R.id.titleText).text = translator("lv_viewer_ended_head")

        requireView().findViewById<TextViewFontNunitoRegular>(R.id.followBtn).text = translator("lv_viewer_ended_follow")


        //replace
        val text = translator("lv_end_money_sent")
        var s = text
        // The span start is the first '<' in the template, taken before replacement; the number is
        // put at that same index, so the spans cover exactly the number. With a template of the
        // form "You sent <$num$> points" and 42.7 spent, numberStart is 9, the label is "42", and the
        // spans cover indices 9 to 11.
        val numberStart = s.indexOf("<")
        // The amount is truncated, not rounded, so 42.7 shows as 42.
        val numberLabel = liveItem.amountSpentOnCurrentLive.toInt().toString()
        s = s.replace("<\$num\$>", numberLabel)
        val pointsText: SpannableString = SpannableString(s)
        // If the template has no '<', the text is shown with no styling.
        if (numberStart > -1) {
            val faceSpan =
                CustomTypefaceSpan(null, Typeface.createFromAsset(activity?.assets, "fonts/Nunito-Light.ttf"))
            pointsText.setSpan(faceSpan, numberStart, numberStart + numberLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            pointsText.setSpan(RelativeSizeSpan(1.4f), numberStart, numberStart + numberLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val foreground = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            pointsText.setSpan(foreground, numberStart, numberStart + numberLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        requireView().findViewById<FontTextView>(R.id.pointsSent).text = pointsText
        //endregion
    }

    private fun setupFollowButton() {

        // The label always mirrors liveUser.isFollowing.
        requireView().findViewById<TextViewFontNunitoRegular>(R.id.followBtn).text = translator(
                if (liveUser.isFollowing) "following_me_prf" else "follow_me_prf"
        )

        requireView().findViewById<TextViewFontNunitoRegular>(R.id.followBtn).setOnClickListener {
            // Toggles the state and label at once, before the request returns; onError flips both
            // back, and success needs no further change.
            liveUser.isFollowing = !liveUser.isFollowing
            requireView().findViewById<TextViewFontNunitoRegular>(R.id.followBtn).text = translator(
                    if (liveUser.isFollowing) "following_me_prf" else "follow_me_prf"
            )
            (parentFragment as? LiveBaseFragment)?.followUser(liveUser.id!!, liveUser.isFollowing, object : StartLiveCallback {
                override fun onError() {
                    if (isAdded) {
                        liveUser.isFollowing = !liveUser.isFollowing
                        requireView().findViewById<TextViewFontNunitoRegular>(R.id.followBtn).text = translator(
                                if (liveUser.isFollowing) "following_me_prf" else "follow_me_prf"
                        )
                    }
                }

                override fun onSuccess(item: LiveItem?) {
                }
            })
        }
    }

    private fun bindThankYou() {
        // A private-call ending shows its own title and body; otherwise the title view keeps
        // whatever visibility the layout gives it.
        if (endReason == EndLiveReason.PRIVATE_CALL) {
            requireView().findViewById<TextView>(R.id.thankYouTtl).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.thankYouTtl).text = translator(
                "end_live_talent_call_ttl"
            )
            requireView().findViewById<FontTextView>(R.id.thankYou).text = translator(
                "end_live_talent_call_body"
            )
        } else {
            // Check if the stream has its own thank-you message and if so show it even if it is a word key
            // else just show end_live_watcher_text
            if (liveItem.streamThanksMessage != null && liveItem.streamThanksMessage?.messages?.isNullOrEmpty() == false) {
                // Uses the stream's first thanks message when at least one exists; a missing
                // holder, a null list or an empty list all fall back to end_live_watcher_text.
                requireView().findViewById<FontTextView>(R.id.thankYou).text = liveItem.streamThanksMessage!!.messages.first()
            } else {
                requireView().findViewById<FontTextView>(R.id.thankYou).text = translator("end_live_watcher_text")
            }
        }
    }

    private fun updateStageBadge() {
        // Talents with a broadcaster stage show that stage on their status background. Otherwise a
        // positive viewer stage is shown, and with neither, the badge is hidden but keeps its
        // space.
        if (liveUser.broadcasterStage > 0 && liveUser.isTalent) {
            (requireView().findViewById<TextViewWithKey>(R.id.viewerStage)).text = liveUser.broadcasterStage.toString()
            (requireView().findViewById<TextViewWithKey>(R.id.viewerStage)).setBackgroundResource(
                    UtilsV2.getUserStatusImageResource(liveUser.broadcasterStatus)
            )
        } else if (liveUser.viewerStage > 0) {
            requireView().findViewById<TextViewWithKey>(R.id.viewerStage).text = liveUser.viewerStage.toString()
        } else {
            requireView().findViewById<TextViewWithKey>(R.id.viewerStage).visibility = View.INVISIBLE
        }
    }

    /**
     * Can be called from any thread, since the work is posted to the main dispatcher; isAdded is
     * checked inside the coroutine because it may run after the fragment has been detached.
     */
    fun animateBottomComponents(visibility: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            if (isAdded) {
                // Starts a transition on the root so the three visibility changes below animate
                // together rather than jumping.
                TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.rootLayout))
                requireView().findViewById<FontTextView>(R.id.thankYou).visibility = visibility
                requireView().findViewById<LinearLayout>(R.id.seeMoreFrame).visibility = visibility
                requireView().findViewById<FontTextView>(R.id.pointsSent).visibility = visibility
            }
        }
    }

    // endregion
    //endregion

    private fun updateSeeMoreLayout() {
        // Only needed when the broadcaster has recorded streams and the host is MainActivity,
        // where the bottom tabs bar covers the bottom of the screen.
        if (liveUser.hasRecordedStreams) {
            if (isAdded && requireActivity() is MainActivity) {
                val set = ConstraintSet()
                val layout = requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
                set.clone(layout)
                // Raises the see-more frame above the tabs bar: the bottom margin is the bar
                // height plus 20dp. For example, a 168px bar plus 60px at density 3 gives 228px.
                set.setMargin(
                    requireView().findViewById<LinearLayout>(R.id.seeMoreFrame).id, ConstraintSet.BOTTOM,
                    (resources.getDimensionPixelSize(R.dimen.tabs_bar_height) + LiveUtils.dpToPx(
                        20,
                        requireContext()
                    ))
                )
                set.applyTo(layout)
            }
        }
    }

    /**
     * Callback for TipResultPresenter: stores the new broadcaster stage and reapplies the status-0
     * promotion.
     */
    private fun updateBroadcasterLevel(broadcasterStage: Int) {
        liveUser.broadcasterStage = broadcasterStage
        markBroadcasterActive()
    }


    /**
     * Callback for TipResultPresenter: stores the new status id, so a reported 0 is still shown as
     * 1.
     */
    private fun updateBroadcasterStatus(statusId: Int) {
        liveUser.broadcasterStatus = statusId
        markBroadcasterActive()
    }

    private fun updateSponsoredByFetcher() {
        // Creates the statuses holder on first use so the flag can be set without a null check.
        if (liveUser.viewerStatusesRelativeToOtherUser == null) {
            liveUser.viewerStatusesRelativeToOtherUser = ViewerStatuses()
        }
        liveUser.viewerStatusesRelativeToOtherUser!!.isSponsoredByFetcher = true
    }

    private fun updateViewerLevel(viewerStage: Int) {
        // Changes the viewer's own user, not the broadcaster's.
        myOwnLiveUser.viewerStage = viewerStage

    }

    private fun fetchLiveItem() {
        // The request is sent only while the fragment is attached. On success a non-null item
        // replaces liveItem entirely, and if the stream ended with an error the viewer is told
        // through a one-button alert; a null item or an error leaves the current data unchanged.
        if (isAdded) {
            (parentFragment as? LiveBaseFragment)?.joinLive(liveItem.id!!, object : StartLiveCallback {
                override fun onSuccess(item: LiveItem?) {
                    if (item != null) {
                        liveItem = item
                        if (liveItem.endedWithError){
                            AlertDialogFragment.factory.showCustom(
                                parentFragmentManager,
                                translator("live_end_err_viewer_ttl"),
                                translator("live_end_err_viewer_body"),
                                arrayListOf(translator("live_end_err_viewer_ok"))
                            )
                        }
                    }
                }

                override fun onError() {
                }
            })
        }


    }

}
