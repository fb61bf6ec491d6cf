/*
 * Defines the shared base for fragments shown as pages inside a LivePagerFragment. Subclasses
 * implement the abstract hooks for loading, connecting, disconnecting, gifts sent, counters,
 * overlay, picture-in-picture, keyboard and fling events. The concrete methods here pass follow,
 * join, chat, gift, tip, status and close checks up to the parent fragment. Each of these uses a
 * safe cast of parentFragment, so outside a LivePagerFragment the call does nothing and any
 * listener it was given is never passed on. The host must assign liveItem, liveUser and
 * livePagerFragment before they are read. bindTags turns the live item's tags into tappable
 * hashtags that set or clear the pager's tag search.
 */
package live.player

import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import helpers.OrientationHelper

import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.CreditTrsArea
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.entities.SendTipResponse
import com.galvivan.live.util.UtilsV2

import gradient.GradientSpan

import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import listeners.GiftAnimationListener
import callbacks.StartLiveCallback

/**
 * The type Live base fragment.
 */
abstract class LiveBaseFragment : Fragment() {
    /**
     * Flags and page position kept for subclasses; the base class itself never reads or writes
     * loading, paused or pageIndex.
     */
    protected var loading = false

    protected var paused = false
    protected var pageIndex = 0
    /**
     * Assigned by the host after construction; reading it earlier throws
     * UninitializedPropertyAccessException, so check hasLiveItem first, and hasLiveUser for
     * liveUser below.
     */
    lateinit var liveItem: LiveItem
    lateinit var liveUser: LiveUser
    /**
     * Defaults to true and is only stored here, for subclasses and callers to consult.
     */
    var countersEnabled = true
    var countDownTimer: CountDownTimer? = null
    /**
     * bindTags reads the current search tag from this property, not from the parentFragment lookup
     * that the other actions use. It must therefore be set before bindTags runs.
     */
    lateinit var livePagerFragment: LivePagerFragment

    /**
     * Live is loaded.
     */
    abstract fun onLiveLoaded()

    /**
     * On live connected.
     */
    abstract fun onLiveConnected()

    /**
     * On live user updated.
     *
     * @param liveUser the live user
     */
    abstract fun onLiveUserUpdated(liveUser: LiveUser)

    /**
     * On live disconnected.
     */
    abstract fun onLiveDisconnected()

    /**
     * On gift sent.
     *
     * @param giftId          the gift id
     * @param value           the gift value
     * @param isJoker         the is joker
     * @param sendTipResponse the send tip response
     */
    abstract fun onGiftSent(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    )

    /**
     * Update counters.
     *
     * @param animateCoins the animate coins
     */
    abstract fun updateCounters(animateCoins: Boolean = true)

    /**
     * On live resumed.
     */
    abstract fun onLiveResumed()

    /**
     * On live stopped.
     */
    abstract fun onLiveStopped()

    /**
     * Sets bottom bar visibility.
     *
     * @param visibility                 the visibility
     * @param hideLikeShareWrapperOnGone the hide like share wrapper on gone
     */
    abstract fun setBottomBarVisibility(visibility: Int, hideLikeShareWrapperOnGone: Boolean)

    /**
     * On host left.
     */
    abstract fun onHostLeft()

    /**
     * Is overlay visible boolean.
     *
     * @return the boolean
     */
    abstract val isOverlayVisible: Boolean

    /**
     * On picture in picture changed.
     *
     * @param isInPictureInPictureMode true if PIP is active
     */
    abstract fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean)

    /**
     * On filter changed.
     *
     * @param isFilterOn the isFilterOn
     */
    abstract fun onFilterChanged(isFilterOn: Boolean)

    /**
     * On keyboard visibility changed.
     *
     * @param isKeyboardShowing true if the keyboard is now visible
     */
    abstract fun onKeyboardVisibilityChanged(isKeyboardShowing: Boolean)

    /**
     * On fling.
     *
     * @param e1        the first motion event
     * @param e2        the second motion event
     * @param velocityX the velocity x
     * @param velocityY the velocity y
     */
    abstract fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float)

    /**
     * Stops this page's playback (the page leaves the screen or the pager closes).
     */
    abstract fun stopPlayback()

    /**
     * Marks the filter button while the feed is filtered.
     */
    abstract fun setFiltersActive(active: Boolean)

    /**
     * This page is the feed's last one and more may come.
     */
    abstract fun onLastItem()

    /**
     * This page is the last one and the next items are being loaded.
     */
    abstract fun onLastItemLoading()

    /**
     * This page is the last one of a filtered feed that has no more items.
     */
    abstract fun onLastItemWithEnd()

    /**
     * Shows that the sound is off (the pager was told to start muted).
     */
    abstract fun showMuteState()

    /**
     * Turns the page's sound off (true) or on.
     */
    abstract fun setMuted(muted: Boolean)

    /**
     * Shows the one-time warning about photo-sensitive content.
     */
    fun showPhotoSensitivityHint() {
        UtilsV2.showPhotosensitivityWarningDialog(parentFragmentManager)
    }

    /**
     * Whether the page's playback was paused by the viewer.
     */
    fun isPaused(): Boolean = paused

    /**
     * Follow user.
     *
     * @param userId              the userId of the user to add to the follows
     * @param follow              true to follow, false to unfollow
     * @param networkCallListener the network call listener for listening on success and error
     */
    fun followUser(
        userId: String,
        follow: Boolean,
        networkCallListener: StartLiveCallback?
    ) {
        (parentFragment as? LivePagerFragment)?.followUser(userId, follow, networkCallListener)
    }

    /**
     * Block user.
     *
     * @param id                  the id
     * @param networkCallListener the network call listener for listening on success and error
     */
    fun blockUser(
        id: String,
        networkCallListener: StartLiveCallback?
    ) {
        (parentFragment as? LivePagerFragment)?.fetchLiveDetails(id, networkCallListener)
    }

    /**
     * Join group.
     *
     * @param groupId             the group id
     * @param networkCallListener the network call listener
     */
    fun joinGroup(
        groupId: String,
        networkCallListener: StartLiveCallback?
    ) {
        (parentFragment as? LivePagerFragment)?.loadGroupMembers(groupId, networkCallListener)
    }

    /**
     * Join live.
     *
     * @param liveId              the liveId
     * @param networkCallListener the network call listener
     */
    fun joinLive(
        liveId: String,
        networkCallListener: StartLiveCallback?
    ) {
        (parentFragment as? LivePagerFragment)?.fetchLiveById(liveId, networkCallListener)
    }

    /**
     * Is close allowed boolean.
     *
     * @return the boolean
     */
    val isCloseAllowed: Boolean
        get() = (parentFragment as? LivePagerFragment)?.isCurrentFragment(this) ?: true

    /**
     * Send chat message.
     *
     * @param liveId  the live id
     * @param type    the type
     * @param value   the value
     * @param toPhone the to phone
     */
    fun sendChatMessage(
        liveId: String,
        type: LiveChatMessage.Type,
        value: String,
        toPhone: String?
    ) {
        (parentFragment as? LivePagerFragment)?.sendChatMessageOfType(
            liveId,
            type,
            value,
            toPhone
        )
    }

    /**
     * Send gift.
     *
     * @param liveUser              the live user
     * @param liveId                the live id
     * @param giftId                the gift id
     * @param creditTrsArea         the credit trs area
     * @param animationEndX         the animation end x
     * @param animationEndY         the animation end y
     * @param giftImageView         the gift image view
     * @param onSendSuccessListener the send success listener
     */
    fun sendGift(
        liveUser: LiveUser,
        liveId: String,
        giftId: String,
        creditTrsArea: CreditTrsArea,
        animationEndX: Int,
        animationEndY: Int,
        giftImageView: View? = null,
        onSendSuccessListener: GiftAnimationListener? = null
    ) {
        (parentFragment as? LivePagerFragment)?.sendGift(
            liveUser,
            liveId,
            giftId,
            creditTrsArea,
            animationEndX,
            animationEndY,
            giftImageView,
            onSendSuccessListener
        )
    }

    /**
     * Animate to user.
     *
     * @param liveId        the live id
     * @param liveUser      the live user
     * @param animationEndX the animation end x
     * @param animationEndY the animation end y
     */
    fun animateToUser(
        liveId: String,
        liveUser: LiveUser,
        animationEndX: Int,
        animationEndY: Int
    ) {
        (parentFragment as? LivePagerFragment)?.showSponsorPopup(
            liveId,
            liveUser,
            animationEndX,
            animationEndY
        )
    }

    /**
     * Animate hearts.
     *
     * @param liveId        the live id
     * @param animationEndX the animation end x
     * @param animationEndY the animation end y
     */
    fun animateHearts(
        liveId: String,
        animationEndX: Int,
        animationEndY: Int
    ) {
        (parentFragment as? LivePagerFragment)?.showTipPopup(
            liveId,
            animationEndX,
            animationEndY
        )
    }

    /**
     * Send tip.
     *
     * @param liveUser      the live user
     * @param liveId        the live id
     * @param tipValue      the tip value
     * @param extraText     the extra text
     * @param showOpenGifts the show open gifts
     * @param animationEndX the animation end x
     * @param animationEndY the animation end y
     * @param isWish        the is wish
     */
    fun sendTip(
        liveUser: LiveUser,
        liveId: String,
        tipValue: Double,
        extraText: String?,
        showOpenGifts: Boolean,
        animationEndX: Int,
        animationEndY: Int,
        isWish: Boolean
    ) {
        (parentFragment as? LivePagerFragment)?.showTipOrWish(
            liveUser, liveId, tipValue, extraText, showOpenGifts,
            animationEndX, animationEndY, isWish
        )
    }

    /**
     * Bind tags.
     *
     * @param displayTextView the text view where the tags should be displayed.
     */
    protected fun bindTags(displayTextView: TextView) {
        // Without a live item there is nothing to render, and the text view keeps whatever text it
        // already had; the same holds for null or empty tags just below.
        if (!hasLiveItem()) {
            return
        }
        val tags = liveItem.tags
        if (tags.isNullOrEmpty()) return
        val builder = SpannableStringBuilder()
        for (tag in tags) {
            // Each tag adds exactly tag.length + 3 characters (" #", the tag, " "), which is why
            // both spans start at builder.length - tag.length - 3. For tags fun and cat the
            // builder becomes " #fun " with span 0..6, then " #fun  #cat " with span 6..12, so
            // each span covers one tag with its spaces.
            builder.append(" #").append(tag).append(" ")
            // Only the tag equal to the pager's current searchTag gets the red-and-white
            // GradientSpan, sized to the view's text size, marking the active filter.
            if (livePagerFragment.searchTag == tag) {
                builder.setSpan(
                    GradientSpan(
                        requireContext(),
                        ContextCompat.getColor(requireContext(), R.color.red),
                        ContextCompat.getColor(requireContext(), R.color.white),
                        displayTextView.textSize
                    ),
                    builder.length - tag.length - 3,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Tapping toggles the search: tapping the active tag calls resetFeed, and tapping any
            // other tag makes it the new searchTag. Each span captures its own loop tag, so taps
            // act on the tag they cover.
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (livePagerFragment.searchTag == tag) livePagerFragment.resetSearch() else livePagerFragment.searchByTag(tag)
                }

                // Replaces the default link look so every tag is drawn white with no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(requireContext(), R.color.white)
                    ds.isUnderlineText = false
                }
            }, builder.length - tag.length - 3, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod routes touches on the text view to the ClickableSpans; without it the
        // tags would render but ignore taps.
        displayTextView.movementMethod = LinkMovementMethod.getInstance()
        displayTextView.text = builder
    }

    /**
     * Has live item boolean.
     *
     * @return the boolean
     */
    protected fun hasLiveItem(): Boolean {
        // The property-reference isInitialized check tests a lateinit property without triggering
        // the uninitialized-access exception.
        return ::liveItem.isInitialized
    }

    /**
     * Has live user boolean.
     *
     * @return the boolean
     */
    protected fun hasLiveUser(): Boolean {
        return ::liveUser.isInitialized
    }

    /**
     * Is portrait mode boolean.
     *
     * @return the boolean
     */
    protected fun isPortraitMode(): Boolean {
        // isAdded is tested first so that requireActivity, which throws when there is no activity,
        // is never reached for a detached fragment. A host other than a BaseActivity also yields
        // false. Otherwise the activity's display rotation is mapped through OrientationHelper,
        // and only a PORTRAIT result counts.
        return if (!isAdded || requireActivity() !is BaseActivity) {
            false
        } else OrientationHelper.toOrientation(
            (requireActivity() as BaseActivity).displayRotation
        ) == LiveItem.Orientation.PORTRAIT
    }

    /**
     * Gets status text.
     *
     * @param status the status
     * @return the status text
     */
    fun getStatusText(status: Int): String {
        // Falls back to an empty string when the parent is not a LivePagerFragment.
        return (parentFragment as? LivePagerFragment)?.getStatusLabel(status) ?: ""
    }

    /**
     * Show live user dialog.
     *
     * @param liveUser              the live user
     * @param liveItem              the live item
     * @param onDismissListener     the dismiss listener
     * @param onSendSuccessListener the send success listener
     */
    fun showLiveUserDialog(
        liveUser: LiveUser,
        liveItem: LiveItem,
        onDismissListener: DismissListener,
        onSendSuccessListener: GiftAnimationListener?
    ) {
        // parentFragment is a getter, so the is-check cannot smart-cast it and the explicit cast
        // below is needed. With any other parent, no dialog is shown and neither listener is used.
        if (parentFragment is LivePagerFragment) {
            val area = when {
                liveItem.state == "live" -> CreditTrsArea.LIVE
                liveItem.isPhoto -> CreditTrsArea.IMAGE
                else -> CreditTrsArea.RECORDED
            }
            (parentFragment as LivePagerFragment).showCreditGiftPopup(
                liveItem,
                liveUser,
                area,
                0,
                0,
                onDismissListener,
                onSendSuccessListener
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
