/*
 * Drives one page of a live-broadcast pager: it shows the stream's state, image and controls, and
 * runs the paid "wish bot" flow for the viewer. Stream data arrives in liveItem, either on first
 * setup or through fetchLiveItem. setupLiveContent then marks the stream as able to receive
 * truffles and calls setupLiveView, which starts the player and calls configureWishBot. The
 * wish-bot popup's buttons either send points or save a hide time in default preferences.
 * configureWishBot reads that hide time on later setups to keep the wish-bot panel hidden. Most
 * view changes are posted to the main thread and are skipped once the fragment is no longer added.
 */
package live.player

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.disposables.Disposable
import app.luckywheel.LiveWheelDialog
import app.luckywheel.LiveWheelDialog.WheelType
import com.squareup.picasso.Picasso
import com.galvivan.live.BuildConfig
import com.galvivan.live.R
import com.galvivan.live.live_elements.chat.chatentities.LiveChatMessage
import com.galvivan.live.live_elements.customviews.FollowButtonInVideo
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveMessage
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.extensions.fixMediaPath
import dialogs2.AlertDialogFragment
import dialogs2.LiveCallDialog
import imageloading.ImageLoader
import imageloading.MainCallback
import images.ImageUrlUtil
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DismissListener
import listeners.StartLiveCallback
import streaming.StreamAdapter

class LiveBroadcastPlayerFragment : LiveBaseFragment(), TextureView.SurfaceTextureListener {
  /**
   * Holds the last chat message while the wheel dialog is open; the dialog's dismiss listener
   * later replays it.
   */
  private var isChatOpen = false
  private var isAppInBackground: Boolean = false
  private var isPlayerPaused: Boolean = false
  private var isJoined: Boolean = false
  private var canReceiveTruffles: Boolean = false
  /**
   * Controls whether the low-latency label is shown, and then only in debug or "leo" builds.
   */
  private var isLowLatency: Boolean = false

  private lateinit var player: StreamAdapter
  /**
   * Reset to 0 by configureWishBot when the stream has no wish bot.
   */
  private var wishBotRemainingSeconds: Long = 0
  private var disposable: Disposable? = null

  private var lastChatMessage: LiveChatMessage? = null
  private var hideTimer2: Timer? = null
  private var autoHideTimer: Timer? = null
  private var toolTipDisplayer: ToolTipDisplayer? = null
  private var isCharityRoom: Boolean = false

  private var retryCount = 0
  private val hlsEnabled = true
  private var isCallRunning = false

  companion object {
    /**
     * The page index is stored under the "position" argument key.
     */
    fun newInstance(pageIndex: Int): LiveBroadcastPlayerFragment =
      LiveBroadcastPlayerFragment().apply {
        arguments =
          Bundle().apply {
            putInt("position", pageIndex)
          }
      }
  }

  /**
   * Does nothing if the fragment is detached, and runs its view changes on the UI thread, since
   * callers may come from background callbacks.
   */
  private fun setupLiveView() {
    if (isAdded) {
      requireActivity().runOnUiThread {
        binding.bottomContainer.visibility = VISIBLE
        binding.streamerInfo.visibility = GONE
        binding.liveControls.visibility = VISIBLE
        binding.placeholderView.visibility = GONE
        binding.statusOverlay.visibility = GONE

        // Starts the player only when it is not already playing, so repeated setup calls do not
        // restart playback.
        if (!player.isPlaying) {
          initExoPlayer()
        }

        // Runs after the overlays are switched, because the wish-bot panel sits inside the
        // now-visible live controls.
        configureWishBot()

        if (isLowLatency && (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "leo")) {
          binding.lowLatencyLabel.visibility = VISIBLE
          binding.lowLatencyLabel.text = LiveUtils.getLowLatencyText("")
        }
      }
    }
  }

  private fun configureWishBot() {
    // canReceiveTruffles is set only by setupLiveContent for a stream in the "live" state. Any
    // earlier call is therefore a no-op.
    if (canReceiveTruffles) {
      val user = myOwnLiveUser
      liveItem.user?.also { _ ->
        val wishAmount = user.wishAmount ?: "0"
        if (liveItem.wishBot == true) {
          if (wishAmount != "0") {
            // A non-zero value here is the time saved when the viewer dismissed the popup without
            // paying. It keeps the panel hidden for this user on every later setup, but the button
            // is still configured.
            if (defaultPrefs.getLong(
                "wheel_hide_time_" + user.getFormattedId(),
                0L,
              ) != 0L
            ) {
              pushLogFragment("=====> hiding fragment, defaultPrefs")
              binding.wishBotLayout.root.visibility = GONE
            }
            setupWishBotButton(wishAmount.toInt())
          }
        } else {
          binding.wishBotLayout.root.visibility = GONE
          wishBotRemainingSeconds = 0
        }
      }
    }
  }

  private fun showWheelMessage(message: LiveChatMessage) {
    // Only WHEEL_START messages that carry wheel data open a dialog; every other message is
    // ignored.
    if (message.type == LiveChatMessage.Type.WHEEL_START && message.wheelMessage != null) {
      val wheelMessage = message.wheelMessage
      val wheelValues = wheelMessage?.values!!
      // The wheel has to stop on the end value, so it is appended to the shown values
      val args = wheelMessage.values!! + wheelMessage.endValue
      val dialog =
        LiveWheelDialog.factory.create(
          wheelValues,
          message.liveid!!,
          WheelType.VIEWER,
          args,
        )
      dialog.dismissListener =
        object : DismissListener {
          override fun onDismiss() {
            // The buffered message is delivered at most once and then cleared. It is dropped
            // silently if the chat fragment is missing or detached.
            if (lastChatMessage != null) {
              getChatFragment()?.apply {
                if (isAdded) {
                  getChatFragment()?.apply { addChatMessage(lastChatMessage!!) }
                  lastChatMessage = null
                }
              }
            }
          }
        }
      dialog.showIfNotShown(childFragmentManager)
    } else {
      when (message.type) {
        else -> {}
      }
    }
  }

  private fun resetWheelState() {}

  private fun dismissWheelDialog() {
    // Looks up the dialog by its class-name tag in the activity's fragment manager and dismisses
    // it only if it is currently attached.
    val existingDialog =
      requireActivity()
        .supportFragmentManager
        .findFragmentByTag(LiveCallDialog::class.java.name)

    if (existingDialog != null) {
      (existingDialog as LiveCallDialog).dismiss()
    }
  }

  private fun setupUiClickListeners() {
    requireActivity().runOnUiThread {
      binding.streamerInfo.setOnClickListener {
        // Selecting the streamer is passed to the pager only when canInteract allows it.
        if (canInteract()) {
          livePagerFragment.onLiveUserSelected(liveItem, liveUser2)
        }
      }
    }
  }

  private fun showFollowTooltip() {
    if (isAdded) {
      // The tooltip displayer is created only once, so the follow tooltip is shown at most once
      // per fragment instance.
      if (toolTipDisplayer == null) {
        toolTipDisplayer =
          ToolTipDisplayer(
            requireActivity(),
            null,
            R.layout.popup_from_side,
            true,
          )

        toolTipDisplayer?.addTooltip(
          binding.followButton,
          "follow_on_live",
          "",
          null,
          false,
          -1,
          false,
          null,
        )

        if (toolTipDisplayer != null) {
          toolTipDisplayer!!.startDisplayingTooltips()
        }
      }
    }
  }

  private fun adjustLayoutWithFollowMargin() {
    val layoutParams = binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.bottomMargin = Util.dpToPx(5, requireContext())

    // Attach the button's end to the start of the trailing view
    val set = ConstraintSet()
    set.clone(binding.rootConstraintLayout)
    // Uses a 2 dp gap; the applyTo call is posted to the main coroutine dispatcher so it runs on
    // the UI thread.
    set.connect(
      binding.sideButton.id,
      7,
      binding.trailingView.id,
      6,
      LiveUtils.Companion.dpToPx(2, requireContext()),
    )
    CoroutineScope(Dispatchers.Main).launch {
      set.applyTo(binding.rootConstraintLayout)
    }
  }

  private fun applyDefaultLayoutMargins() {
    val layoutParams = binding.bottomContainer.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.bottomMargin = pageIndex

    // Attach the button's end to the parent's end
    val set = ConstraintSet()
    set.clone(binding.rootConstraintLayout)
    // Uses a 12 dp end margin to the parent edge, the layout used when there is no follow margin.
    set.connect(
      binding.sideButton.id,
      7,
      0,
      7,
      LiveUtils.Companion.dpToPx(12, requireContext()),
    )
    CoroutineScope(Dispatchers.Main).launch {
      set.applyTo(binding.rootConstraintLayout)
    }
  }

  private fun loadStreamImage() {
    if (isAdded) {
      val liveImagePath =
        liveItem.liveImg?.let {
          it.fixMediaPath()
        }
      if (!liveImagePath.isNullOrEmpty()) {
        requireActivity().runOnUiThread {
          // Checked again because the fragment can detach between posting this block and running
          // it.
          if (isAdded) {
            Log.d("LiveFragment", "setting stream image: $liveImagePath")
            // The same image is fetched twice: a 100-px variant for the small stream image and a
            // 150-px variant painted onto the texture view by ImageLoadListener.
            Picasso
              .get()
              .load(ImageUrlUtil.sizedImageUrl(liveImagePath, 100))
              .into(binding.streamImage)

            ImageLoader
              .getInstance()
              .loadImage(
                ImageUrlUtil.sizedImageUrl(liveImagePath, 150),
                ImageLoadListener(this),
              )
          }
        }
      }
    }
  }

  private fun fetchLiveItem() {
    // Requires liveItem.id to be non-null. On success the new item replaces liveItem and
    // onLiveItemUpdated runs; errors are ignored, so the old item stays.
    livePagerFragment.getLiveById(
      liveItem.id!!,
      object : StartLiveCallback {
        override fun onSuccess(liveItem2: LiveItem?) {
          if (isAdded && liveItem2 != null) {
            liveItem = liveItem2
            onLiveItemUpdated()
          }
        }

        override fun onError() {
        }
      },
    )
  }

  private fun setAspectRatio2(
    aspectRatioWidth: Int,
    aspectRatioHeight: Int,
  ) {
  }

  private fun setupWishBotButton(amount: Int) {
    // The button is hidden in picture-in-picture mode, but its click listener is still set.
    if (!isInPipMode()) {
      binding.wishBotLayout.wishBotButton.visibility = VISIBLE
    } else {
      binding.wishBotLayout.wishBotButton.visibility = GONE
    }

    binding.wishBotLayout.wishBotButton.setOnClickListener {
      val popupText = TranslatorHolder.translator("exclusive_popup_text")
      var showAction = true
      // Makes sure additional exists before the popup logic runs.
      if (myOwnLiveUser.additional == null) {
        myOwnLiveUser.additional = LiveUser.Additional()
      }
      val popupMessage: String
      // Four cases, each adding a different translated option to the popup text. A payer who has
      // spent less than the amount gets option 3 with the spent amount filled in. A payer who has
      // spent enough gets option 2 and only an OK button. A non-payer who has spent something gets
      // option 4 with the remainder: amount 100 and spent 30.0 give "70.0". Anyone else gets
      // option 1.
      if (liveItem.isWishBotPayer) {
        Log.d(
          "LiveBroadcastFragment",
          "amountSpentOnCurrentLive = " + liveItem.amountSpentOnCurrentLive + " points = " + amount,
        )
        if (liveItem.amountSpentOnCurrentLive < amount) {
          popupMessage = popupText +
            ("<$" + TranslatorHolder.translator("exclusive_popup_option_3") + "$>")
              .replace("<\$num\$>", liveItem.amountSpentOnCurrentLive.toString())
        } else {
          showAction = false
          popupMessage = popupText + "<$" + TranslatorHolder.translator("exclusive_popup_option_2") + "$>"
        }
      } else {
        popupMessage =
          if (liveItem.amountSpentOnCurrentLive > 0.0) {
            popupText +
              ("<$" + TranslatorHolder.translator("exclusive_popup_option_4") + "$>")
                .replace("<\$num\$>", (amount - liveItem.amountSpentOnCurrentLive).toString())
          } else {
            popupText + "<$" + TranslatorHolder.translator("exclusive_popup_option_1") + "$>"
          }
      }
      // With showAction false the dialog has a single "ok_wishbot_paid" button and no cancel
      // button. Otherwise it offers the action button plus a cancel button.
      val dialog =
        AlertDialogFragment.newInstance(
          TranslatorHolder.translator("exclusive_popup_title"),
          popupMessage,
          arrayListOf(
            if (showAction) {
              TranslatorHolder.translator("exclusive_popup_action")
            } else {
              TranslatorHolder.translator("ok_wishbot_paid")
            },
          ),
          if (showAction) TranslatorHolder.translator("exclusive_popup_cancel") else null,
          false,
          true,
        )
      dialog.setButtonListener(DialogButtonListener(showAction, this, amount, dialog))
      dialog.showDialog(parentFragmentManager)
    }
  }

  private fun processBotMessages(liveMessages: ArrayList<LiveChatMessage>?) {
    liveMessages?.forEach { message ->
      if (message.type == LiveChatMessage.Type.BOT) {
        when (message.messageData?.botType) {
          Bot.BotType.WISH -> {
          }

          else -> {}
        }
      }
    }
  }

  private fun handleKickMessage(message: LiveMessage) {
    // Each kicked entry that is not the viewer lowers the view counter, and VIP entries also lower
    // the VIP counter. Example: three other users, one a VIP, gives crrviews −3 and crrvip −1. If
    // the viewer's own id is found, the kick reason is shown and the method returns. Decrements
    // made before that point are kept, and updateCountersView is not reached.
    message.liveChatMessage?.kickManyObjectArray?.let { crownString ->
      for (bubble in crownString) {
        if (bubble.id == myOwnLiveUser.id) {
          showKickReason(message.kickreason)
          return
        } else {
          liveItem.counters?.let {
            it.crrviews--
            if (bubble.isVip) {
              it.crrvip--
            }
          }
        }
      }
    }
    updateCountersView()
  }

  private fun updateWishPaidUsersText() {
    Log.d(
      "WishBot",
      "setWishPaidUsersText wishBotRunning: " + isCallRunning + ", i wishBotRemainingSeconds(): " + remainingWishBotSeconds(),
    )
    // The panel text is filled only while a call is running and wish-bot time remains. In every
    // other case the paid wrapper is made INVISIBLE, which keeps its layout space, rather than
    // GONE.
    if (isCallRunning && remainingWishBotSeconds() > 0L) {
      CoroutineScope(Dispatchers.Main).launch {
        if (isAdded) {
          val sendText =
            binding.wishBotLayout
              .root
              .findViewById<View>(R.id.sendMoreText) as TextView
          val infoText =
            binding.wishBotLayout
              .root
              .findViewById<View>(R.id.sendInfoText) as TextView

          if (myOwnLiveUser.additional == null) {
            myOwnLiveUser.additional = LiveUser.Additional()
          }
          // Payers see the "already paid" text and no send prompt. Others see the remainder, for
          // example an asking price of 150 minus 50 spent, so 100 is formatted into
          // wish_send_part_1.
          if (liveItem.isWishBotPayer) {
            Log.d("WishBot", "Is entitled to stay for the stream")

            infoText.text = TranslatorHolder.translator("wish_already_paid")
            sendText.visibility = GONE
          } else {
            Log.d("WishBot", "Is not entitled to stay for the stream")

            sendText.visibility = VISIBLE
            // Whole amounts are shown without the ".0" suffix
            val partTwo =
              decimalFormat
                .format(
                  liveItem.wishBotAskingPrice - liveItem.amountSpentOnCurrentLive,
                )
                .replace(".0", "")
            sendText.text =
              TranslatorHolder
                .translator("wish_send_part_1")
                .replace("<\$num\$>", partTwo)
            infoText.text = TranslatorHolder.translator("wish_send_part_2")
          }

          if (!isInPipMode()) {
            binding.wishBotLayout.root.visibility = VISIBLE
            Log.d("WishBot", "alreadyPaidWrapper visibility = View.VISIBLE")
            binding.wishBotLayout.alreadyPaidWrapper
              .visibility = VISIBLE
          }
          // A click sends the full asking price, not the remainder shown in the text, and only if
          // liveItem.wishBot is non-null.
          binding.wishBotLayout.root.setOnClickListener {
            if (liveItem.wishBot != null) {
              sendPoints(liveItem.wishBotAskingPrice)
            }
          }
        }
      }
    } else {
      CoroutineScope(Dispatchers.Main).launch {
        if (isAdded) {
          Log.d("WishBot", "alreadyPaidWrapper visibility = View.INVISIBLE")
          binding.wishBotLayout
            .alreadyPaidWrapper
            .visibility = INVISIBLE
        }
      }
    }
  }

  private fun setupLiveContent(liveMessages: ArrayList<LiveChatMessage>?) {
    if (isAdded) {
      // Requires liveItem.liveUser to be non-null. It becomes liveUser2, which the follow button
      // and the streamer-info click handler use.
      val user = liveItem.liveUser!!
      liveUser2 = user
      bindCallerView()
      binding.followButton.setUser(liveUser2)
      binding.followButton.setFollowButtonInVideoListener(
        object : FollowButtonInVideo.FollowButtonListener {
          override fun onAction() {
            onFollowClicked()
          }
        },
      )

      // canReceiveTruffles must be set before setupLiveView, because configureWishBot inside it
      // returns early while the flag is false. Any state other than "live" shows the end screen
      // instead.
      if (liveItem.state == "live") {
        canReceiveTruffles = true
        setupLiveView()
        processBotMessages(liveMessages)
      } else {
        showLiveEndFragment2()
      }
    }
  }

  override fun onSurfaceTextureAvailable(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    return false
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }

  /**
   * Button 1 either sends the given points or records the current time under the user's
   * "wheel_hide_time_" key, which configureWishBot later reads. Either button dismisses the
   * dialog.
   */
  private class DialogButtonListener(
    private val isExclusive: Boolean,
    private val fragment: LiveBroadcastPlayerFragment,
    private val points: Int,
    private val dialog: AlertDialogFragment,
  ) : AlertDialogFragment.ButtonListener {
    override fun button1Pressed(message: String) {
      if (isExclusive) {
        fragment.sendPoints(points)
      } else {
        fragment.defaultPrefs
          .edit()
          .putLong("wheel_hide_time_" + fragment.myOwnLiveUser.getFormattedId(), System.currentTimeMillis())
          .apply()
      }
      dialog.dismiss()
    }

    override fun button2Pressed(message: String) {
      dialog.dismiss()
    }
  }

  private class ImageLoadListener(
    private val fragment: LiveBroadcastPlayerFragment,
  ) : MainCallback {
    override fun onSuccess(bitmap: Bitmap?) {
      // Results that arrive after the fragment detaches, or that have no bitmap, are dropped.
      if (!fragment.isAdded || bitmap == null) {
        return
      }
      CoroutineScope(Dispatchers.Main).launch {
        val textureView = fragment.binding.streamTextureView
        // lockCanvas returns null while the texture view has no surface, and in that case nothing
        // is drawn. Otherwise the bitmap is stretched to fill the whole canvas, ignoring its
        // aspect ratio.
        val canvas = textureView.lockCanvas() ?: return@launch
        canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
        textureView.unlockCanvasAndPost(canvas)
      }
    }

    override fun onError(errorDrawable: Drawable?) {}
  }

  override fun onLiveStatusUpdated() {
    super.onLiveStatusUpdated()

    // "ended" and "banned" both hide the bottom container and controls; any other state leaves
    // their visibility unchanged.
    when (liveItem.state.toString()) {
      "live" -> {
        binding.bottomContainer.visibility = VISIBLE
        binding.liveControls.visibility = VISIBLE
      }

      "ended" -> {
        binding.bottomContainer.visibility = GONE
        binding.liveControls.visibility = GONE
      }

      "banned" -> {
        binding.bottomContainer.visibility = GONE
        binding.liveControls.visibility = GONE
      }
    }
  }
}
