/*
 * Drives the setup screen a user sees before going live, uploading media or editing existing
 * content. It holds one BroadcastSettings object that dialogs, tag pickers and image broadcasts
 * all change in place; updateStartButtonState re-checks it after each change. setupViews loads
 * those settings, wires every control and then applies the per-mode layout. The go-live button's
 * action depends on streamingType: it can start a countdown, start an upload, hand off to a remote
 * broadcast or save edited content, mostly by calling into LiveBroadcastActivity. A local
 * broadcast receiver, registered only between onStart and onStop, delivers the image the user
 * picked.
 */
package live.player

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.BitmapUtils2
import app.ads.LiveUtils
import app.ads.TranslatorHolder
import app.dialog.AnimationQueue
import app.feed.TrackingHelper
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import helpers.OrientationHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galvivan.live.R
import com.galvivan.live.gui.activities.SetBotMessagesActivity
import com.galvivan.live.live_elements.activities.broadcast.LiveBroadcastActivity
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.entities.CallSettings
import com.galvivan.live.live_elements.entities.ColorPallet
import com.galvivan.live.live_elements.entities.Invited
import com.galvivan.live.live_elements.entities.LiveGoal
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.live_elements.settings.Bot
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.live_elements.settings.LiveConfiguration
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import dialogs2.AlertDialogFragment
import dialogs2.InviteMenuPopup
import dialogs2.LiveCallSettingsDialog
import dialogs2.LiveGoalSettingsDialog
import dialogs2.TopInfoDropDown
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.PreBroadcastBinding
import ui.tags.MyTagsFragment
import app.model.ErrorCode
import app.model.MediaSourceType
import listeners.BroadcastEventListener
import callbacks.StartLiveCallback

/**
 * The constructor takes the source type and an optional bundle and keeps both in the arguments;
 * loadBroadcastSettings reads "previousSettings" from that bundle, not from the framework's
 * savedInstanceState.
 */
class PreBroadcastFragment2() : Fragment() {
    // The arguments go into the fragment's arguments, so a fragment the manager recreates still has them.
    constructor(streamingType: MediaSourceType, savedState: Bundle?) : this() {
        arguments = Bundle().apply {
            putInt("streamingType", streamingType.value)
            putBundle("savedState", savedState)
        }
    }

    private val streamingType: MediaSourceType by lazy {
        MediaSourceType.fromValue(requireArguments().getInt("streamingType"))!!
    }
    private val savedState: Bundle? by lazy { arguments?.getBundle("savedState") }

    /**
     * Set in onCreateView, so any method that touches a view must run after the view has been
     * created.
     */
    lateinit var binding: PreBroadcastBinding

    /**
     * The single settings object the whole screen edits. It stays null until setupViews runs
     * loadBroadcastSettings, so earlier calls that use ?. on it do nothing.
     */
    var broadcastSettings: BroadcastSettings? = null
        private set

    /**
     * Callbacks to the host. onCountdownFinished is called from the countdown Timer's thread.
     * onStartRequested comes from the done button and onEditRequested from the close button.
     */
    interface StreamActionListener {
        fun onCountdownFinished()
        fun onStartRequested()
        fun onEditRequested()
    }

    /**
     * Used by the pay-to-view dialog to report the chosen price; a null price leaves the settings
     * unchanged.
     */
    interface PriceChangeListener {
        fun onPriceChanged(price: Int?, time: Int)
    }

    var actionListener: StreamActionListener? = null

    /**
     * Non-null only while a countdown is running; stopCountdown cancels it and clears it.
     */
    private var countdownTimer: Timer? = null
    /**
     * When true, goLive calls startLiveModeUpload and refreshUploadOption shows an image preview;
     * a failed image load in refreshImagePreview sets it back to false.
     */
    var liveMode = false
    private var imageUri: Uri? = null
    private var liveItem: LiveItem? = null
    /**
     * Records whether the item was already paid when applyLiveItem ran, so goLiveFromActivity can
     * track only a change from unpaid to paid.
     */
    private var isPayedItem = false
    /**
     * Once true, applyModeLayout does nothing and the image picker is told the upload is done.
     */
    private var uploadFinished = false
    var renderPending = false
    /**
     * Cleared in onDestroyView so that no cached views outlive the binding they came from.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Remaining countdown value. startCountdown sets it, and each timer tick counts it down on the
     * timer thread.
     */
    var countdownSeconds = 3
    /**
     * Tags the tag selector shows: the suggested tags plus any picked ones, each with its own
     * isSelected flag.
     */
    val selectedTags = ArrayList<HashTag>()

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is created; results go to onSettingsResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    /**
     * Listens for the "broadcastImageBroadcastTag" action, the same tag passed to
     * pickBroadcastImage, and reacts to the two kinds of extras the image flow sends.
     */
    private val imageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.extras != null) {
                // A "path" extra carries the final image. If its value is null the loader is
                // simply hidden and the settings keep their old image.
                if (intent.extras!!.containsKey("path")) {
                    if (intent.extras!!.getString("path") != null) {
                        // Saving the path before refreshImagePreview matters, because that method
                        // reads the image from the settings and shows the placeholder when it is
                        // empty.
                        broadcastSettings?.image = intent.extras!!.getString("path")!!

                        // isAdded is checked first so requireActivity is not called on a detached
                        // fragment.
                        if (isAdded && requireActivity() is LiveBroadcastActivity) {
                            (requireActivity() as LiveBroadcastActivity).pendingImageUrl = null
                        }
                        refreshImagePreview()
                    } else {
                        binding.imageLoader.visibility = View.GONE
                    }
                } else if (intent.extras!!.containsKey("startedUploadProcess")) {
                    Log.d("PreBroadcastFragment", "received startedUploadProcess")
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.camStills.visibility = View.GONE
                        binding.preStreamBroadcastImage.setImageDrawable(null)
                        binding.imageLoader.visibility = View.VISIBLE
                        binding.preStreamBroadcastImageMissing.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Checks connectivity first and shows the countdown only when online; otherwise it shows the
     * network-unreachable banner. If the fragment has been detached by the time the check returns,
     * activity is null and nothing happens.
     */
    private fun showCountdownOrConfigure(seconds: Int) {
        LiveUtils.checkOnline {
            activity?.runOnUiThread {
                if (it) scheduleCountdown(seconds) else TopInfoDropDown.showNetworkUnreachable(
                    requireActivity() as AppCompatActivity
                )
            }
        }
    }

    /**
     * Hands the current settings to the activity for a remote broadcast; when settings are null it
     * does nothing.
     */
    private fun openRemoteSettings() {
        broadcastSettings?.let {
            (requireActivity() as LiveBroadcastActivity).startExternalBroadcast(it)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private fun bindSaveClick() {
        binding.goLiveBtn.setOnClickListener { handleGoLiveClick(it) }
    }

    /**
     * Decides what "go live" means for each source type: ContentEditing saves the edited item,
     * Live counts down using the configured seconds, Remote opens the external broadcast, and the
     * remaining types start an upload.
     */
    private fun handleGoLiveClick(view: View) {
        when (streamingType) {
            MediaSourceType.ContentEditing -> goLiveFromActivity()
            MediaSourceType.Live -> showCountdownOrConfigure(
                LiveConfiguration.getInstance().countdownseconds
            )

            MediaSourceType.Remote -> openRemoteSettings()
            else -> goLive()
        }
    }

    private fun handleSwitch(view: View) {
        openBroadcastImagePicker()
    }

    private fun bindLiveOptions() {
        binding.preStreamBroadcastImageCard.setOnClickListener { handleSwitch(it) }
    }

    private fun bindCountdownOptions() {
        binding.preStreamCancel.setOnClickListener { handleCountdownClose(it) }
    }

    /**
     * Applies the mode-specific layout after setupViews has bound all controls, so hiding or
     * rebinding here overrides those defaults. It is skipped once an upload has finished.
     */
    private fun applyModeLayout() {
        if (uploadFinished) return

        when (streamingType) {
            MediaSourceType.ContentEditing -> {
                binding.priceBtn.visibility = View.VISIBLE
                hideLiveOptions()
            }

            MediaSourceType.Live -> {
                bindLiveOptions()
            }

            // Remote mode has no camera on this device, so the AR and flip buttons are hidden and
            // the bot and goal buttons are enlarged to 76dp to fill the space.
            MediaSourceType.Remote -> {
                bindLiveOptions()
                binding.goLiveText.text =
                    TranslatorHolder.getTranslator().invoke("golive_option_4")
                binding.goLiveImg.setImageResource(R.drawable.live_cam_remote)
                binding.arBtn.visibility = View.GONE
                binding.preStreamFlipCamera.visibility = View.GONE
                binding.botBtn.layoutParams =
                    binding.botBtn.layoutParams.apply {
                        height = Util.dpToPx(76, context)
                        width = Util.dpToPx(76, context)
                    }
                binding.goalBtn.layoutParams =
                    binding.goalBtn.layoutParams.apply {
                        height = Util.dpToPx(76, context)
                        width = Util.dpToPx(76, context)
                    }
            }

            // Upload mode shows pricing, hides invitations and live-only options, then lets
            // refreshUploadOption choose between the upload label and an image preview.
            MediaSourceType.Upload -> {
                binding.priceBtn.visibility = View.VISIBLE
                binding.inviteBtn.visibility = View.GONE
                binding.priceBtn.setOnClickListener { handlePriceClick(it) }
                refreshUploadOption()
                bindLiveOptions()
                hideLiveOptions()
            }

            else -> {}
        }
    }

    /**
     * Opens the activity's pay-to-view dialog with the current settings. Price 0 clears the label
     * instead of showing "0", and the start button state is re-checked on every callback.
     */
    private fun openPriceDialog() {
        (activity as LiveBroadcastActivity).showPayToViewDialog(liveMode, object : PriceChangeListener {
            override fun onPriceChanged(price: Int?, time: Int) {
                if (price != null) {
                    broadcastSettings?.payToViewAskingPrice = price

                    if (price != 0) {
                        binding.priceForImageText.text = price.toString()
                    } else {
                        binding.priceForImageText.text = ""
                    }
                }
                updateStartButtonState()
            }
        }, broadcastSettings)
    }

    private fun handlePriceClick(view: View) {
        openPriceDialog()
    }

    /**
     * Only an OK result with data is used; the launched activity must return both "bots" and
     * "streamThanksMessage", because both are read with non-null assertions.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                broadcastSettings?.bots = data.getParcelableArrayListExtra<Bot>("bots")!!
                broadcastSettings?.streamThanksMessage =
                    data.getParcelableExtra<Parcelable>("streamThanksMessage")!! as Bot
                refreshBotsState()
            }
        }
    }

    /**
     * Shows or hides every pre-stream control at once. The countdown hides them with it, and
     * closing the countdown brings them back.
     */
    private fun setOverlayVisibility(visibility: Int) {
        binding.closePreStream.visibility = visibility
        binding.inviteBtn.visibility = visibility
        binding.tagsFragment.visibility = visibility
        binding.controlsWrapper.visibility = visibility
        binding.preStreamBroadcastImageCard.visibility = visibility
        binding.goLiveBtn.visibility = visibility
        binding.preStreamFlipCamera.visibility = visibility
        binding.mandatoryFields.visibility = visibility
        binding.inLiveCallWrapper.visibility = visibility
    }

    /**
     * Makes the stills button visible and points it at the image picker. It is called whenever an
     * image has been shown.
     */
    private fun bindCamStillsClick() {
        binding.camStills.visibility = View.VISIBLE
        binding.camStills.setOnClickListener { handleImageClick(it) }
    }

    /**
     * Opens the stored imageUri in the activity's media preview; showImagePreview sets that URI.
     */
    private fun openLiveBroadcast(view: View) {
        (activity as LiveBroadcastActivity).openMediaPreview(imageUri.toString())
    }

    private fun handleImageClick(view: View) {
        openBroadcastImagePicker()
    }

    /**
     * Keeps useBots in line with whether bots are configured, so the flag never says true when no
     * bot is set up. The button colour follows the same check.
     */
    private fun refreshBotsState() {
        if (broadcastSettings?.areBotsConfigured() == true) {
            binding.botBtnOn.visibility = View.VISIBLE
            binding.botBtn.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.viewer_yellow)
            )
            broadcastSettings?.useBots = true
        } else {
            binding.botBtnOn.visibility = View.GONE
            binding.botBtn.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.pre_stream_element_bg)
            )
            broadcastSettings?.useBots = false
        }
    }

    /**
     * Binds the flip-camera control, which switches the camera through the activity.
     */
    private fun bindPriceClick() {
        binding.preStreamFlipCamera.setOnClickListener { handleLiveClick(it) }
    }

    /**
     * The start and go-live actions need both an image and at least one tag. Without them the
     * button is disabled and drawn at half opacity.
     */
    private fun updateStartButtonState() {
        if (hasImageAndTags()) {
            binding.goLiveBtn.isEnabled = true
            binding.goLiveBtn.alpha = 1f
        } else {
            binding.goLiveBtn.isEnabled = false
            binding.goLiveBtn.alpha = .5f
        }
    }

    private fun handleLiveClick(view: View) {
        // Calls switchCamera only when the host is a LiveBroadcastActivity; other hosts are
        // ignored.
        if (activity != null && activity is LiveBroadcastActivity) {
            (activity as LiveBroadcastActivity).switchCamera()
        }
    }

    /**
     * With no goal it shows the plain trophy and no highlight. Setting a goal switches to the "on"
     * trophy and the selected background.
     */
    private fun refreshGoalIcon() {
        if (broadcastSettings?.goal == null) {
            binding.goalOnImage.setImageResource(R.drawable.goal_trophy)
            binding.goalOn.visibility = View.GONE
            binding.goalBtnWrapper.setBackgroundResource(0)
        } else {
            binding.goalOnImage.setImageResource(R.drawable.goal_trophy_on)
            binding.goalOn.visibility = View.VISIBLE
            binding.goalBtnWrapper.setBackgroundResource(R.drawable.pre_stream_element_selected)
        }
    }

    /**
     * Also points the price button at the price dialog, so an image shown here can be priced. The
     * image is first checked on an IO coroutine, and Glide is then started on the main dispatcher
     * because it needs the main thread to bind to a view.
     */
    private fun loadImageInto(uri: Uri?) {
        binding.priceBtn.setOnClickListener { handlePriceClickAgain(it) }

        binding.preStreamBroadcastImage.visibility = View.VISIBLE
        binding.preStreamBroadcastImageMissing.visibility = View.GONE

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val isGif = uri?.let { BitmapUtils2.checkIfGif(requireActivity(), it) }
            if (isGif == true) {
                CoroutineScope(Dispatchers.Main).launch {
                    if (!isAdded || view == null) return@launch
                    Glide.with(requireContext()).load(uri).into(binding.preStreamBroadcastImage)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    if (!isAdded || view == null) return@launch
                    Glide.with(requireContext()).load(uri).into(binding.preStreamBroadcastImage)
                }
            }
        }
    }

    /**
     * Fills the "<$num$>" placeholder with the call price cut to a whole number; for example 12.9
     * shows as 12, and a missing price shows as 0.
     */
    private fun refreshOneOnOneLabel() {
        val enabled = broadcastSettings?.callSettings?.enabled == true
        if (enabled) {
            binding.inLiveCallPrice.visibility = View.VISIBLE
            binding.inLiveCallPrice.text =
                TranslatorHolder.getTranslator().invoke("oneonone_amount")
                    .replace("<\$num\$>", (broadcastSettings?.callSettings?.price ?: 0.0).toInt().toString())
            binding.inLiveCallLayout.setBackgroundResource(R.drawable.pre_stream_element_selected)
        } else {
            binding.inLiveCallPrice.visibility = View.GONE
            binding.inLiveCallLayout.setBackgroundResource(0)
        }
    }

    private fun handlePriceClickAgain(view: View) {
        openPriceDialog()
    }

    /**
     * Outside live mode it shows the upload label and icon; in live mode it shows the current
     * imageUri as a preview.
     */
    private fun refreshUploadOption() {
        if (!liveMode) {
            binding.priceForImageIcon.setImageResource(R.drawable.ic_pfv_icon_white)
            binding.goLiveText.text =
                TranslatorHolder.getTranslator().invoke("golive_option_3")
            binding.goLiveImg.setImageResource(R.drawable.ic_upload)
        } else {
            showImagePreview(imageUri)
        }
    }

    private fun bindInviteClick() {
        binding.inviteBtn.setOnClickListener { handleInviteClick(it) }
    }

    /**
     * Shows the invite menu. Choosing public clears the invite list, marks the stream as not
     * private and resets the button; choosing people opens the activity's settings dialog, which
     * later reports back through applyInvitedSettings.
     */
    private fun handleInviteClick(view: View) {
        val popup = InviteMenuPopup(requireActivity(), liveMode)
        popup.optionListener = (object : InviteMenuPopup.OptionListener {
            override fun onOptionSelected(optionId: Int) {
                when (optionId) {
                    R.id.invitePublicRow -> {
                        // Cached invite lists are dropped, so that a later switch back to private
                        // starts fresh.
                        if (requireActivity() is LiveBroadcastActivity) (requireActivity() as LiveBroadcastActivity).clearCachedLists()
                        binding.inviteBtnImg.setImageResource(R.drawable.invite_earth)
                        broadcastSettings?.invited = null
                        broadcastSettings?.isPrivate = false
                        binding.inviteBtnText.text =
                            TranslatorHolder.getTranslator().invoke("pre_live_permission_0")
                        popup.dismiss()
                    }

                    R.id.invitePeopleRow -> {
                        if (requireActivity() is LiveBroadcastActivity) (requireActivity() as LiveBroadcastActivity).showLiveSettingsDialog()
                        popup.dismiss()
                    }
                }
            }
        })
        popup.showAt(binding.inviteBtn)
    }

    /**
     * Returns false when settings are null; otherwise both the image path and the tag list must be
     * non-empty.
     */
    private fun hasImageAndTags(): Boolean {
        return (!broadcastSettings?.image.isNullOrEmpty()) && (broadcastSettings != null && !broadcastSettings?.tags.isNullOrEmpty())
    }

    /**
     * Clears only the selection flags; the list itself is kept so suggested tags stay visible.
     */
    private fun clearSelectedTags() {
        for (i in selectedTags.indices) {
            selectedTags[i].isSelected = false
        }
    }

    /**
     * Hides the camera-only controls for modes that do not stream from the device camera.
     */
    private fun hideLiveOptions() {
        binding.preStreamFlipCamera.visibility = View.GONE
        binding.arBtn.visibility = View.GONE
        binding.botBtn.visibility = View.GONE
        binding.goalBtn.visibility = View.GONE
    }

    private fun bindStartClick() {
        binding.updateSettingsDone.setOnClickListener { handleStartClick(it) }
    }

    /**
     * Re-checks the image and tags here, because the done button is not disabled the way the
     * go-live button is.
     */
    private fun handleStartClick(view: View) {
        if (hasImageAndTags() && actionListener != null) actionListener!!.onStartRequested()
    }

    private fun bindImageClick() {
        // The AR button is bound to the call toggle: it asks the activity, if it implements
        // BroadcastEventListener, to toggle the call on.
        binding.arBtn.setOnClickListener { handleCallClick(it) }
    }

    private fun handleCallClick(view: View) {
        val callback = requireActivity() as? BroadcastEventListener
        callback?.onCallToggle(true)
    }

    /**
     * Ensures the countdown view is built on the UI thread whatever thread the caller is on.
     */
    private fun scheduleCountdown(seconds: Int) {
        requireActivity().runOnUiThread { showCountdownView(seconds) }
    }

    private fun bindTagsClick() {
        // The bot button opens the bot-message screen, passing the current settings; the edited
        // bots come back through settingsLauncher.
        binding.botBtn.setOnClickListener { openBotMessages(it) }
    }

    private fun openBotMessages(view: View) {
        val intent = Intent(activity, SetBotMessagesActivity::class.java)
        intent.putExtra("broadcastSettings", broadcastSettings)
        settingsLauncher.launch(intent)
    }

    /**
     * Adds a tag for each suggested tag name stored in preferences. A tag starts selected only if
     * the settings already hold its text; after a fresh load the tag list is empty, so none are
     * selected.
     */
    private fun loadSuggestedTags() {
        val tags: List<String> =
            AppPreferences.getInstance().getStringList("suggestedLiveTags")
        selectedTags.addAll(tags.map {
            HashTag(
                it,
                true,
                UUID.randomUUID(),
                broadcastSettings?.tags?.contains(it) == true
            )
        })
    }

    private fun bindGoalClickListeners() {
        refreshGoalIcon()
        binding.goalBtn.setOnClickListener { handleGoalClick(it) }
    }

    private fun handleGoalClick(view: View) {
        openGoalDialog()
    }

    /**
     * The 1-on-1 call option is offered only for Live and Remote; every other mode hides it.
     */
    private fun bindCallOptions() {
        if (streamingType == MediaSourceType.Live || streamingType == MediaSourceType.Remote) {
            binding.inLiveCallWrapper.setOnClickListener { handleOneOnOneClick(it) }
            refreshOneOnOneLabel()
        } else {
            binding.inLiveCallWrapper.visibility = View.GONE
        }
    }

    private fun handleOneOnOneClick(view: View) {
        openOneOnOneDialog()
    }

    /**
     * Runs the whole setup in order. Settings must load first because every later step reads them,
     * and suggested tags must exist before the tag selector renders them. The mode layout runs
     * near the end so it can override the default bindings. ContentEditing skips the tag selector
     * and image preview because setLiveItem fills those from the edited item.
     */
    private fun setupViews() {
        if (!isAdded) return

        loadBroadcastSettings()
        loadSuggestedTags()
        if (streamingType != MediaSourceType.ContentEditing) {
            refreshTagSelector()
            refreshImagePreview()
        }
        bindImageClick()
        bindGoalClickListeners()
        refreshBotsState()
        bindTagsClick()
        updateStartButtonState()
        bindCountdownOptions()
        bindSaveClick()
        bindInviteClick()
        bindPriceClick()
        bindStartClick()
        applyModeLayout()
        bindCallOptions()

        binding.closePreStream.setOnClickListener { handleEditClick(it) }
    }

    private fun handleEditClick(view: View) {
        if (actionListener != null) actionListener!!.onEditRequested()
    }

    /**
     * Looks up the tag selector child fragment; if that lookup throws, the method returns and the
     * selector stays as it was.
     */
    @Suppress("UNCHECKED_CAST")
    private fun refreshTagSelector() {
        val fragment = try {
            binding.tagsFragment.getFragment<Fragment>()
        } catch (e: Exception) {
            return
        } as SelectedTagsFragment<HashTag>
        fragment.setUnselectedPallet(
            ColorPallet(
                R.drawable.tag_bg_unselected_live,
                R.color.white,
                R.drawable.tag_bg_unselected_live,
                R.drawable.tag_bg_unselected_live
            )
        )
        fragment.setSelectedPallet(
            ColorPallet(
                R.drawable.tag_bg_selected_live,
                R.color.prof_text_color_4,
                R.drawable.tag_bg_selected_live,
                R.drawable.tag_bg_selected_live
            )
        )
        fragment.setTags(selectedTags)
        // After the full tag list is set, the selected tags are merged in, so they show as chosen.
        fragment.mergeTags(selectedTags.filter { it.isSelected })
        fragment.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onAddClicked() {
                openTagPicker(fragment)
            }

            // Removes the first settings tag that matches case-insensitively, using the default
            // locale; for example removing "Music" also removes a stored "music".
            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                broadcastSettings?.tags?.let { existing ->
                    val match = existing.firstOrNull {
                        it.lowercase(Locale.getDefault()) ==
                            hashTag.text?.lowercase(Locale.getDefault()).toString()
                    }
                    if (match != null) {
                        existing.remove(match)
                    }
                }
                updateStartButtonState()
            }

            override fun onTagSelected(hashTag: BaseTag) {
                // Adds the tag text only when the exact text is not already in the settings, so
                // picking the same tag twice adds it once.
                if (broadcastSettings?.tags?.contains(hashTag.text) != true) {
                    broadcastSettings?.tags?.add(hashTag.text.toString())
                }
                updateStartButtonState()
            }
        })
        // Rendering is limited to one line, so it needs the root view's measured width. When no
        // width is known yet, it waits for a layout pass that has one and removes the listener
        // after rendering once.
        if (binding.root.measuredWidth > 0) {
            fragment.renderTags(tagXVisible = false, addButtonResourceId = R.drawable.ic_more_tags_hollow)
        } else {
            // Tags can only be laid out once the root view has been measured
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isAdded && binding.root.measuredWidth > 0) {
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        fragment.renderTags(tagXVisible = false, addButtonResourceId = R.drawable.ic_more_tags_hollow)
                    }
                }
            })
        }
    }

    private fun handleProfileClick(view: View) {
        if (requireActivity() is LiveBroadcastActivity) {
            (requireActivity() as LiveBroadcastActivity).showLiveSettingsDialog()
        }
    }

    /**
     * Opens the call settings dialog with the current values, defaulting to off and price 0.0. On
     * confirm it creates CallSettings if missing, stores both values and refreshes the label.
     */
    private fun openOneOnOneDialog() {
        val dialog = LiveCallSettingsDialog.newInstance(
            broadcastSettings?.callSettings?.enabled ?: false,
            broadcastSettings?.callSettings?.price ?: 0.0
        )
        dialog.setListener(object : LiveCallSettingsDialog.SettingsListener {
            override fun onConfirm(enableOneOnOneCalls: Boolean, price: Double) {
                if (broadcastSettings?.callSettings == null)
                    broadcastSettings?.callSettings = CallSettings()

                broadcastSettings?.callSettings?.enabled = enableOneOnOneCalls
                broadcastSettings?.callSettings?.price = price
                refreshOneOnOneLabel()
            }
        })
        dialog.show(parentFragmentManager, "InLiveCallDialog")
    }

    /**
     * A null goal from the dialog removes the goal; refreshGoalIcon then shows the off state.
     */
    private fun openGoalDialog() {
        val dialog: LiveGoalSettingsDialog =
            LiveGoalSettingsDialog.newInstance(broadcastSettings?.goal, false, false)
        dialog.listener = (object : LiveGoalSettingsDialog.GoalListener {
            override fun onSaved(goal: LiveGoal?) {
                broadcastSettings?.goal = goal
                refreshGoalIcon()
            }
        })
        dialog.showIfNotAdded(parentFragmentManager)
    }

    /**
     * Animates the switch from the setup controls to the countdown views and then starts the
     * timer.
     */
    private fun showCountdownView(seconds: Int) {
        androidx.transition.TransitionManager.beginDelayedTransition(
            binding.root,
            androidx.transition.AutoTransition()
        )
        binding.preStreamText1.visibility = View.VISIBLE
        binding.preStreamCount.visibility = View.VISIBLE
        binding.preStreamCancel.visibility = View.VISIBLE
        setOverlayVisibility(View.GONE)
        startCountdown(seconds)
    }

    /**
     * Saves the edited item through the activity and closes it. This returns with nothing done
     * when the host is not a LiveBroadcastActivity or settings are missing. Screen orientation
     * comes from the device rotation.
     */
    private fun goLiveFromActivity() {
        val activity = requireActivity() as? LiveBroadcastActivity ?: return
        val settings = broadcastSettings ?: return
        val id = liveItem?.id.toString()
        val wishBot = liveItem?.wishBot
        val orientation =
            OrientationHelper.toOrientation(activity.displayRotation)
        activity.saveContentSettings(
            id,
            settings,
            wishBot,
            orientation,
            object : StartLiveCallback {
                override fun onSuccess(liveItem: LiveItem?) {
                    // Tracks the paid-content event only when an unpaid item has become paid;
                    // items that were already paid are not tracked again.
                    if (!isPayedItem && liveItem != null && liveItem.isPayed) {
                        TrackingUtils.trackProfilePaidContentConfiguredEvent(
                            liveItem,
                            ErrorCode.Success.value
                        )
                    }
                    val result = Intent()
                    result.putExtra("liveItem", liveItem)
                    // Gives the saved item back to the caller as an OK result before finishing.
                    // The error path finishes without setting any result.
                    this@PreBroadcastFragment2.activity?.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }

                override fun onError() {
                    TrackingUtils.trackProfilePaidContentConfiguredEvent(
                        getLiveItem(),
                        ErrorCode.GeneralError.value
                    )
                    activity.finish()
                }
            }
        )
    }

    fun getLiveItem(): LiveItem? = liveItem

    /**
     * Stores the item and copies its values into the settings and views; the view must already
     * exist, because applyLiveItem writes to binding.
     */
    fun setLiveItem(liveItem: LiveItem?) {
        this.liveItem = liveItem
        applyLiveItem(liveItem)
    }

    /**
     * Copies image, tags, privacy and price from the item into the settings, then picks the
     * preview style. Photos get the large preview, and other items get the inline image plus the
     * stills button. The item must be non-null, because it is asserted before its type is checked.
     */
    private fun applyLiveItem(liveItem: LiveItem?) {

        // The image is overwritten even when the item has none, which leaves the settings without
        // an image and the go-live button disabled.
        broadcastSettings?.image = liveItem?.liveImg

        liveItem?.tags?.let { tags ->
            broadcastSettings?.tags = tags
        }
        broadcastSettings?.isPrivate = liveItem?.isPrivate ?: false
        liveItem?.record?.payToViewAskingPrice?.let { price ->
            val value = price.toInt()
            broadcastSettings?.payToViewAskingPrice = value
        }
        liveItem?.tags?.let { selectTags(it) }

        if (liveItem!!.isPhoto) {
            showImagePreview(Uri.parse(liveItem.liveImg?.fixMediaPath(200)))
            binding.goLiveText.text =
                TranslatorHolder.getTranslator().invoke("golive_option_7")
        } else {
            loadImageInto(Uri.parse(liveItem.liveImg?.fixMediaPath(200)))
            binding.goLiveText.text =
                TranslatorHolder.getTranslator().invoke("golive_option_6")
            binding.priceForImageIcon.setImageResource(R.drawable.ic_pfv_icon_white)
            bindCamStillsClick()
        }
        // A price shows on the label only when it is above zero; for example 0 leaves the label as
        // it was, and 5 shows "5".
        liveItem.record?.payToViewAskingPrice?.let { price ->
            val value = price.toInt()
            if (value > 0) binding.priceForImageText.text = value.toString()
        }

        binding.goLiveImg.setImageResource(R.drawable.ic_upload)

        // For a private item the invite control stops offering the public/people menu and opens
        // the settings dialog directly.
        if (liveItem.isPrivate) {
            binding.inviteBtnImg.setImageResource(R.drawable.invite_people)
            binding.inviteBtnText.text =
                TranslatorHolder.getTranslator().invoke("pre_live_permission_1")
            binding.inviteArrow.visibility = View.GONE
            binding.inviteBtn.setOnClickListener { handleProfileClick(it) }
        }
        isPayedItem = this.liveItem?.isPayed ?: false
    }

    /**
     * Restores settings passed in the constructor bundle when present. Otherwise it takes the
     * stored preferences object, or new settings if there is none, never records, and clears image
     * and tags so each new session starts without them.
     */
    private fun loadBroadcastSettings() {
        Log.d("PreBroadcastFragment2", "loadBroadcastSetting")
        if (savedState != null && savedState!!.containsKey("previousSettings")) {
            Log.d("PreBroadcastFragment2", "previousInstanceState is not null")
            this.broadcastSettings = savedState?.getParcelable("previousSettings")
        } else {
            val loadedSettings: BroadcastSettings =
                AppPreferences.getInstance().getObject("11163", BroadcastSettings::class.java)
                    ?: BroadcastSettings()
            broadcastSettings = loadedSettings
            loadedSettings.recordDuration = BroadcastSettings.RecordedSaveDuration.NEVER
            broadcastSettings?.image = null
            broadcastSettings?.tags = ArrayList()
        }
    }

    /**
     * Does nothing if the fragment is detached. A null effect shows the plain AR icon with 7dp
     * padding; otherwise it shows the "masks on" icon flush with its bounds, plus an indicator.
     */
    fun updateEffectButton(effectUri: String?) {
        if (!isAdded) {
            return
        }
        if (effectUri == null) {
            val padding = Util.dpToPx(7, requireContext())
            binding.arBtnImage.setImageResource(R.drawable.ar_btn)
            binding.arBtnImage.setPadding(padding, padding, padding, padding)
            binding.arBtnOn.visibility = View.GONE
        } else {
            binding.arBtnImage.setImageResource(R.drawable.masks_on)
            binding.arBtnImage.setPadding(0, 0, 0, 0)
            binding.arBtnOn.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when a running countdown was cancelled, so callers can tell whether there
     * was one to stop.
     */
    fun stopCountdown(): Boolean {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
            return true
        }

        return false
    }

    /**
     * Stores the URI that goLive and the media preview later use, switches the image card to its
     * large 343x220dp layout and then loads the image. In ContentEditing the stills button is not
     * rebound here.
     */
    fun showImagePreview(uriPath: Uri?) {
        imageUri = uriPath
        binding.preStreamBroadcastImageCard.radius = 8F
        binding.preStreamBroadcastImage.radius = 8F
        binding.preStreamBroadcastImageCard.setCardBackgroundColor(resources.getColor(R.color.header_text, null))
        binding.preStreamBroadcastImageCard.layoutParams =
            binding.preStreamBroadcastImageCard.layoutParams.apply {
                this.width = Util.dpToPx(343, context)
                this.height = Util.dpToPx(220, context)
            }
        if (streamingType != MediaSourceType.ContentEditing) {
            bindCamStillsClick()
        }
        binding.goLiveText.text = TranslatorHolder.getTranslator().invoke("golive_option_5")
        binding.goLiveImg.setImageResource(R.drawable.ic_image)
        binding.preStreamBroadcastImage.setOnClickListener { openLiveBroadcast(it) }
        binding.preStreamBroadcastImage.setPadding(2, 2, 2, 2)
        binding.priceForImageIcon.setImageResource(R.drawable.shell_white)
        loadImageInto(uriPath)
    }

    /**
     * With no image, the placeholder is shown and the method stops. Otherwise Glide preloads the
     * image, with no target view, so the listener callbacks are where the result is shown.
     */
    fun refreshImagePreview() {
        if (broadcastSettings?.image.isNullOrEmpty()) {
            binding.camStills.visibility = View.GONE
            binding.preStreamBroadcastImage.visibility = View.GONE
            binding.preStreamBroadcastImageMissing.visibility = View.VISIBLE
            return
        }

        binding.imageLoader.visibility = View.VISIBLE
        binding.preStreamBroadcastImageMissing.visibility = View.GONE

        Glide.with(this).load(broadcastSettings?.image!!.fixMediaPath())
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // View changes are moved to the main dispatcher before the options and stills
                    // button are rebound and the start button is re-checked.
                    CoroutineScope(Dispatchers.Main).launch {
                        bindLiveOptions()
                        bindCamStillsClick()
                        binding.imageLoader.visibility = View.GONE
                        binding.preStreamBroadcastImage.visibility = View.VISIBLE
                        binding.preStreamBroadcastImage.setImageDrawable(resource)
                        updateStartButtonState()
                        renderPending = false
                    }

                    // Returning false lets Glide finish its own handling of the request after this
                    // listener.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A failed load after the fragment is detached is ignored, because the
                    // fallback below needs requireContext.
                    if (!isAdded) return false

                    // After a failure the screen leaves live mode and tries the default broadcast
                    // image saved on the device. If that file cannot be read, a network error
                    // dialog is shown instead.
                    liveMode = false
                    // Fall back to the default image stored on the device
                    val drawable = Drawable.createFromPath(
                        SdCardManager.getInstance(requireContext())
                            .getDefaultBroadcastImagePath()
                    )

                    CoroutineScope(Dispatchers.Main).launch {
                        if (drawable != null) {
                            bindLiveOptions()
                            bindCamStillsClick()
                            binding.preStreamBroadcastImage.visibility = View.VISIBLE
                            binding.preStreamBroadcastImage.setImageDrawable(drawable)
                        } else {
                            AlertDialogFragment.showNetworkError(parentFragmentManager)
                        }
                        binding.imageLoader.visibility = View.GONE
                        updateStartButtonState()
                    }
                    return false
                }
            }).preload()
    }

    /**
     * Passes the receiver's action tag, so the chosen image comes back through imageReceiver. The
     * second argument is false once the upload has finished.
     */
    private fun openBroadcastImagePicker() {
        if (activity != null && activity is LiveBroadcastActivity) {
            (activity as LiveBroadcastActivity).pickBroadcastImage("broadcastImageBroadcastTag", !uploadFinished)
        }
    }

    /**
     * Runs a fixed-rate Timer with a 600ms first delay and ticks every 1100ms. With 3 seconds the
     * label starts at "3"; the posted updates show 3, 2 and 1 while counting down to zero. The
     * tick that then sees zero sets animation suppression from the settings, stops the timer and
     * calls onCountdownFinished on the timer thread.
     */
    private fun startCountdown(seconds: Int) {
        TrackingHelper.trackScreen("Live Countdown")
        countdownSeconds = seconds
        binding.preStreamCount.text = seconds.toString()
        countdownTimer = Timer()
        countdownTimer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // The label update runs on the UI thread
                if (countdownSeconds != 0) {
                    val value = countdownSeconds--
                    binding.preStreamCount.post { binding.preStreamCount.text = String.format(value.toString()) }
                } else {
                    AnimationQueue.setSuppressed(broadcastSettings?.blockAnimations == true)
                    stopCountdown()
                    if (actionListener != null) {
                        actionListener!!.onCountdownFinished()
                    }
                }
            }
        }, 600L, 1100L)
    }

    /**
     * Reverses showCountdownView: the countdown views are hidden with an animation, the setup
     * controls come back and the timer is cancelled.
     */
    private fun handleCountdownClose(view: View) {
        androidx.transition.TransitionManager.beginDelayedTransition(
            binding.root,
            androidx.transition.AutoTransition()
        )
        binding.preStreamText1.visibility = View.GONE
        binding.preStreamCount.visibility = View.GONE
        binding.preStreamCancel.visibility = View.GONE
        setOverlayVisibility(View.VISIBLE)
        stopCountdown()
    }

    /**
     * The flag is set even when detached, so later layout passes skip applyModeLayout. For Remote
     * it reapplies tags and the image from the settings, then posts the done-state layout to the
     * done button's queue.
     */
    fun onUploadFinished() {
        uploadFinished = true

        if (!isAdded) {
            return
        }

        if (streamingType == MediaSourceType.Remote) {
            broadcastSettings?.tags?.let { selectTags(it) }
            loadImageInto(Uri.parse(broadcastSettings?.image?.fixMediaPath(200)))
        }

        binding.updateSettingsDone.post { showControlsAfterCountdown(this) }
    }

    /**
     * A null invite, or one with no followers, no payers and no individuals or groups, counts as
     * public. In that case invited is stored as null, not as an empty object, and the stream is
     * marked not private. Any other audience makes the stream private.
     */
    fun applyInvitedSettings(invited: Invited?) {
        broadcastSettings?.invited = invited

        if (invited == null || (!invited.followers && !invited.payers && (invited.individuals.isNullOrEmpty() && invited.groups.isNullOrEmpty()))) {
            binding.inviteBtnImg.setImageResource(R.drawable.invite_earth)
            binding.inviteBtnText.text =
                TranslatorHolder.getTranslator().invoke("pre_live_permission_0")
            broadcastSettings?.invited = null
            broadcastSettings?.isPrivate = false
            updateStartButtonState()
            return
        }

        binding.inviteBtnImg.setImageResource(R.drawable.invite_people)
        binding.inviteBtnText.text =
            TranslatorHolder.getTranslator().invoke("pre_live_permission_1")

        broadcastSettings?.isPrivate = true
        updateStartButtonState()
    }

    /**
     * Clears every selection flag, then selects each given tag. It matches by HashTag equality
     * against a tag built from the text alone, and puts unknown tags at the front of the list; the
     * selector is then redrawn.
     */
    fun selectTags(tags: ArrayList<String>) {
        clearSelectedTags()

        for (i in tags.indices) {
            val index = selectedTags.indexOf(HashTag(tags[i]))
            if (index != -1) {
                selectedTags[index].isSelected = true
            } else {
                val newTag = HashTag(tags[i]).apply { isSelected = true }
                selectedTags.add(0, newTag)
            }
        }
        refreshTagSelector()
    }

    /**
     * Does nothing without settings, an image and tags. Otherwise it picks the first source that
     * applies: live-mode upload, then the stored imageUri, then a "uri" extra on the activity's
     * intent. A non-Uri extra is sent as null, and when none applies nothing starts.
     */
    private fun goLive() {
        if (broadcastSettings == null) {
            return
        } else if (hasImageAndTags()) {
            if (liveMode) {
                (requireActivity() as LiveBroadcastActivity).startLiveModeUpload(broadcastSettings!!)
            } else if (!imageUri?.toString().isNullOrEmpty()) {
                (requireActivity() as LiveBroadcastActivity).startUpload(
                    broadcastSettings!!,
                    imageUri,
                    true
                )
            } else if (requireActivity().intent.extras != null && requireActivity().intent.extras!!.containsKey(
                    "uri"
                )
            ) {
                val uriFromActivity = requireActivity().intent.extras?.get("uri")
                (requireActivity() as LiveBroadcastActivity).startUpload(
                    broadcastSettings!!,
                    if (uriFromActivity is Uri) (uriFromActivity) else null,
                    true
                )
            }
        }
    }

    /**
     * Inflates the binding that every other method reaches through the lateinit binding property.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PreBroadcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        Log.d("PreBroadcastFragment2", "onDestroyView")
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The receiver is registered only while the fragment is started, so image results that arrive
     * while it is stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            imageReceiver,
            IntentFilter("broadcastImageBroadcastTag")
        )
        Log.d("PreBroadcastFragment", "registered streamImageBroadcastReceiver")
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(imageReceiver)
        Log.d("PreBroadcastFragment", "unregistered streamImageBroadcastReceiver")
    }

    /**
     * Setup waits until the view exists, because setupViews writes to binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("PreBroadcastFragment2", "onViewCreated: ")
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Puts the screen in its after-upload state: only the done button can act, close and go-live
     * stay invisible and disabled but keep their space, and invites are dimmed when no audience
     * was chosen.
     */
    private fun showControlsAfterCountdown(fragment: PreBroadcastFragment2) {
        fragment.binding.updateSettingsDone.visibility = View.VISIBLE
        fragment.binding.preStreamCount.visibility = View.GONE
        fragment.binding.preStreamText1.visibility = View.GONE
        fragment.binding.preStreamCancel.visibility = View.GONE
        fragment.setOverlayVisibility(View.VISIBLE)
        fragment.binding.closePreStream.visibility = View.INVISIBLE
        fragment.binding.closePreStream.isEnabled = false
        fragment.binding.goLiveBtn.visibility = View.INVISIBLE
        fragment.binding.goLiveBtn.isEnabled = false
        if (fragment.broadcastSettings?.invited == null) {
            fragment.binding.inviteBtn.alpha = 0.5f
            fragment.binding.inviteBtn.isEnabled = false
        }
    }

    /**
     * Opens the tag picker with the current settings tags. When it closes, those tags and the
     * displayed list are rebuilt from scratch, so tags the user dropped do not linger.
     */
    fun openTagPicker(selectedTagsFragment: SelectedTagsFragment<HashTag>) {
        val dialog = MyTagsFragment.newInstance(
            true,
            false,
            MyTagsFragment.TagsFragmentType.NOT_FROM_SETTINGS,
            broadcastSettings?.tags,
            false
        )
        dialog.setOnDoneClickedListener(object : MyTagsFragment.OnDoneClickedListener {
            override fun onDoneClicked(selectedHashTags: ArrayList<HashTag>, notifyWhenLive: Boolean) {
                broadcastSettings?.tags?.clear()
                selectedTags.clear()
                // Suggested tags are reloaded first, so picked tags that match them mark those
                // entries selected and do not add duplicates.
                selectedTags.addAll(
                    AppPreferences.getInstance().getStringList("suggestedLiveTags")!!
                        .map { HashTag(it, true, UUID.randomUUID()) })

                for (i in selectedHashTags.indices) {
                    selectedHashTags[i].colorPallet = null
                    selectedHashTags[i].isSelected = true
                    // Each picked tag's text is added to the settings, and the tag is appended to
                    // the displayed list only if no suggested entry has the same text.
                    broadcastSettings?.tags?.add(selectedHashTags[i].text!!.toString())
                    var found = false
                    for (j in selectedTags.indices) {
                        val selTag = selectedTags[j]
                        if (selTag.text == selectedHashTags[i].text) {
                            selTag.isSelected = true
                            found = true
                        }
                    }
                    if (!found) {
                        selectedTags.add(selectedHashTags[i])
                    }
                }
                selectedTagsFragment.mergeTags(selectedHashTags)
                selectedTagsFragment.renderTags(tagXVisible = false, addButtonResourceId = R.drawable.ic_more_tags_hollow)
                updateStartButtonState()
            }
        })
        dialog.show(parentFragmentManager, MyTagsFragment::class.java.simpleName)
    }

}

// Views of pre_broadcast under the names this fragment uses.
private val PreBroadcastBinding.goalOnImage get() = goalBtnImage
private val PreBroadcastBinding.priceForImageIcon get() = priceForLiveItem
