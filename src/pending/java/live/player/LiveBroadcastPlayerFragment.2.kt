/*
 * Plays a live broadcast on a rotated texture surface and manages the overlay of counters, chat,
 * gifts and call controls drawn over it. Showing, hiding and animating the overlay all go through
 * the generated view binding, so they may run only after the binding is assigned. The shared
 * liveItem and liveUser2 decide which controls appear and how the video surface is turned and
 * sized. When the broadcast ends, updateLiveItem merges the final figures into liveItem before the
 * end screen is shown. Image loading and some view updates are posted to the main dispatcher
 * because they finish later or off the caller's frame.
 */
package live.player

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ads.LiveUtils
import app.databinding.FragmentLiveBroadcastPlayerBinding
import app.dialog.AnimationQueue
import app.luckywheel.LiveWheelDialog
import app.resources2.ViewIds
import bn.ImageUrlUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import imageloading.ImageLoadingListener
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.activities.watch.LivePagerActivity
import com.galvivan.live.live_elements.chat.ChatFragment
import com.galvivan.live.live_elements.chat.chatentities.BroadcasterAnimationMessage
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.fragments.InLIveCallInnerButtonFragment
import com.galvivan.live.util.extensions.fixMediaPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u1.StreamAdapter
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Timer

class LiveBroadcastPlayerFragment : LiveBaseFragment(),
    TextureView.SurfaceTextureListener {

    private val chatMessages = ArrayList<LiveChatMessage>()

    private var isFollowing2: Boolean = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * method below that touches views depends on it being set first.
     */
    lateinit var binding: FragmentLiveBroadcastPlayerBinding

    private var chatFragment: ChatFragment? = null

    private var lastActivityTime: Long = 0
    private var autoHideTimer: Timer? = null

    private var player: StreamAdapter? = null

    /**
     * Gates rotatePreviewSurface; while false, the surface keeps whatever angle and size it had.
     */
    private var canReceiveTruffles: Boolean = false

    private var ignoreMessages = false

    private var isCallControlsShown = false

    private var counter = 0

    private var liveMessage: LiveMessage? = null

    private var hideTimer: Timer? = null
    private var hideTimer2: Timer? = null

    var isFollowing: Boolean = false

    private var lastChatMessage: LiveChatMessage? = null

    private var calendar = Calendar.getInstance()

    /**
     * The "#.#" pattern keeps at most one fractional digit and drops a trailing zero, so 3.0
     * formats as "3" and 2.46 as "2.5".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Remembers whether the add-content panel was showing when the controls were hidden, so
     * restoring them brings it back only in that case.
     */
    private var controlsWereVisible = false

    var isChatOpen = false

    /**
     * The safe cast makes this a no-op when the host activity is not a LivePagerActivity.
     */
    private fun onBackClick(v: View) = (requireActivity() as? LivePagerActivity)?.finishWithResult()

    /**
     * Restores the full overlay and collapses the compact viewer counter, then re-applies the
     * surface rotation because the layout around the video has changed.
     */
    private fun showControls() {
        binding.shrink.visibility = View.VISIBLE
        binding.userName.visibility = View.VISIBLE
        binding.eye.visibility = View.VISIBLE
        binding.eyeTxt.visibility = View.VISIBLE
        binding.coins.visibility = View.VISIBLE
        binding.coinsTxt.visibility = View.VISIBLE
        binding.heart.visibility = View.VISIBLE
        binding.heartTxt.visibility = View.VISIBLE
        binding.rightButtonsWrapper.visibility = View.VISIBLE
        binding.eyeTxt.visibility = View.VISIBLE
        binding.close.visibility = View.VISIBLE
        binding.chatFragmentWrapper.visibility = View.VISIBLE
        binding.moreOptions.visibility = View.VISIBLE
        binding.liveIndicator.visibility = View.VISIBLE
        binding.eyeShrinked.visibility = View.GONE
        binding.eyeShrinkedTxt.visibility = View.GONE
        binding.gradient.visibility = View.VISIBLE
        binding.topGradient.visibility = View.VISIBLE
        binding.bottomGradient.visibility = View.VISIBLE
        binding.giftsHorizontal.visibility = View.VISIBLE
        // hasLiveUser() is checked first so liveUser2 is read only when a user is present, and the
        // gift button stays hidden while viewers watch their own broadcast.
        if (hasLiveUser() && liveUser2.id != myOwnLiveUser.id) {
            binding.giftImg.visibility = View.VISIBLE
        }
        // With counters enabled, paging between broadcasts is switched back on and onHostLeft runs
        // as part of restoring the overlay.
        if (isCountersEnabled()) {
            livePagerFragment.setPagingEnabled(true)
            onHostLeft()
        }
        if (isCallControlsShown) {
            binding.wishLayout.root.visibility = View.VISIBLE
            updateWishPaidUsersText()
        }
        binding.goalFragment.visibility = View.VISIBLE
        binding.addContentPackage.refresh()
        (binding.oneOnOneCallFragment.fragment as InLIveCallInnerButtonFragment).onVisibilityChanged(View.VISIBLE)
        rotatePreviewSurface()
    }

    /**
     * Ends the viewing session. It does nothing once the fragment is detached, and it drops
     * picture-in-picture by moving the task to the back.
     */
    private fun updateLiveItem(liveMessage: LiveMessage) {
        if (isAdded) {
            if (activity?.isInPictureInPictureMode!!) activity?.moveTaskToBack(false)
            if (liveMessage.liveItem != null) {
                // Data flows both ways: the incoming item takes the locally tracked spend, while
                // the local liveItem takes the final duration and end reason from the message.
                liveMessage.liveItem!!.amountSpentOnCurrentLive = liveItem.amountSpentOnCurrentLive
                liveItem.duration = liveMessage.liveItem!!.duration
                liveItem.endReason = liveMessage.liveItem!!.endReason
            }
            // The wheel dialog is dismissed before the end screen appears, so it is not left above
            // it.
            dismissWheelDialog()
            showLiveEndFragment2()
        }
    }

    /**
     * Animates the overlay over 450 ms. When hiding without a rotate press, the right-hand buttons
     * are left as they are, and only the gifts, chat and call button fade.
     */
    private fun applyControlsTransition(isRotatePressed: Boolean, targetVisibility: Int) {
        val transition: Transition = androidx.transition.b_2().apply { duration = 450L }
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)

        if (isRotatePressed || targetVisibility == View.VISIBLE) binding.rightButtonsWrapper.visibility = targetVisibility

        binding.giftsHorizontal.visibility = targetVisibility
        binding.chatFragmentWrapper.visibility = targetVisibility
        (chatFragment)?.setAutoScrollEnabled (targetVisibility == View.VISIBLE)
        (binding.oneOnOneCallFragment.fragment as InLIveCallInnerButtonFragment).onVisibilityChanged(targetVisibility)

        // Only the portrait MainActivity host toggles its bottom navigation together with the
        // overlay.
        if (requireActivity() is MainActivity && isPortraitMode()) {
            if (targetVisibility == View.VISIBLE) (requireActivity() as MainActivity).showNavigation()
            else (requireActivity() as MainActivity).hideNavigation()
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        // Only GONE counts as hidden, so passing INVISIBLE marks the controls as shown.
        controlsHidden = visibility == View.GONE
        TransitionManager.beginDelayedTransition(binding.root)
        binding.userName.visibility = visibility
        binding.eye.visibility = visibility
        binding.eyeTxt.visibility = visibility
        binding.coins.visibility = visibility
        binding.coinsTxt.visibility = visibility
        binding.followElement.visibility = visibility
        binding.heartBtn.visibility = visibility
        binding.rightButtons.visibility = visibility
        binding.chatBtn.visibility = visibility
        binding.chatFragmentWrapper.visibility = visibility
        binding.giftsHorizontal.visibility = visibility
        binding.liveIndicator.visibility = visibility
        binding.goalFragment.visibility = visibility
        // For example, hiding while the panel is visible stores true and hides it, and the next
        // show makes it visible again. If the panel was already hidden, it stays hidden.
        if (visibility == View.GONE) {
            controlsWereVisible = binding.addContentPackage.visibility == View.VISIBLE
            binding.addContentPackage.visibility = View.GONE
        } else if (controlsWereVisible) binding.addContentPackage.visibility = View.VISIBLE
        (binding.oneOnOneCallFragment.fragment as InLIveCallInnerButtonFragment).onVisibilityChanged(visibility)
    }

    // Rotates and resizes the video surface to match the display rotation and the broadcast's orientation.
    private fun rotatePreviewSurface() {
        // The whole adjustment is skipped unless canReceiveTruffles is set.
        if (canReceiveTruffles) {
            when ((requireActivity() as BaseActivity).displayRotation) {
                Surface.ROTATION_90 -> {
                    // The angle depends on how the broadcast began. For example, a non-external
                    // broadcast started in LANDSCAPE_RIGHT gets 180 here, a missing record gets
                    // 90, and an external source always gets -180.
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> 0
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 180
                            else -> 90
                        }
                    }else -180
                    adjustLayoutWithFollowMargin()
                    if (!requireActivity().isInPictureInPictureMode) {
                        // The display width drives both sides at 16:9. A 1080 px width gives a
                        // surface 1080 tall and 1920 wide. In picture-in-picture the surface
                        // collapses to 0 by 0.
                        binding.surfaceRotate.layoutParams.height = LiveUtils.getDisplaySize(requireContext())!!.x
                        binding.surfaceRotate.layoutParams.width = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
                Surface.ROTATION_270 -> {
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            // The mirror of the ROTATION_90 case: LANDSCAPE_LEFT maps to 180,
                            // LANDSCAPE_RIGHT to 0, anything else to -90, and external sources to
                            // 0.
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> 180
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 0
                            else -> -90
                        }
                    }else 0
                    adjustLayoutWithFollowMargin()
                    if (!requireActivity().isInPictureInPictureMode) {
                        binding.surfaceRotate.layoutParams.height = LiveUtils.getDisplaySize(requireContext())!!.x
                        binding.surfaceRotate.layoutParams.width = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
                else -> {
                    // For a portrait or unspecified display rotation, the picture-in-picture angle
                    // combines the live item's current orientation with the recorded start
                    // orientation. For example, a LANDSCAPE_LEFT item started in PORTRAIT turns
                    // 90.
                    val inPictureInPicture = activity?.isInPictureInPictureMode!!
                    binding.surfaceRotate.angle = if (!liveItem.isExternal){
                        when {
                            inPictureInPicture -> {
                                if (liveItem.orientation == LiveItem.Orientation.PORTRAIT) {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) 0
                                    else {
                                        if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) -90
                                        else 90
                                    }
                                } else if (liveItem.orientation == LiveItem.Orientation.LANDSCAPE_LEFT) {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) 90
                                    else if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) 0 else 180
                                } else {
                                    if (liveItem.record?.startOrientation == LiveItem.Orientation.PORTRAIT) -90
                                    else if (liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT) 180 else 0
                                }
                            }
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_LEFT -> -90
                            liveItem.record?.startOrientation == LiveItem.Orientation.LANDSCAPE_RIGHT -> 90
                            else -> 0
                        }
                    }else if (inPictureInPicture) 0 else 90
                    applyDefaultLayoutMargins()
                    if (!requireActivity().isInPictureInPictureMode) {
                        // In portrait the sides swap, so a 1080 px width gives 1080 wide and 1920
                        // tall.
                        binding.surfaceRotate.layoutParams.height = (LiveUtils.getDisplaySize(requireContext())!!.x / 9.0 * 16.0).toInt()
                        binding.surfaceRotate.layoutParams.width = LiveUtils.getDisplaySize(requireContext())!!.x
                    } else {
                        binding.surfaceRotate.layoutParams.height = 0
                        binding.surfaceRotate.layoutParams.width = 0
                    }
                }
            }
            // Dispatchers.Main dispatches rather than running inline, so the relayout is requested
            // after this method returns, once all the layout params are set.
            CoroutineScope(Dispatchers.Main).launch {
                binding.surfaceRotate.requestLayout()
            }
        }
    }

    /**
     * Only broadcaster-animation messages that carry an animation payload are queued. Anything
     * else is ignored silently, and nothing is queued once the fragment is detached.
     */
    private fun playBroadcasterAnimation(liveChatMessage: LiveChatMessage) {
        if (liveChatMessage.type == LiveChatMessage.Type.BROADCASTER_ANIMATION) {
            val bam: BroadcasterAnimationMessage = liveChatMessage.broadcasterAnimationMessage ?: return
            if (isAdded) AnimationQueue.enqueueTalentGift(bam.animId, (requireActivity() as AppCompatActivity))
        }
    }
    private fun hideCallButtonIfNotAllowed() {
         // This only hides the gift button. It never makes it visible again.
         if (!liveUser2.canReceiveTruffles) binding.giftImg.visibility = View.GONE
    }
    private fun bindCallerView() = binding.addContentPackage.bindUser(liveUser2, false)

    private fun handleWishBotPrice() {
        // A zero or negative asking price, or a missing wish bot, shows no banner.
        if (liveItem.wishBotAskingPrice > 0 && liveItem.wishBot != null) showWishBanner()
    }

    private fun loadFrameImage() {
        if (liveItem.frameImg != null && isAdded) {
            ImageLoader.getInstance()
                .loadImage(liveItem.frameImg?.fixMediaPath()?.let { ImageUrlUtil.getResizedUrl(it, LiveUtils.getDisplaySize(requireContext())!!.x / 3) }, object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String?, view: View?) {}
                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        // isAdded is checked again because the fragment may detach while the image
                        // loads. Failed and cancelled loads leave the frame unchanged.
                        if (loadedImage != null && isAdded) CoroutineScope(Dispatchers.Main).launch { setFrameImage(this@LiveBroadcastPlayerFragment, loadedImage) }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                })
        }
    }

    private fun refreshChildFragment() {
        // The dialog is found by its class name used as the tag. If none is attached, nothing
        // happens.
        val frag = childFragmentManager.findFragmentByTag(LiveWheelDialog::class.java.name)
        frag?.let { (it as LiveWheelDialog).updateLayoutVisibility() }
    }

    private fun setInLiveCallBtnState() {
        // The call button receives the current call settings and broadcaster from liveItem on the
        // main thread. The update is skipped when the fragment is not attached.
        if (isAdded) CoroutineScope(Dispatchers.Main).launch {
            (requireView().findViewById<FragmentContainerView>(ViewIds.oneOnOneCallFragment)).fragment.let { (it as InLIveCallInnerButtonFragment).setParams(liveItem.callSettings, liveItem.liveUser) }
        }
    }

    companion object {
        /**
         * The position is stored in the fragment arguments under "position", which the framework
         * restores when it recreates the fragment.
         */
        fun newInstance(position: Int): LiveBroadcastPlayerFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = LiveBroadcastPlayerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
