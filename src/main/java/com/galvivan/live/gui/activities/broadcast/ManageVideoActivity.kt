/*
 * Shows and edits one recorded live item, either a video or a photo, and hands the edited item
 * back to the caller as the activity result. The item is fetched through the view model using the
 * "liveItemId" extra. When it arrives it is held in liveItem, and setupViews fills in the
 * counters, approval state, price, tags, description and cover image. Each edit changes that
 * shared object and is saved through liveRepository.updateLive. A new cover goes camera or
 * gallery, then the crop screen, then applyCroppedImage, and is only uploaded when the user
 * leaves. The back press is the single exit path: it may upload first, then calls saveAndExit,
 * which clears saveOnExit and re-enters the back press to finish. All views are looked up through
 * getCachedView.
 */
package com.galvivan.live.gui.activities.broadcast

import dialogs2.AlertDialogFragment
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.colors.ColorPalettes
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.customviews.CounterEditText
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoItalic
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.live_elements.customviews.OutlineTextViewFontAwesomeSolid
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.live_elements.entities.BaseTag
import com.galvivan.live.live_elements.entities.ColorPallet
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PlayStreamParams
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.models.appmodel.LiveSettings
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.BroadcastUtils
import com.galvivan.live.util.DateUtil
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.KeyboardChangeHelper
import com.galvivan.live.util.ToolTipDisplayer
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.api.ServerApi
import app.api.AppComponentHolder
import dialogs.MediaType2
import dialogs.PpvPriceDialog
import dialogs.GeneralPopupDialog
import externalcontent.ExternalContentManager
import app.ads.LiveUtils
import helpers.ImageChecker
import app.ads.PermissionManager
import app.ads.translate
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.live.broadcast.AppModelManager
import app.live.broadcast.BroadcastFlowManager
import app.live.broadcast.SdCardManager
import app.live.broadcast.ShareLauncher
import app.live.broadcast.StreamPlayerLauncher
import app.model.TextFieldType
import callbacks.ActionCallback
import gui.chat.actions.ActivityNavigator
import live.player.PreBroadcastFragment2
import app.repositories.LiveRepository
import ui.tags.MyTagsFragment
import app.inject.GetLiveByIdViewModel

class ManageVideoActivity : BaseActivity() {
    /**
     * Stays null until the view model delivers an item, and nearly every method returns early
     * while it is null. Every later mutation and save goes through this one shared instance.
     */
    private var liveItem: LiveItem? = null
    /**
     * The tags shown in SelectedTagsFragment; syncItemTags copies their texts back into
     * liveItem.tags.
     */
    private var hashTags: ArrayList<HashTag>? = null
    /**
     * True while a cover upload is running; onBackPressed ignores presses until the upload
     * callback clears it.
     */
    private var uploading: Boolean = false
    /**
     * Path of a cropped cover that has been written to disk but not uploaded yet. While it is
     * non-null, the next back press uploads it before saving; a successful upload clears it.
     */
    private var localImagePath: String? = null
    @Inject
    lateinit var liveRepository: LiveRepository
    private val viewModel: GetLiveByIdViewModel by viewModels()
    /**
     * Updated both from the return value of UtilsV2.checkBadWords and from its completion
     * callbacks.
     */
    private var badWordsFound: Boolean = false
    /**
     * When true, saveAndExit adds the item's id to the result under "deletedItems".
     */
    private var itemDeleted: Boolean = false
    /**
     * Read once when the activity is constructed and written back by saveAndExit through
     * Util.setMyUser.
     */
    private val currentUser: User = Util.getMyUser()
    /**
     * One Timer for the whole activity, shared by every countdown task that startSaveCountdown
     * schedules.
     */
    private val timer = Timer()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ppVideoSettings: LiveSettings.PPVideoSettingsModel
    private val permissionHelper = PermissionManager(this)
    private val tooltipDisplayer = ToolTipDisplayer(this, null)
    private var mediaType: MediaType2 = MediaType2.VIDEO

    /**
     * Injection runs when the object is constructed, so liveRepository is set before any lifecycle
     * callback or listener uses it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Maps view ids to views already found, so repeated getCachedView calls skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Cleared once the item has been saved so that the next back press leaves the screen
    private var saveOnExit: Boolean = true

    // Set once editDescription has registered its keyboard listener on the root view
    private var descriptionKeyboardListenerAdded: Boolean = false

    /**
     * Setter for badWordsFound, which is also set from the bad-word checks inside this class.
     */
    fun setBadWordsFound(badWordsFound: Boolean) {
        this.badWordsFound = badWordsFound
    }

    /**
     * The first lookup for an id uses findViewById and caches the view only if one was found. A
     * missing id reaches the !! and throws NullPointerException. This only works after
     * setContentView, and a cached view is returned even if the layout is later replaced.
     */
    private fun getCachedView(id: Int): View {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v!!
    }

    /**
     * Exposes the shared tooltip displayer; bindPayControls uses it for the pay-button tour
     * tooltip.
     */
    fun getTooltipDisplayer(): ToolTipDisplayer {
        return tooltipDisplayer
    }

    /**
     * Called from the upload callbacks to clear the flag that blocks back presses.
     */
    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
    }

    /**
     * Returns VIDEO until setupViews switches it to IMAGE for photo items.
     */
    fun getMediaType(): MediaType2 {
        return this.mediaType
    }

    /**
     * Read-only view of badWordsFound.
     */
    val isBadWordsFound: Boolean
        get() = this.badWordsFound

    /**
     * Called after a publish request. On success it sets both isRecordApproved and wasApproved,
     * saves the item on GlobalScope and redraws. onError leaves the item unchanged.
     */
    val approveListener: BroadcastUtils.PublishVideoCallListener = object : BroadcastUtils.PublishVideoCallListener {
        override fun onError() {
        }

        // The item is changed in memory before the save is launched, so updateItemViews already
        // sees the new state even if the save has not finished.
        override fun onSuccess() {
            this@ManageVideoActivity.liveItem?.let { item ->
                item.isRecordApproved = true
                item.wasApproved = true
                GlobalScope.launch { liveItem?.let { liveRepository.updateLive(it) } }
                updateItemViews()
            }
        }
    }

    /**
     * Called after an unpublish request. It clears only isRecordApproved and leaves wasApproved
     * set, so updateItemViews then shows the "hidden" label with the white overlay.
     */
    val unapproveListener: BroadcastUtils.PublishVideoCallListener = object : BroadcastUtils.PublishVideoCallListener {
        override fun onError() {
        }

        override fun onSuccess() {
            this@ManageVideoActivity.liveItem?.let { item ->
                item.isRecordApproved = false
                GlobalScope.launch { liveItem?.let { liveRepository.updateLive(it) } }
                updateItemViews()
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Every picture source ends in openImageCropper with a
     * source label. The 6599 branch is the cropper's own result, which decodes the crop and
     * applies it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                123 -> {
                    val extras = data?.extras!!
                    var imageUri: String? = extras.getString("file_path")
                    if (imageUri != null && !imageUri.startsWith("http")) {
                        imageUri = "file://$imageUri"
                    }
                    openImageCropper(Uri.parse(imageUri!!), "truffleGallery")
                }
                // Matches the request code passed to openCamera in onReadyForCalls. The photo is
                // read from the temp image file the camera wrote, not from the returned intent.
                3265 -> {
                    val imageUri = Uri.parse("file://" + SdCardManager.getInstance(applicationContext).getTempImageFile().absolutePath)
                    openImageCropper(imageUri, "camera")
                }
                // Matches the request code used by openPhoneGallery. The picked URI comes from
                // data.data and throws if it is absent.
                6598 -> {
                    openImageCropper(data?.data!!, "gallery")
                }
                // The cropped image is read from the stream image path the cropper wrote. If
                // decoding returns null, the current cover stays as it is.
                6599 -> {
                    val cropResultPath = SdCardManager.getInstance(applicationContext).getTempBroadcastImageFile()
                    val path = Uri.parse("file://" + cropResultPath.absolutePath)
                    val croppedBitmap = BitmapUtils.decodeSampledBitmap(this, path)
                    if (croppedBitmap != null) {
                        applyCroppedImage(croppedBitmap)
                    }
                }
            }
        }
    }

    /**
     * Shows the bitmap in both cover views at once. It then evicts the file URI of the stream
     * image path from the Universal Image Loader memory and disk caches, so a later load of that
     * path does not return the old picture. Finally it saves a possibly downscaled copy to that
     * path and records it for upload on exit. Nothing happens if no item is loaded.
     */
    private fun applyCroppedImage(bitmap: Bitmap) {
        if (liveItem != null) {
            (getCachedView(R.id.streamImage) as com.fenriro.sdk.core.ui.widget.RoundedImageView).setImageBitmap(bitmap)
            (getCachedView(R.id.broadcastImg) as RoundedImageView).setImageBitmap(bitmap)

            val imgPath = SdCardManager.getInstance(applicationContext).getTempBroadcastImagePath()

            val cacheKey = "file://$imgPath"

            MemoryCacheUtils.removeFromCache(cacheKey, ImageLoader.getInstance().memoryCache)
            DiskCacheUtils.removeFromCache(cacheKey, ImageLoader.getInstance().diskCache)

            var resizedBitmap: Bitmap? = bitmap
            // The size check is strict. A 1920x1080 bitmap is passed to BitmapUtils.resize with
            // 1280 and 720. A 1280x1280 bitmap is saved unchanged.
            if (bitmap.width > 1280 || bitmap.height > 1280) {
                resizedBitmap = BitmapUtils.resize(resizedBitmap, 1280, 720)
            }
            SdCardManager.getInstance(applicationContext).saveBitmapToPath(resizedBitmap, imgPath)

            // Setting this path is what makes the next onBackPressed upload the image instead of
            // saving straight away.
            localImagePath = imgPath
        }
    }

    /**
     * Starts MaskCropActivity with the source URI, the stream image path as the output URI, and a
     * label naming the source. Its result comes back under request code 6599.
     */
    private fun openImageCropper(imageUri: Uri, imageSrc: String) {
        val intent = Intent(this, MaskCropActivity::class.java)
        intent.putExtra("imageUri", imageUri)
        intent.putExtra("outputUri", Uri.parse("file://" + SdCardManager.getInstance(applicationContext).getTempBroadcastImagePath()))
        intent.putExtra("imageSrc", imageSrc)
        startActivityForResult(intent, 6599)
    }

    /**
     * Acts as a small state machine. The first press with an item shows the loading layer and
     * either uploads the pending image or saves. A successful upload re-enters here with no
     * pending path and moves on to saveAndExit. saveAndExit clears saveOnExit and re-enters again,
     * which finally reaches super and closes the screen. Presses during an upload are ignored.
     * With no item loaded, the screen closes at once.
     */
    override fun onBackPressed() {
        if (uploading) return
        if (saveOnExit && liveItem != null) {
            (getCachedView(R.id.loadingLayer) as LinearLayout).visibility = View.VISIBLE
            if (localImagePath != null) {
                uploading = true
                uploadLocalImage()
            } else {
                // The save is posted to the UI thread, so it runs after the current click handling
                // has finished.
                runOnUiThread { saveAndExit() }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * setContentView has to come before the first getCachedView call, because lookups against a
     * missing layout return null and throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_manage)

        val rootView = getCachedView(R.id.rootView) as ConstraintLayout
        val header = getCachedView(R.id.header)
        applyDarkStatusBar(rootView, header)

        // Reads the pay-per-view settings from the app-wide live settings.
        ppVideoSettings = AppModelManager.getInstance().liveSettings.ppVideoSettingsModel

        val selectedTagsFragmentView = supportFragmentManager.findFragmentById(R.id.selectedTagsFragmentView)
        // The fragment is cast to the BaseTag type and configured before any tags are bound.
        val selectedTagsFragment = selectedTagsFragmentView as SelectedTagsFragment<BaseTag>
        selectedTagsFragment.setCanRemoveLast(false)

        // Without the "liveItemId" extra nothing is loaded. liveItem then stays null, the views
        // stay unfilled and the back button simply closes the screen.
        if (intent.extras != null && intent.extras!!.containsKey("liveItemId")) {
            val itemId = intent.extras!!.getString("liveItemId")
            // Every non-null item emitted replaces liveItem and runs setupViews again, which also
            // re-registers the listeners.
            viewModel.live.observe(this) { item ->
                if (item != null) {
                    this@ManageVideoActivity.liveItem = item
                    runOnUiThread { setupViews() }
                }
            }
            viewModel.loadLiveById(itemId!!)
        }

        (getCachedView(R.id.back_button) as ImageView).setOnClickListener {
            // The back button first checks the description for bad words. Only a clean result goes
            // on to onBackPressed, so a flagged text keeps the user on the screen. The check's
            // direct return value is also stored in badWordsFound.
            val callback = object : ActionCallback {
                override fun onAction() {
                    onBackPressed()
                }
            }
            val list = ArrayList<BadWordEditTextContainer>()
            list.add(BadWordEditTextContainer((getCachedView(R.id.descriptionEditText) as CounterEditText).editText, "GROUP_MESSAGE", true))
            badWordsFound = UtilsV2.checkBadWords(callback, list, this, TextFieldType.LIVE_DESCRIPTION.value, liveItem?.id.toString(), "", "")
        }
    }

    /**
     * Only request code 3 is handled. If the first permission is granted, the camera opens.
     * Otherwise, without the camera permission, a rationale is shown when the system allows one,
     * and the permission-denied dialog is shown in every other case.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onReadyForCalls()
            } else if (!permissionHelper.hasCameraPermission() && permissionHelper.shouldShowCameraRationale()) {
                permissionHelper.showCameraRationale({ })
            } else if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.showPermissionDeniedDialog("camera")
            }
        }
    }

    /**
     * Opens the camera with request code 3265 and the temp image file; the result is handled in
     * onActivityResult.
     */
    override fun onReadyForCalls() {
        ActivityNavigator.instance.captureImage(this, 3265, SdCardManager.getInstance(applicationContext).getTempImageFile())
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    fun getLiveItem(): LiveItem? = liveItem

    @JvmName("getLiveRepositoryExplicit")
    fun getLiveRepository(): LiveRepository = liveRepository

    fun getCurrentUser(): User = currentUser

    internal fun showPayControls(item: LiveItem) = bindPayControls(item)

    fun setItemDeleted(deleted: Boolean) {
        itemDeleted = deleted
    }

    /**
     * The duration timer is shown only when editing an existing price on a video. The chosen price
     * and hours are written to the record, saved on the IO dispatcher, and the pay controls are
     * bound again so the new price shows.
     */
    private fun showPayToViewDialog(type: MediaType2, isEdit: Boolean) {
        val showTimer = isEdit && type == MediaType2.VIDEO
        val dialog = PpvPriceDialog(type, showTimer, liveItem?.record?.payToViewAskingPrice, liveItem?.record?.payToViewDurationHours)
        dialog.setListener(object : PreBroadcastFragment2.PriceChangeListener {
            override fun onPriceChanged(price: Int?, time: Int) {
                // A null price from the selector is stored as it is; bindPayControls skips its
                // price section when the price is null.
                liveItem?.record?.payToViewAskingPrice = price
                liveItem?.record?.payToViewDurationHours = time
                CoroutineScope(Dispatchers.IO).launch {
                    liveItem?.let { liveRepository.updateLive(it) }
                }
                liveItem?.let { bindPayControls(it) }
            }
        })
        dialog.show(supportFragmentManager)
    }

    /**
     * Saves and then finishes with a result. An empty description leaves the stored description
     * unchanged. The item is saved, the user captured at construction is restored, and the result
     * carries the item plus an optional one-element "deletedItems" list. The broadcast state is
     * then reset before leaving.
     */
    private fun saveAndExit() {
        val description = (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.text.toString()
        if (description.isNotEmpty()) {
            liveItem?.description = description
        }
        CoroutineScope(Dispatchers.IO).launch {
            liveItem?.let { liveRepository.updateLive(it) }
        }
        Util.setMyUser(currentUser)

        val intent = Intent()
        intent.putExtra("liveItem", liveItem)
        // Only set after the delete option in the popup menu has been confirmed.
        if (itemDeleted && liveItem != null) {
            intent.putExtra("deletedItems", arrayListOf(liveItem!!.id))
        }
        setResult(RESULT_OK, intent)
        BroadcastFlowManager.starting = false

        // This flag must be cleared before calling onBackPressed. Otherwise the back press would
        // route into saveAndExit again and loop forever.
        saveOnExit = false
        onBackPressed()
    }

    /**
     * Uploads the pending cover under a random name that keeps the original extension. For
     * example, ".../stream.jpg" is uploaded as "<random uuid>.jpg". The path must contain a '.'
     * for the extension to be found.
     */
    private fun uploadLocalImage() {
        val imagePath = localImagePath!!
        val fileName = UUID.randomUUID().toString() + localImagePath!!.substring(localImagePath!!.lastIndexOf("."))
        FileUploadUtil.uploadFileToServer(8, imagePath, fileName, null, null, object : FileUploadUtil.FileUploadSuccessListener {
            // On failure the uploading flag is cleared and localImagePath is kept, so the next
            // back press tries the upload again. The loading layer and error dialog appear only
            // while the screen is at least started.
            override fun onUploadError() {
                setUploading(false)
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    runOnUiThread {
                        (getCachedView(R.id.loadingLayer) as LinearLayout).visibility = View.GONE
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                    }
                }
            }

            // The uploaded link becomes the item's liveImg. Clearing localImagePath makes the
            // repeated back press go to saveAndExit instead of uploading again.
            override fun onUploadSuccess(uploadLink: String) {
                liveItem!!.liveImg = uploadLink
                localImagePath = null
                setUploading(false)
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    runOnUiThread { onBackPressed() }
                }
            }
        })
    }

    /**
     * Before opening the player, both views and recviews are raised by one on the local copy, for
     * example 10 views becomes 11. This happens only when counters exist; the new values are not
     * saved here.
     */
    private fun playItem() {
        val item = this.liveItem ?: return
        if (item.counters != null) {
            item.counters?.recviews = item.counters?.recviews!!.plus(1)
            item.counters?.views = item.counters?.views!!.plus(1)
        }
        StreamPlayerLauncher.playStream(this, item.id!!, PlayStreamParams())
    }

    /**
     * Binds every section of the screen from liveItem and attaches its listeners. It then switches
     * the screen between photo mode and video mode.
     */
    private fun setupViews() {
        updateItemViews()
        setStreamImage()
        setupDescription()
        loadTagsFromItem()
        setupKeyboardListener()
        setupClickListeners()

        val isPhoto = liveItem?.isPhoto ?: false
        if (isPhoto) {
            // This switch changes the content type that the popup menu passes to the price dialog.
            mediaType = MediaType2.IMAGE
            (getCachedView(R.id.size) as TextViewFontNunitoBold).visibility = View.GONE
            (getCachedView(R.id.duration) as TextViewFontNunitoBold).visibility = View.GONE
            (getCachedView(R.id.broadcastImg) as RoundedImageView).visibility = View.GONE
            (getCachedView(R.id.broadcastImgCircle) as ImageView).visibility = View.GONE
            (getCachedView(R.id.descriptionTitle) as TextViewFontNunitoRegular).text = translate("lv_rec_image_description")
            (getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).text = translate("lv_img_dtls_ttl")

            // While the size, duration and cover views are gone, the start edge of the description
            // container is moved to the parent's start edge.
            val constraintSet = ConstraintSet()
            constraintSet.clone(getCachedView(R.id.rootView) as ConstraintLayout)
            constraintSet.connect((getCachedView(R.id.descriptionContainer) as FrameLayout).id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            constraintSet.applyTo(getCachedView(R.id.rootView) as ConstraintLayout)
        } else {
            (getCachedView(R.id.playBtn) as OutlineTextViewFontAwesomeSolid).visibility = View.VISIBLE
            (getCachedView(R.id.descriptionTitle) as TextViewFontNunitoRegular).text = translate("lv_rec_video_description")
            (getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).text = translate("lv_rec_dtls_ttl")
        }
    }

    /**
     * Builds one selected HashTag for each stored tag string, each with a new random id. Only tags
     * listed in recommendedTagsNew get a colour palette, taken from the ColorPalettes arrays in turn.
     * For example, with three palettes the recommended tags a, b, c and d get palettes 0, 1, 2 and
     * 0, while other tags leave the index unchanged. The fragment is bound only when the item has
     * a tag list.
     */
    private fun loadTagsFromItem() {
        val item = liveItem ?: return
        if (AppModelManager.getInstance().liveSettings == null) return

        val recommendedStrings = AppModelManager.getInstance().liveSettings.recommendedTagsNew?.map { it.name }

        hashTags = ArrayList()
        if (item.tags != null) {
            var colorIndex = 0
            for (tag in item.tags!!) {
                val hashTag = HashTag()
                hashTag.id = UUID.randomUUID().toString()
                hashTag.text = tag
                hashTag.isSelected = true
                // The recommended list must exist whenever the item has tags, because of the !!
                // here.
                if (recommendedStrings!!.contains(tag)) {
                    hashTag.colorPallet = ColorPallet(
                        ColorPalettes.getInstance().bgColors[colorIndex],
                        ColorPalettes.getInstance().textColors[colorIndex],
                        ColorPalettes.getInstance().selectedBgColors[colorIndex],
                        ColorPalettes.getInstance().selectedTextColors[colorIndex]
                    )
                    colorIndex++
                    if (colorIndex >= ColorPalettes.getInstance().textColors.size) colorIndex = 0
                }
                hashTags?.add(hashTag)
            }
            bindSelectedTags()
        }
    }

    /**
     * Replaces item.tags with the texts of the current hashTags. An empty or null list leaves
     * item.tags as it was, so removing the last chip does not clear the stored tags.
     */
    private fun syncItemTags() {
        val item = liveItem ?: return
        if (!hashTags.isNullOrEmpty()) {
            item.tags = ArrayList()
            for (tag in hashTags!!) {
                item.tags!!.add(tag.text!!)
            }
        }
    }

    /**
     * The outer empty containers and their inner wrappers get the same click actions. The cover
     * views open the player, the menu, or the image picker.
     */
    private fun setupClickListeners() {
        val descriptionEmpty = getCachedView(R.id.descriptionEmpty)
        descriptionEmpty.setOnClickListener { editDescription() }
        val descriptionEmptyInner = descriptionEmpty.findViewById<LinearLayout>(R.id.innerWrapper)
        descriptionEmptyInner.setOnClickListener { editDescription() }

        val selectTagsEmpty = getCachedView(R.id.selectTagsEmpty)
        selectTagsEmpty.setOnClickListener { openTagsPicker() }
        val innerEmptySelect = selectTagsEmpty.findViewById<LinearLayout>(R.id.innerWrapper)
        innerEmptySelect.setOnClickListener { openTagsPicker() }

        (getCachedView(R.id.selectedTagsPencil) as TextViewFontAwesomeSolid).setOnClickListener { openTagsPicker() }

        (getCachedView(R.id.streamImage) as com.fenriro.sdk.core.ui.widget.RoundedImageView).setOnClickListener { playItem() }
        (getCachedView(R.id.moreBtn) as TextViewFontAwesomeSolid).setOnClickListener { showPopupMenu() }
        (getCachedView(R.id.broadcastImg) as RoundedImageView).setOnClickListener { showImagePickerDialog() }
    }

    /**
     * Swaps the placeholder for the edit field, focuses it and opens the keyboard. The keyboard
     * listener is registered on the first call only. When the keyboard hides, and when Enter or
     * Done is pressed, the description is checked for bad words.
     */
    private fun editDescription() {
        (getCachedView(R.id.descriptionEditText) as CounterEditText).visibility = View.VISIBLE
        getCachedView(R.id.descriptionEmpty).visibility = View.GONE
        (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.requestFocus()
        Util.showKeyboard(this, (getCachedView(R.id.descriptionEditText) as CounterEditText).editText)
        if (!descriptionKeyboardListenerAdded) {
            descriptionKeyboardListenerAdded = true
            KeyboardChangeHelper().setKeyboardChangeListener(getCachedView(R.id.rootView) as ConstraintLayout) { visible ->
                if (!visible) {
                    // The flag is set before the check starts. It is then overwritten by the check's
                    // direct return value, and later by the callback result.
                    badWordsFound = true
                    val callback = object : ActionCallback {
                        override fun onAction() {
                            badWordsFound = false
                        }
                    }
                    val list = ArrayList<BadWordEditTextContainer>()
                    list.add(BadWordEditTextContainer((getCachedView(R.id.descriptionEditText) as CounterEditText).editText, "LIVE_DESCRIPTION", false))
                    badWordsFound = UtilsV2.checkBadWords(callback, list, this, TextFieldType.LIVE_DESCRIPTION.value, liveItem?.id.toString(), "", "")
                }
            }
        }
        (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val callback = object : ActionCallback {
                    override fun onAction() {
                    }
                }
                val list = ArrayList<BadWordEditTextContainer>()
                list.add(BadWordEditTextContainer((getCachedView(R.id.descriptionEditText) as CounterEditText).editText, "LIVE_DESCRIPTION", true))
                badWordsFound = UtilsV2.checkBadWords(callback, list, this, TextFieldType.LIVE_DESCRIPTION.value, liveItem?.id.toString(), "", "")
            }
            // Returning false lets the editor action go on to its default handling after the
            // check.
            false
        }
    }

    /**
     * Fills the placeholder with the current description and swaps the plus icon for a pencil. The
     * edit field is reset and then appended to, and a null description appends an empty string.
     */
    private fun setupDescription() {
        val item = liveItem ?: return
        val descContainer = getCachedView(R.id.descriptionEmpty)
        val plus = descContainer.findViewById<TextView>(R.id.plus)
        val text = descContainer.findViewById<TextView>(R.id.text)
        val asterisk = descContainer.findViewById<TextView>(R.id.asterisk)
        asterisk.visibility = View.GONE
        text.text = item.description
        text.setTextColor(ContextCompat.getColor(this, R.color.prof_text_color))
        (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.setText("")
        (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.append(item.description ?: "")
        plus.text = getString(R.string.awesome_pencil)
        plus.setTextColor(ContextCompat.getColor(this, R.color.broadcast_settings_pencil))
        descContainer.setOnClickListener { editDescription() }
    }

    /**
     * When the keyboard hides, the description is saved into the item that was loaded when this
     * listener was registered.
     */
    private fun setupKeyboardListener() {
        liveItem?.let { item ->
            KeyboardChangeHelper().setKeyboardChangeListener(getCachedView(R.id.rootView) as ConstraintLayout) { visible ->
                if (!visible) {
                    saveDescriptionIfChanged(item)
                }
            }
        }
    }

    /**
     * If the field is empty, the previous description is put back in the field instead of clearing
     * it. Otherwise the text is stored in the item. The item is saved in both cases, launched on
     * the main dispatcher.
     */
    private fun saveDescriptionIfChanged(item: LiveItem) {
        val description = (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.text.toString()
        if (description.isEmpty()) {
            (getCachedView(R.id.descriptionEditText) as CounterEditText).editText.setText(item.description)
        } else {
            item.description = description
        }
        GlobalScope.launch(Dispatchers.Main) {
            liveItem?.let { liveRepository.updateLive(it) }
        }
    }

    /**
     * Gives hashTags, which must be non-null, to the fragment and handles chip removal. It waits
     * until headerTitle has a measured width before displaying the tags. The label shows how many
     * tags are left: with a limit of 5 and 2 tags, the placeholder "<$max_tags$>" becomes "3".
     */
    private fun bindSelectedTags() {
        if (liveItem == null) return
        val fragment = supportFragmentManager.findFragmentById(R.id.selectedTagsFragmentView) as SelectedTagsFragment<HashTag>
        fragment.setTags(this.hashTags!!)
        fragment.setListener(object : SelectedTagsFragment.SelectedTagsListener {
            override fun onTagRemoved(hashTag: BaseTag, tagView: View?) {
                hashTags?.remove(hashTag)
                syncItemTags()
                // After the last chip is removed, the empty prompt comes back and the pencil is
                // hidden, but stays in the layout.
                if (hashTags!!.isEmpty()) {
                    getCachedView(R.id.selectTagsEmpty).visibility = View.VISIBLE
                    (getCachedView(R.id.selectedTagsPencil) as TextViewFontAwesomeSolid).visibility = View.INVISIBLE
                    getCachedView(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text = AppModelManager.getInstance().getString("lv_add_tags")
                } else {
                    getCachedView(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text).text =
                        AppModelManager.getInstance().getString("lv_add_more_tags").replace("<\$max_tags\$>",
                            (AppModelManager.getInstance().liveSettings.broadcastTagsLimit!!.max - hashTags!!.size).toString())
                }
            }
        })

        // The header is used as a sign that layout has finished. If it is not measured yet, a
        // global layout listener waits for a non-zero width and removes itself after the first
        // successful call.
        if ((getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).measuredWidth > 0) {
            fragment.renderTags(true)
        } else {
            (getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if ((this@ManageVideoActivity.getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).measuredWidth > 0) {
                        (getCachedView(R.id.headerTitle) as TextViewFontNunitoBold).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        fragment.renderTags(true)
                    }
                }
            })
        }

        // The bound state always hides the asterisk and shows the pencil and the count of
        // remaining tags.
        getCachedView(R.id.selectTagsEmpty).findViewById<TextView>(R.id.asterisk).visibility = View.GONE
        (getCachedView(R.id.selectTagsEmpty).findViewById<TextView>(R.id.text)).text =
            AppModelManager.getInstance().getString("lv_add_more_tags").replace("<\$max_tags\$>",
                (AppModelManager.getInstance().liveSettings.broadcastTagsLimit!!.max - hashTags!!.size).toString())
        (getCachedView(R.id.selectedTagsPencil) as TextViewFontAwesomeSolid).visibility = View.VISIBLE
    }

    /**
     * A relative liveImg gets ServerApi.webUrl in front of it. The large view loads the URL
     * only after ImageChecker confirms it on the IO dispatcher, and is cleared if the check fails.
     * The small view loads a 100-size thumbnail with no check. A null or empty liveImg leaves both
     * views unchanged.
     */
    private fun setStreamImage() {
        liveItem?.let { item ->
            var imgUrl = ""
            if (!item.liveImg.isNullOrEmpty()) imgUrl = item.liveImg!!
            if (imgUrl.isNotEmpty()) {
                if (!imgUrl.startsWith("http")) imgUrl = ServerApi.webUrl + imgUrl

                CoroutineScope(Dispatchers.IO).launch {
                    if (ImageChecker.isImageValid(this@ManageVideoActivity, Uri.parse(imgUrl)) == true) {
                        CoroutineScope(Dispatchers.Main).launch {
                            if (this@ManageVideoActivity.isDestroyed) return@launch
                            Glide.with(this@ManageVideoActivity)
                                .load(imgUrl)
                                .into(getCachedView(R.id.streamImage) as com.fenriro.sdk.core.ui.widget.RoundedImageView)
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            (getCachedView(R.id.streamImage) as com.fenriro.sdk.core.ui.widget.RoundedImageView).setImageDrawable(null)
                        }
                    }
                }

                Glide.with(this)
                    .load("$imgUrl?w=100")
                    .into(getCachedView(R.id.broadcastImg) as RoundedImageView)
            }
        }
    }

    /**
     * Redraws everything that depends on state: counters, date, privacy, size, price and the
     * approval banner. An approved item hides the save countdown text, and any other item starts
     * the countdown.
     */
    private fun updateItemViews() {
        val item = liveItem
        if (item?.isRecordApproved ?: false) {
            (getCachedView(R.id.saveForeverText) as TextViewFontNunitoRegular).visibility = View.GONE
        } else {
            startSaveCountdown()
        }
        item?.let { it ->
            bindPayControls(it)
            if (it.counters != null) {
                (getCachedView(R.id.numViews) as TextViewFontNunitoItalic).text = it.counters!!.views.toString()
                (getCachedView(R.id.numCredits) as TextViewFontNunitoItalic).text =
                    translate("trfls_key").replace(translate("replace_num"),
                        it.counters!!.credits.toInt().toString())
            } else {
                (getCachedView(R.id.numViews) as TextViewFontNunitoItalic).text = "0"
                (getCachedView(R.id.numCredits) as TextViewFontNunitoItalic).text = "0"
            }
            (getCachedView(R.id.duration) as TextViewFontNunitoBold).text = LiveUtils.formatSeconds(it.duration)
            // An item with no start time shows an empty time field.
            if (it.started != null) {
                (getCachedView(R.id.time) as TextViewFontNunitoItalic).text = DateUtil.getFormattedDateForRecordedBroadcast(it.started)
            } else {
                (getCachedView(R.id.time) as TextViewFontNunitoItalic).text = ""
            }

            (getCachedView(R.id.isPrivate) as ImageView).visibility = if (it.isPrivate) View.VISIBLE else View.GONE

            // There are three approval states. Never approved shows the red strip whose action
            // publishes the item. Approved before but unpublished now shows the "hidden" label
            // over a white overlay. Currently approved hides all three.
            if (!it.isRecordApproved && !it.wasApproved) {
                (getCachedView(R.id.videoInfoText) as TextViewFontNunitoRegular).visibility = View.VISIBLE
                (getCachedView(R.id.redStrip) as ConstraintLayout).visibility = View.VISIBLE
                getCachedView(R.id.whiteOverlay).visibility = View.GONE
                (getCachedView(R.id.hidden) as TextViewFontNunitoBold).visibility = View.GONE
                (getCachedView(R.id.redStripAction) as TextViewFontNunitoRegular).setOnClickListener { _ ->
                    BroadcastUtils().publishVideo(it.id!!, this@ManageVideoActivity, supportFragmentManager, approveListener, true)
                }
            } else if (!it.isRecordApproved && it.wasApproved) {
                (getCachedView(R.id.hidden) as TextViewFontNunitoBold).visibility = View.VISIBLE
                (getCachedView(R.id.videoInfoText) as TextViewFontNunitoRegular).visibility = View.GONE
                (getCachedView(R.id.redStrip) as ConstraintLayout).visibility = View.GONE
                getCachedView(R.id.whiteOverlay).visibility = View.VISIBLE
            } else {
                (getCachedView(R.id.videoInfoText) as TextViewFontNunitoRegular).visibility = View.GONE
                (getCachedView(R.id.redStrip) as ConstraintLayout).visibility = View.GONE
                getCachedView(R.id.whiteOverlay).visibility = View.GONE
                (getCachedView(R.id.hidden) as TextViewFontNunitoBold).visibility = View.GONE
            }

            (getCachedView(R.id.isPrivate) as ImageView).visibility = if (it.isPrivate) View.VISIBLE else View.GONE
            // The credits area becomes clickable only when live or recorded credits are above
            // zero; a listener set earlier is not removed.
            if (it.counters != null && (it.counters!!.credits > 0.0 || it.counters!!.reccredits > 0.0)) {
                (getCachedView(R.id.coinsWrapper) as LinearLayout).setOnClickListener { _ -> openCreditsPage(it.id) }
            }

            // The record must be present, because of the !!. A positive size is shown with "Mb"
            // after it, for example "12.5Mb".
            if (it.record!!.size > 0.0) {
                (getCachedView(R.id.size) as TextViewFontNunitoBold).visibility = View.VISIBLE
                (getCachedView(R.id.size) as TextViewFontNunitoBold).text = it.record!!.size.toString() + "Mb"
            } else {
                (getCachedView(R.id.size) as TextViewFontNunitoBold).visibility = View.GONE
            }
        }
    }

    /**
     * For FOREVER records the timer is cancelled and a fixed label is shown. For DAY records a
     * task runs at once and then every 1000 ms to refresh the remaining time on the UI thread.
     * Each call adds another task to the same timer. After the timer is cancelled, scheduling
     * throws IllegalStateException, and the catch swallows it.
     */
    private fun startSaveCountdown() {
        liveItem?.let { item ->
            if (item.record!!.type == BroadcastSettings.RecordedSaveDuration.FOREVER) {
                timer.cancel()
                (getCachedView(R.id.saveForeverText) as TextViewFontNunitoRegular).text = translate("lv_rec_dtls_saved_forever")
            } else if (item.record!!.type == BroadcastSettings.RecordedSaveDuration.DAY) {
                try {
                    timer.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                (getCachedView(R.id.saveForeverText) as TextViewFontNunitoRegular).text =
                                    DateUtil.getTimeLeftForRecord(item)
                            }
                        }
                    }, 0L, 1000L)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * The id must be non-null, because of the !!.
     */
    private fun openCreditsPage(item: String?) {
        ActivityNavigator.instance.openLiveCredits(this, item!!)
    }

    /**
     * Shows a bottom-aligned dialog with the cover options; the remove option is always hidden.
     * Viewing requires a non-null liveImg and prefixes relative paths. Taking a photo goes through
     * the permission check. The phone gallery returns under 6598. The in-app gallery option
     * appears only when SdCardManager reports stored gallery images.
     */
    private fun showImagePickerDialog() {
        val item = liveItem ?: return
        val dialog = Dialog(this, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.settings_profile_picture_dialog)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)

        val viewImage = dialog.findViewById<View>(R.id.settings_profile_view_image) as Button
        val takeImage = dialog.findViewById<View>(R.id.settings_profile_take_image) as Button
        val phoneGallery = dialog.findViewById<View>(R.id.settings_profile_phone_gallery) as Button
        val truffleGallery = dialog.findViewById<View>(R.id.settings_profile_truffle_gallery) as Button
        val removePhoto = dialog.findViewById<View>(R.id.settings_profile_remove_photo) as Button

        viewImage.text = AppModelManager.getInstance().getString("settings_profile_view_image_button")
        takeImage.text = AppModelManager.getInstance().getString("settings_profile_take_image_button")
        phoneGallery.text = AppModelManager.getInstance().getString("settings_profile_phone_gallery_button")
        truffleGallery.text = AppModelManager.getInstance().getString("settings_profile_truffle_gallery_button")
        removePhoto.text = AppModelManager.getInstance().getString("settings_profile_remove_photo_button")

        removePhoto.visibility = View.GONE

        viewImage.setOnClickListener {
            val liveImg = item.liveImg!!
            val imageUrl = if (!liveImg.startsWith("http")) ServerApi.webUrl + liveImg else liveImg
            dialog.dismiss()
            ActivityNavigator.instance.openSingleImageViewer(this, imageUrl, true, false, null)
        }

        // If the permission is missing it is requested, and onRequestPermissionsResult opens the
        // camera once it is granted; otherwise the camera opens straight away.
        takeImage.setOnClickListener {
            dialog.dismiss()
            permissionHelper.hasCameraPermission()
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission()
            } else {
                onReadyForCalls()
            }
        }

        phoneGallery.setOnClickListener {
            ActivityNavigator.instance.openImagePicker(this, 6598, false)
            dialog.dismiss()
        }

        val galleryImages = SdCardManager.getInstance(applicationContext).listMessagePictures()
        if (galleryImages != null && galleryImages.size > 0) {
            truffleGallery.setOnClickListener {
                dialog.dismiss()
                ActivityNavigator.instance.openTruffleGallery(this, Util.getMyUser().name, true, false)
            }
        } else {
            truffleGallery.visibility = View.GONE
        }

        dialog.show()
    }

    /**
     * Opens the tag picker seeded with the item's stored tags. When the user is done, the
     * selection replaces hashTags and is synced into the item before the chips are bound again.
     */
    private fun openTagsPicker() {
        liveItem?.let { item ->
            val fragment = MyTagsFragment.newInstance(true, false, MyTagsFragment.TagsFragmentType.SETTINGS, item.tags, false)
            fragment.setOnDoneClickedListener(object : MyTagsFragment.OnDoneClickedListener {
                override fun onDoneClicked(selectedHashTags: ArrayList<HashTag>, notifyWhenLive: Boolean) {
                    this@ManageVideoActivity.hashTags = selectedHashTags
                    syncItemTags()
                    bindSelectedTags()
                }
            })
            fragment.show(supportFragmentManager, MyTagsFragment::class.java.simpleName)
        }
    }

    /**
     * Builds the menu from the item's state. Play appears only for videos. The price option
     * appears only for public items, and its label is "set" only when the price is exactly 0.
     * Share needs a public item that is approved and was approved, and that is not a paid photo.
     * Publish or unpublish depends on approval, and download and delete are always shown. For
     * example, a public, approved video with price 0 gets play, price, share, unpublish, download
     * and delete.
     */
    private fun showPopupMenu() {
        val item = liveItem ?: return
        val list = ArrayList<GeneralPopupButton>()
        if (!item.isPhoto) {
            list.add(GeneralPopupButton("lv_rec_dtls_play", R.color.prof_text_color))
        }
        if (!item.isPrivate) {
            if (item.record?.payToViewAskingPrice == 0) {
                list.add(GeneralPopupButton("lv_rec_dtls_price", R.color.prof_text_color))
            } else {
                list.add(GeneralPopupButton("lv_rec_dtls_price_edit", R.color.prof_text_color))
            }
        }
        if (!item.isPrivate && item.isRecordApproved && item.wasApproved && (!item.isPhoto || !item.isPayed)) {
            list.add(GeneralPopupButton("lv_rec_dtls_share", R.color.prof_text_color))
        }
        if (!item.isRecordApproved) {
            if (item.isPhoto) {
                list.add(GeneralPopupButton("lv_rec_dtls_publish_image", R.color.prof_text_color))
            } else {
                list.add(GeneralPopupButton("lv_rec_dtls_publish", R.color.prof_text_color))
            }
        } else {
            list.add(GeneralPopupButton("lv_rec_dtls_unpublish", R.color.prof_text_color))
        }
        list.add(GeneralPopupButton("lv_rec_dtls_download", R.color.prof_text_color))
        list.add(GeneralPopupButton("lv_rec_dtls_delete", R.color.red_3))
        val popupDialog = GeneralPopupDialog.newInstance(list, "lv_rec_change_opt_cancel")

        popupDialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
            override fun onButtonClicked(key: String) {
                // The chosen key is one of the keys added to the list above.
                when (key) {
                    "lv_rec_dtls_download" -> {
                        ExternalContentManager.downloadStream(item, this@ManageVideoActivity)
                    }
                    "lv_rec_dtls_publish", "lv_rec_dtls_publish_image" -> {
                        val utils = BroadcastUtils()
                        utils.publishVideo(item.id!!, this@ManageVideoActivity, supportFragmentManager, this@ManageVideoActivity.approveListener, true)
                    }
                    "lv_rec_dtls_unpublish" -> {
                        // Unpublishing needs the record, because the server call takes its save
                        // type.
                        item.record?.let { record ->
                            BroadcastUtils().unPublishToServer(item.id!!, this@ManageVideoActivity, record.type, supportFragmentManager, this@ManageVideoActivity.unapproveListener)
                        }
                    }
                    "lv_rec_dtls_play" -> {
                        this@ManageVideoActivity.playItem()
                    }
                    "lv_rec_dtls_price_edit", "lv_rec_dtls_price" -> {
                        // The dialog is in edit mode unless the price is exactly 0, so a null
                        // price also counts as editing.
                        showPayToViewDialog(mediaType, !(item.record?.payToViewAskingPrice == 0))
                    }
                    "lv_rec_dtls_share" -> {
                        ShareLauncher.showLiveItemShare(item, supportFragmentManager)
                    }
                    "lv_rec_dtls_delete" -> {
                        // With no record the delete choice does nothing; this return leaves only
                        // the listener method.
                        if (item.record == null) return
                        val deleteDialog = AlertDialogFragment.newInstance(
                            null,
                            translate("lv_ru_sure_delete_rec"),
                            arrayListOf(translate("lv_ru_sure_delete_ok")),
                            translate("lv_ru_sure_delete_rec_cancel")
                        )
                        deleteDialog.setButtonListener(object : AlertDialogFragment.ButtonListener {
                            // Nothing is deleted here. The item is marked as deleted and the
                            // screen exits, so saveAndExit reports its id in "deletedItems" for
                            // the caller to act on.
                            override fun onButtonClicked(buttonText: String) {
                                deleteDialog.dismiss()
                                setItemDeleted(true)
                                onBackPressed()
                            }

                            override fun onBottomButtonClicked() {
                            }
                        })
                        deleteDialog.showIfAbsent(supportFragmentManager)
                    }
                }
            }
        })
        popupDialog.show(supportFragmentManager, "javaClass")
    }

    /**
     * Binds the price controls for public items only. Photos show the image pay button and videos
     * the video pay button. A positive price shows the price views, and a photo also gets the
     * filled shell icon. A zero price hides them. A null price skips this whole section, including
     * the edit-price listener. The tour tooltip on the video pay button is added once that button
     * has been measured.
     */
    private fun bindPayControls(liveItem: LiveItem) {
        if (!liveItem.isPrivate) {
            if (liveItem.isPhoto) {
                (getCachedView(R.id.payForImageButton) as ImageView).visibility = View.VISIBLE
            } else {
                (getCachedView(R.id.payForVideoButton) as ImageView).visibility = View.VISIBLE
            }
            if (liveItem.record?.payToViewAskingPrice != null) {
                val price = liveItem.record!!.payToViewAskingPrice!!.toInt()
                if (price > 0) {
                    if (liveItem.isPhoto) {
                        (getCachedView(R.id.payForImageButton) as ImageView).setImageResource(R.drawable.shell_full)
                        (getCachedView(R.id.priceToWatchText) as TextViewFontNunitoRegular).text = translate("price_to_watch_image")
                    }
                    (getCachedView(R.id.priceWrapper) as LinearLayout).visibility = View.VISIBLE
                    (getCachedView(R.id.videoPriceTopText) as TextViewFontNunitoRegular).visibility = View.VISIBLE
                    (getCachedView(R.id.videoPriceTopText) as TextViewFontNunitoRegular).text = price.toString()
                } else {
                    if (liveItem.isPhoto) {
                        (getCachedView(R.id.payForImageButton) as ImageView).setImageResource(R.drawable.shell)
                    }
                    (getCachedView(R.id.videoPriceTopText) as TextViewFontNunitoRegular).visibility = View.GONE
                    (getCachedView(R.id.priceWrapper) as LinearLayout).visibility = View.GONE
                }
                (getCachedView(R.id.priceToWatch) as TextViewFontNunitoBold).text = price.toString() + " " + translate("truffles_key")
                (getCachedView(R.id.editPriceButton) as TextViewFontAwesomeSolid).setOnClickListener {
                    // This button opens the dialog with the IMAGE type for photos and the VIDEO
                    // type otherwise.
                    showPayToViewDialog(if (liveItem.isPhoto) MediaType2.IMAGE else MediaType2.VIDEO, !(liveItem.record?.payToViewAskingPrice == 0))
                }
            }
            (getCachedView(R.id.payForVideoButton) as ImageView).setOnClickListener {
                showPayToViewDialog(MediaType2.VIDEO, !(liveItem.record?.payToViewAskingPrice == 0))
            }
            (getCachedView(R.id.payForImageButton) as ImageView).setOnClickListener {
                showPayToViewDialog(MediaType2.IMAGE, !(liveItem.record?.payToViewAskingPrice == 0))
            }
            (getCachedView(R.id.payForVideoButton) as ImageView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself once the button has a width, so the tooltip is
                    // added and started only once per binding.
                    if ((this@ManageVideoActivity.getCachedView(R.id.payForVideoButton) as ImageView).measuredWidth > 0) {
                        (this@ManageVideoActivity.getCachedView(R.id.payForVideoButton) as ImageView).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        this@ManageVideoActivity.getTooltipDisplayer().addTooltip(findViewById(R.id.payForVideoButton), "manage_video_tour_1", "", null, false, -1, true, null)
                        this@ManageVideoActivity.getTooltipDisplayer().startDisplayingTooltips()
                    }
                }
            })
        }
    }
}
