/*
 * Lets the user create or edit a content pack with a name, description, price, cover image and
 * chosen media items, and saves it through ContentPackageRepository. onCreate reads the isEdit
 * flag and the intent extras, then wires the form fields and buttons, and every edit re-runs
 * updateSubmitButton, which enables submit only when the form is complete. A cover comes from the
 * gallery or the camera and passes through MaskCropActivity before it is decoded, resized and
 * saved locally. On submit a bad-word check runs first, then any new cover is uploaded before the
 * pack is saved. A successful save or removal updates the cached user's contentPackage and closes
 * the screen.
 */
package com.galvivan.live.content_packs.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import dialogs2.AlertDialogFragment
import callbacks.ActionCallback
import com.bumptech.glide.Glide
import com.galvivan.live.R
import com.galvivan.live.content_packs.entities.ContentPack
import com.galvivan.live.content_packs.entities.MediaItem
import com.galvivan.live.customviews.GeneralFormFieldV2
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MaskCropActivity
import com.galvivan.live.live_elements.entities.BadWordEditTextContainer
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.databinding.CreateContentPackBinding
import dialogs.GeneralPopupDialog
import com.galvivan.live.util.KeyboardChangeHelper
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.api.AppComponentHolder
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.TextFieldType
import gui.chat.actions.ActivityNavigator
import app.repositories.ContentPackageRepository
import app.live.broadcast.SdCardManager
import tracing.ClickTracer

class CreateContentPackActivity : BaseActivity() {

    // Binding
    private lateinit var binding: CreateContentPackBinding

    /**
     * Created in onCreate; the image source dialog uses it to check for and request camera
     * permission.
     */
    private var permissionHelper: PermissionManager? = null
    /**
     * Set to true only after a crop succeeds. In create mode it is the only way to meet the cover
     * requirement in updateSubmitButton.
     */
    private var isCoverChanged = false
    private var coverBitmap: Bitmap? = null
    /**
     * Local path of the cropped cover. It stays null until a crop succeeds, and checkBadWords uses
     * that null to decide whether an upload is needed before saving.
     */
    private var imagePath: String? = null
    /**
     * Holds the existing pack's thumbnail in edit mode, or the upload link after uploadCover
     * succeeds. Both save paths read it with !!.
     */
    private var thumbnailUrl: String? = null
    private var isEdit: Boolean = false
    @Inject
    lateinit var contentPackageRepository: ContentPackageRepository
    /**
     * The whole list is replaced, never mutated in place, when the picker returns, when extras are
     * read or when an existing pack is bound.
     */
    private var mediaItems : ArrayList<MediaItem> = ArrayList()

    /**
     * Injection runs during construction, so contentPackageRepository is set before onCreate or
     * any save coroutine uses it.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }
    /**
     * The crop screen gets the source uri, an output uri under SdCardManager's user picture path
     * and a tag naming the source ("camera" or "gallery"). Its result arrives in onCropResult.
     */
    private fun launchMaskCrop(imageUri: Uri?, imageSrc: String) {
        val intent = Intent(this, MaskCropActivity::class.java).apply {
            putExtra("imageUri", imageUri)
            putExtra("outputUri", Uri.parse("file://" + SdCardManager.getInstance(applicationContext).userPicPath))
            putExtra("imageSrc", imageSrc)
        }
        cropLauncher.launch(intent)
    }
    /**
     * Sends the form's current values through addContentPack with the last argument true. On
     * success it clears contentPackage on the cached user and finishes.
     */
    private fun removePack(){
        // The repository call runs on Dispatchers.IO, and exceptions go to UtilsV2's shared
        // handler.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val packName = binding.nameEditText.getEditTextText()
            val packDesc = binding.descriptionEditText.getEditTextText()
            val packThumb = thumbnailUrl!!
            // If the price field does not hold an integer, the stored pack's price is sent: the
            // removal does not depend on it.
            val packPrice = binding.priceEditText.getEditTextText().toIntOrNull()
                ?: Util.getMyUser().contentPackage?.price ?: 0
            val packMedias = ArrayList(mediaItems.map { it.mediaId!! })

            val response = contentPackageRepository.addContentPack(packName,
                        packDesc, packThumb, packPrice, packMedias, true)

            // Handle the response on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                // The loading layer shown by onRemoveAction is hidden on both success and failure.
                // The error dialog appears only in debug builds.
                binding.loadingLayer.visibility = View.GONE
                if (response != null && response.isSuccess) {
                    val user = Util.getMyUser()
                    user.contentPackage = null
                    Util.setMyUser(user)
                    finish()
                } else {
                    if(Util.isDebug())
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    /**
     * All four launchers are registered in field initializers, so they exist before the activity
     * starts, as the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(result)
    }
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCropResult(result)
    }
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onGalleryResult(result)
    }
    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSelectedMediaResult(result)
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. An empty returned list is ignored, so the previous
     * selection stays in place.
     */
    private fun onSelectedMediaResult(result: ActivityResult) {
        if(result.resultCode == -1) {

            @Suppress("DEPRECATION")
            result.data?.getParcelableArrayListExtra<MediaItem>("selectedMediaItems")?.let {
                if (it.isNotEmpty()) {
                    mediaItems = it
                    updateMediaPreview()
                    updateSubmitButton()
                }
            }
        }
    }
    /**
     * Each form field re-checks the submit button on focus change and on every text change, and so
     * does the keyboard observer. Both name and description are checked for bad words.
     */
    private fun setupListeners() {
        binding.priceEditText.setInputTypeType(2)
        binding.nameEditText.enableBadWordCheck()
        binding.descriptionEditText.enableBadWordCheck()

        // Add focus and text change listeners
        attachFieldWatchers(binding.nameEditText)
        attachFieldWatchers(binding.descriptionEditText)
        attachFieldWatchers(binding.priceEditText)
        binding.cancelBtn.setOnClickListener { onCancelClick(it) }
        binding.doneButton.setOnClickListener { onSubmitClick(it) }
        binding.ivUserImage.setOnClickListener { onCoverClick(it) }
        binding.deletePackBtn.setOnClickListener { onRemoveClick(it) }
        KeyboardChangeHelper().setKeyboardChangeListener(binding.rootLayout) { onFocusChanged(it) }

    }
    /**
     * Each click handler wraps its action in ClickTracer enter and exit calls. The finally block
     * runs onClickExit even if the action throws.
     */
    private fun onCancelClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onCancelAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onSubmitClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onSubmitAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onCoverClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onCoverAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onRemoveClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onRemoveAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onMediaClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onMediaAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onEditCoverClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onEditCoverAction(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }
    private fun onCancelAction(@Suppress("unused_parameter") view: View) = finish()

    /**
     * Submitting does not save directly. It starts the bad-word check, whose callback runs the
     * upload and save.
     */
    private fun onSubmitAction(@Suppress("unused_parameter") view: View) {
        checkBadWords()
    }

    private fun onCoverAction(@Suppress("unused_parameter") view: View) {
        showImageSourceDialog()
    }

    /**
     * The loading layer is shown before removePack starts and is hidden again by removePack's
     * main-thread block.
     */
    private fun onRemoveAction(@Suppress("unused_parameter") view: View) {
        binding.loadingLayer.visibility = View.VISIBLE
        removePack()
    }

    private fun onMediaAction(@Suppress("unused_parameter") view: View) {
        // The current selection is passed to the picker, which returns the new list to
        // onSelectedMediaResult.
        ActivityNavigator.getInstance().openContentPackGallery(this, mediaPickerLauncher, mediaItems)
    }
    private fun onEditCoverAction(@Suppress("unused_parameter") view: View) {
        showImageSourceDialog()
    }
    /**
     * The submit state is re-checked only when the keyboard observer reports false.
     */
    private fun onFocusChanged(hasFocus : Boolean) {
        if (!hasFocus) {
            updateSubmitButton()
        }
    }

    private fun attachFieldWatchers(editText: GeneralFormFieldV2) {
        editText.focusChangeListener = object : GeneralFormFieldV2.FocusChangeListener {
            override fun onFocusChange(hasFocus: Boolean) {
                updateSubmitButton()
            }

        }
        editText.textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {}

        }
    }

    /**
     * Switches the cover area into "edit cover" mode. It hides the add-camera icon, shows the
     * gradients and makes a later tap on the image call onEditCoverClick instead of onCoverClick.
     */
    private fun showCoverImage() {
        binding.userNameTextPhoto.visibility = View.VISIBLE
        binding.addImageCam.visibility = View.GONE

        binding.ivUserImage.setOnClickListener { onEditCoverClick(it) }

        binding.imageText.text =
            TranslatorHolder.getTranslator()("edit_cover")
        binding.gradientTop.visibility = View.VISIBLE
        binding.gradient.visibility = View.VISIBLE
    }

    /**
     * isEdit must be read before readIntentExtras, which branches on it. initViews runs
     * afterwards, so the media preview shows items already loaded from the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateContentPackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        permissionHelper = PermissionManager(this)
        isEdit = intent.getBooleanExtra("isEdit", false)
        readIntentExtras()
        initViews()
    }
    private fun initViews() {
        setupListeners()
        updateMediaPreview()
    }
    /**
     * Shows a popup with a gallery button and a camera button, matched in the listener by their
     * keys.
     */
    private fun showImageSourceDialog() {
        val arr = ArrayList<GeneralPopupButton>()
        arr.add(GeneralPopupButton("create_profile_phone_gallery_button", R.color.black, true, 20, false))
        arr.add(GeneralPopupButton("create_profile_take_image_button", R.color.black, true, 20, false))
        val b = GeneralPopupDialog.newInstance(arr,"lv_blocked_users_alert_cancel")
        b.setListener(object: GeneralPopupDialog.ButtonClickListener{
            override fun onButtonClicked(key: String) {
                when(key){
                    "create_profile_phone_gallery_button" -> {
                        BaseActivity.setCheckOnResume(false)
                        openGalleryIntent()
                        b.dismiss()
                    }
                    "create_profile_take_image_button" -> {
                        // If camera permission is already granted, the camera opens at once
                        // through onReadyForCalls. Otherwise permissionHelper asks for it.
                        if (permissionHelper?.checkCamera() == true) {
                            onReadyForCalls()
                        } else // Request permission
                            permissionHelper?.launchCameraRequest()
                        b.dismiss()
                    }
                }
            }
        })
        b.showSafely(supportFragmentManager)
    }

    /**
     * Uploads the cropped cover under a random name that keeps the local file's extension. For
     * example, "/dir/pic.jpg" becomes "<uuid>.jpg". On success it stores the link and saves the
     * pack.
     */
    private fun uploadCover() {
        val uniqueName = UUID.randomUUID().toString()
        val extension = imagePath!!.substring(imagePath!!.lastIndexOf("."))

        FileUploadUtil.uploadFileToServer(
            9,
            imagePath!!,
            "$uniqueName$extension",
            null,
            null,
            object : FileUploadUtil.FileUploadSuccessListener {
                override fun onUploadSuccess(uploadLink: String) {
                    // Both upload callbacks act only while the activity is at least STARTED, so a
                    // late result after the screen stops is dropped. After an error in that case
                    // the loading layer stays visible.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        thumbnailUrl = uploadLink
                        addNewPackage()
                    }
                }

                override fun onUploadError() {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        binding.loadingLayer.visibility = View.GONE
                    }
                }
            }
        )
    }

    /**
     * Saves the pack with the last argument false, using the current field values, thumbnailUrl
     * and the media ids. On success it mirrors the same values into the cached user's
     * contentPackage.
     */
    private fun addNewPackage() {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val packName = binding.nameEditText.getEditTextText()
            val packDesc = binding.descriptionEditText.getEditTextText()
            val packThumb = thumbnailUrl!!
            val packPrice = binding.priceEditText.getEditTextText().toInt()
            // Every media item must have a non-null mediaId, or the !! throws inside the
            // coroutine.
            val packMedias = ArrayList<String>(mediaItems.map { it.mediaId!! })

            val response = contentPackageRepository.addContentPack(
                packName,
                packDesc,
                packThumb,
                packPrice,
                packMedias,
                false
            )

            // Handle the response on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                binding.loadingLayer.visibility = View.GONE
                if (response != null && response.isSuccess) {
                    val user = Util.getMyUser()
                    // A new ContentPack is created if the user has none yet, as in create mode.
                    val pack = user.contentPackage ?: ContentPack()
                    pack.name = binding.nameEditText.getEditTextText()
                    pack.description = binding.descriptionEditText.getEditTextText()
                    pack.price = binding.priceEditText.getEditTextText().toInt()
                    val thumbnail = thumbnailUrl.toString()
                    // A thumbnail link with a "?sv=" query is split in two. For
                    // "path/a.jpg?sv=abc", thumbnail becomes "path/a.jpg" and
                    // additional.thumbnailSas becomes "?sv=abc". Without that marker the whole
                    // string is stored as thumbnail.
                    if (thumbnail.contains("?sv=")) {
                        pack.thumbnail = thumbnail.substring(0, thumbnail.indexOf("?sv="))
                        pack.additional.thumbnailSas = thumbnail.substring(thumbnail.indexOf("?sv="), thumbnail.length)
                    } else {
                        pack.thumbnail = thumbnail
                    }

                    pack.mediaItems = mediaItems
                    user.contentPackage = pack
                    Util.setMyUser(user)
                    finish()
                } else {
                    if(Util.isDebug())
                        AlertDialogFragment.showNetworkError(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Opens the camera writing to SdCardManager's userPicFile. onCameraResult then crops that same
     * file.
     */
    override fun onReadyForCalls() {
        ActivityNavigator.getInstance().captureImageUri(this, cameraLauncher, SdCardManager.getInstance(this).getUserPicFile())
    }

    /**
     * On RESULT_OK (-1) the photo just written to userPicFile is sent on to the crop screen.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == -1) {
            val userPicFile = SdCardManager.getInstance(applicationContext).getUserPicFile().absolutePath
            launchMaskCrop(Uri.parse("file://$userPicFile"), "camera")

        }
    }

    /**
     * The callback does the real submit. It shows the loading layer, then either uploads a new
     * cover first or, when no crop has happened (for example editing text only), saves straight
     * away with the existing thumbnailUrl.
     */
    private fun checkBadWords() {
        val callback = object : ActionCallback {
            override fun onAction() {
                binding.loadingLayer.visibility = View.VISIBLE
                if (imagePath != null) {
                    uploadCover()
                } else {
                    addNewPackage()
                }
                }

        }

        val editTextList = listOf(
            BadWordEditTextContainer(
                binding.descriptionEditText.getEditText(), "PACKAGE_CONTENT"
            ),
            BadWordEditTextContainer(
                binding.nameEditText.getEditText(), "PACKAGE_CONTENT"
            )
        )
        // Both fields are passed with the PACKAGE_CONTENT type, and the callback is handed to
        // UtilsV2.checkBadWords.
        UtilsV2.checkBadWords(callback, editTextList, this, TextFieldType.PACKAGE_CONTENT.value, "", "", "")
    }

    /**
     * Submit is enabled only if name and description are non-empty, a cover was cropped or the
     * screen is in edit mode, the price parses as an integer above zero, and at least one media
     * item is chosen. For example, price "0" or "abc" disables it, and so does an empty media
     * list. The button is red when enabled and gray otherwise, and the result is also returned.
     */
    private fun updateSubmitButton(): Boolean {
        var ok = true
        val nameIsOk =  binding.nameEditText.getEditTextText().length > 0
        val descIsOk =  binding.descriptionEditText.getEditTextText().length > 0
        if(!nameIsOk || !descIsOk || !(isCoverChanged || isEdit))
            ok = false
        else {
            val price =  binding.priceEditText.getEditTextText().toIntOrNull()
            if (price != null) {
                if(price <= 0 || mediaItems.isEmpty())
                    ok = false
            } else {
                ok = false
            }
        }
        if(ok) {
            binding.doneButton.setTextColor(
                ContextCompat.getColor(
                    this, R.color.red_3
                )
            )
            binding.doneButton.setEnabled(true)
        } else {
            binding.doneButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.gray_1
                )
            )
            binding.doneButton.setEnabled(false)
        }
        return ok
    }


    /**
     * In create mode only a preselected media list is taken from the intent. In edit mode only the
     * contentPackage extra is read and bound into the form.
     */
    private fun readIntentExtras()  {
        if(!isEdit) {
            if(intent.hasExtra("selectedMediaItems")) {
                intent.getParcelableArrayListExtra<MediaItem>("selectedMediaItems")?.let {
                    mediaItems = it
                }
            }
        } else {
            if(intent.hasExtra("contentPackage")) {
                intent.getParcelableExtra<ContentPack>("contentPackage")?.let {
                    bindExistingPack(it)
                }
            }
        }
    }

    /**
     * A successful pick whose intent has no data uri still passes null to the crop screen.
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == -1 && result.data != null) {
            val intent = result.data
            val selectedImageUri = intent?.data
            launchMaskCrop(selectedImageUri, "gallery")
        }
    }
    /**
     * Fills the form from an existing pack. It switches the header to edit mode, shows the delete
     * button, keeps the existing thumbnail as thumbnailUrl and loads the cover with Glide. The
     * cover is then marked as present through showCoverImage.
     */
    private fun bindExistingPack(pack: ContentPack) {
        binding.headerText.text =
            TranslatorHolder.getTranslator()("edit_content_pack")
        binding.descriptionText.visibility = View.GONE
        binding.deletePackBtn.visibility = View.VISIBLE
        binding.nameEditText.setText(pack.name)
        binding.descriptionEditText.setText(pack.description)
        binding.priceEditText.setText(pack.price.toString())
        thumbnailUrl = pack.thumbnail
        mediaItems = pack.mediaItems
        val w = Glide.with(this).load(pack.getCoverPath())
        w.placeholder(R.drawable.truffle_placeholder).into(binding.ivUserImage)
        showCoverImage()
    }

    private fun openGalleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        galleryLauncher.launch(intent)
    }

    /**
     * Runs after a successful crop. It marks the cover as changed, decodes the crop output from
     * userPicFile and shows it, then resizes and saves it. imagePath then points at that file for
     * uploadCover.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == -1) {
            isCoverChanged = true
            val userPicFile = SdCardManager.getInstance(applicationContext).getUserPicFile().absolutePath
            val outputUri = Uri.parse("file://$userPicFile")

            // Process and display cropped image
            coverBitmap = BitmapUtils.decodeSampledBitmap(this, outputUri)
            binding.ivUserImage.setImageBitmap(coverBitmap)
            showCoverImage()

            // If either side exceeds 1280, the bitmap is passed to BitmapUtils.resize with 1280
            // and 720. A 1500x900 image takes the first branch and an 800x1600 image takes the
            // second. The on-screen preview keeps the unresized bitmap set above.
            if (coverBitmap!!.width > 1280) {
                coverBitmap = BitmapUtils.resize(coverBitmap, 1280, 720)
            } else if (coverBitmap!!.height > 1280) {
                coverBitmap = BitmapUtils.resize(coverBitmap, 1280, 720)
            }

            SdCardManager.getInstance(applicationContext).saveUserPicture(coverBitmap)
            imagePath = outputUri.path
            updateSubmitButton()
        }
    }

    /**
     * Shows up to three media thumbnails at size 200. Any remaining items are summarized as "+N",
     * so five items show three thumbnails and "+2". With no items the placeholder text is shown
     * instead.
     */
    private fun updateMediaPreview() {
        binding.mediaItem1.visibility = View.GONE
        binding.mediaItem2.visibility = View.GONE
        binding.mediaItem3.visibility = View.GONE
        if(mediaItems.isEmpty()) {
            binding.mediaItemsMoreNum.visibility = View.VISIBLE
            binding.mediaItemsMoreNum.text = TranslatorHolder.getTranslator()("placeholder_content_not_chosen")
        } else {
            val toReplace: String = TranslatorHolder.getTranslator()("truffle_to_usd")
            val firstPart: String = TranslatorHolder.getTranslator()("replace_num")
            // The "replace_num" token in the translated "truffle_to_usd" text is replaced by the
            // cached user's creditToUSDRate. This happens only when media items exist.
            val result: String = toReplace.replace(firstPart, Util.getMyUser().getCredit().creditToUSDRate.toString())
            binding.truffleToDollar.text = result
            binding.mediaItemsMoreNum.visibility = View.GONE
            binding.mediaItem1.visibility = View.VISIBLE
            Glide.with(this).load(mediaItems[0].getItemThumbFullPath(200))
                .placeholder(R.drawable.truffle_placeholder).into(binding.mediaItem1)
            if (mediaItems.size > 1) {
                binding.mediaItem2.visibility = View.VISIBLE
                Glide.with(this).load(mediaItems[1].getItemThumbFullPath(200))
                    .placeholder(R.drawable.truffle_placeholder).into(binding.mediaItem2)
            }
            if (mediaItems.size > 2) {
                binding.mediaItem3.visibility = View.VISIBLE
                Glide.with(this).load(mediaItems[2].getItemThumbFullPath(200))
                    .placeholder(R.drawable.truffle_placeholder).into(binding.mediaItem3)
            }
            if(mediaItems.size > 3) {
                binding.mediaItemsMoreNum.visibility = View.VISIBLE
                binding.mediaItemsMoreNum.text = "+" + (mediaItems.size - 3)
            }
        }
        // The click listener is set again on every refresh, and each time it replaces the previous
        // one.
        binding.mediaItemsCard.setOnClickListener { onMediaClick(it) }
    }
}
