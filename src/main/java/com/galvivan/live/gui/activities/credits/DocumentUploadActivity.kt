/*
 * Collects an identity document picture plus a first and last name, uploads the picture, then
 * submits the record through the document repository. When the launching intent carries a previous
 * document, onCreate rebuilds it from the extras and pre-fills the screen. Camera, gallery and
 * file-picker results all come back through onActivityResult into handleBitmap, which shrinks,
 * saves and uploads the picture. The returned upload link in uploadedLink, together with both name
 * fields, decides whether send is enabled. That check reruns after every name edit and after each
 * upload. Sending posts a new IDDocument on an IO coroutine and finishes with RESULT_OK when the
 * response succeeds.
 */
package com.galvivan.live.gui.activities.credits

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.galvivan.live.R
import com.galvivan.live.customviews.GeneralFormField
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.documents.Document
import com.galvivan.live.models.documents.DocumentDeclineCase
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.models.documents.IDDocument
import com.galvivan.live.models.documents.IDDocumentAdditional
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.extensions.fixMediaPath
import app.api.AppComponentHolder
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.SdCardManager
import app.repositories.DocumentRepository
import app.resources2.ViewIds
import app.util.CacheKeys
import app.util.FileDeleter
import dialogs.GeneralPopupDialog
import dialogs2.AlertDialogFragment
import gui.chat.actions.ActivityNavigator
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import javax.inject.Inject

class DocumentUploadActivity : BaseActivity() {

    /**
     * Filled by the injection in init, so it is ready before onCreate and before submitDocument
     * reads it from a background coroutine.
     */
    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Runs at construction time, before any lifecycle callback, so every injected field is set
     * before the activity is shown.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * Non-null only when the intent extras contain "id", and used only to pre-fill the screen.
     * submitDocument builds a fresh IDDocument and never reads this one, so its id is not sent.
     */
    private var document: Document? = null
    val permissionHelper = PermissionManager(this)
    /**
     * Set only by a successful upload in handleBitmap, never from a pre-filled document path. A
     * re-opened document therefore needs a new picture before send is enabled. Empty means nothing
     * has been uploaded yet.
     */
    var uploadedLink: String = ""

    /**
     * Does nothing when document is null. The stored image is shown only when path is non-null,
     * and names are copied only when non-empty.
     */
    private fun populateFromDocument() {
        document?.let { doc ->
            doc.path?.let { path ->
                Picasso.get()
                    .load(path.fixMediaPath())
                    .into(findViewById<RoundedImageView>(ViewIds.image))
                findViewById<TextViewFontNunitoRegular>(ViewIds.imageText).text =
                    TranslatorHolder.translator("upload_doc_edit")
                findViewById<ImageView>(ViewIds.addImageCam).visibility = View.GONE
            }

            val additional = doc.additional as? IDDocumentAdditional
            additional?.let { info ->
                info.firstName.takeIf { !it.isNullOrEmpty() }?.let {
                    findViewById<GeneralFormField>(ViewIds.firstNameField).text = it
                }
                info.lastName.takeIf { !it.isNullOrEmpty() }?.let {
                    findViewById<GeneralFormField>(ViewIds.lastNameField).text = it
                }
            }

            // The error background, red border and error text stay until handleBitmap receives a
            // new picture and resets these same three views.
            if (doc.status == DocumentFileStatus.DECLINED) {
                findViewById<LinearLayout>(ViewIds.imageWrapper)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.image_field_err_bg))
                findViewById<RoundedImageView>(ViewIds.image)
                    .setBorderColor(ContextCompat.getColor(this, R.color.red_3))
                findViewById<TextViewFontNunitoRegular>(ViewIds.imageErrorText)
                    .visibility = View.VISIBLE
            }
        }
    }

    /**
     * Send is enabled only when all three values are present. For example, with both names typed
     * but the upload still running, uploadedLink is empty, so the button stays at alpha 0.5 and
     * disabled. A name made only of spaces still counts, since only emptiness is checked.
     */
    private fun updateSendButtonState() {
        val hasImage = uploadedLink.isNotEmpty()
        val fname = findViewById<GeneralFormField>(ViewIds.firstNameField).getEditTextText()
        val lname = findViewById<GeneralFormField>(ViewIds.lastNameField).getEditTextText()
        val form = fname.isNotEmpty() && lname.isNotEmpty()
        if (hasImage && form) {
            findViewById<TextViewFontNunitoBold>(ViewIds.send).apply {
                alpha = 1f
                isEnabled = true
                setTextColor(ContextCompat.getColor(this@DocumentUploadActivity, R.color.red_4))
            }
        } else {
            findViewById<TextViewFontNunitoBold>(ViewIds.send).apply {
                alpha = 0.5f
                isEnabled = false
                setTextColor(ContextCompat.getColor(this@DocumentUploadActivity, R.color.button_disabled))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_upload)
        setupFullscreenWindow()

        // Extras without "id" leave document null and show a blank form. A missing status or
        // declineCase is read as 0 before conversion.
        intent.extras?.let { args ->
            if (args.containsKey("id")) {
                document = IDDocument().apply {
                    id = args.getString("id")
                    status = DocumentFileStatus.fromInt(args.getInt("status", 0))!!
                    declineCase = DocumentDeclineCase.fromInt(args.getInt("declineCase", 0))!!
                    path = args.getString("path")
                    additional = IDDocumentAdditional(
                        args.getString("firstName"),
                        args.getString("lastName")
                    )
                }
            }
        }

        findViewById<GeneralFormField>(ViewIds.firstNameField).setHint(
            TranslatorHolder.translator("lv_id_ver_fname")
        )
        findViewById<GeneralFormField>(ViewIds.lastNameField).setHint(
            TranslatorHolder.translator("lv_id_ver_lname")
        )

        // Listeners and watchers are attached before the form is pre-filled. The pre-filled
        // picture does not set uploadedLink, so send stays disabled whatever names are copied in.
        setImageClickListener()
        setSendButton()
        setTextWatchers()
        populateFromDocument()

        findViewById<ImageView>(ViewIds.back_button)
            .setOnClickListener { doc_upload_onclick(this, it) }
    }

    private fun setImageClickListener() {
        findViewById<ConstraintLayout>(ViewIds.imagesContainer)
            .setOnClickListener { images_onclick(this, it) }
    }

    private fun setSendButton() {
        findViewById<TextViewFontNunitoBold>(ViewIds.send).setOnClickListener {
            it.isEnabled = false
            submitDocument(this, it)
        }
    }

    /**
     * Both watchers only recompute the send button after each edit. The before and on-change hooks
     * are deliberately empty.
     */
    private fun setTextWatchers() {
        findViewById<GeneralFormField>(ViewIds.firstNameField).textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSendButtonState()
            }
        }
        findViewById<GeneralFormField>(ViewIds.lastNameField).textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSendButtonState()
            }
        }
    }

    /**
     * Shows the new picture and clears any declined styling at once, before saving and uploading
     * it. The earlier uploadedLink is cleared and the send state refreshed here, and again when the
     * upload reports back.
     */
    private fun handleBitmap(bmp: Bitmap) {
        findViewById<RoundedImageView>(ViewIds.image).apply {
            setImageBitmap(bmp)
            visibility = View.VISIBLE
        }
        findViewById<TextViewFontNunitoRegular>(ViewIds.imageText).text =
            TranslatorHolder.translator("upload_doc_edit")
        findViewById<ImageView>(ViewIds.addImageCam).visibility = View.GONE
        uploadedLink = ""
        updateSendButtonState()

        findViewById<LinearLayout>(ViewIds.imageWrapper).setBackgroundColor(Color.TRANSPARENT)
        findViewById<RoundedImageView>(ViewIds.image).setBorderColor(Color.TRANSPARENT)
        findViewById<TextViewFontNunitoRegular>(ViewIds.imageErrorText).visibility = View.GONE

        val sdcard = SdCardManager.getInstance(applicationContext)
        val rawPath = sdcard.userPicPath
        val cacheKey = "file://$rawPath"
        // Drop the previous picture from the memory and disk caches
        val memCache = ImageLoader.getInstance().getMemoryCache()
        CacheKeys.removeWithPrefix(cacheKey, memCache)
        FileDeleter.deleteFile(cacheKey, ImageLoader.getInstance().getDiskCache())

        // Resizes only when a side exceeds 1280. A 4000x3000 bitmap goes to BitmapUtils.resize
        // with limits 1280 and 720, while a 1280x960 one is saved unchanged.
        val toSave = if (bmp.width > 1280 || bmp.height > 1280) {
            BitmapUtils.resize(bmp, 1280, 720)!!
        } else {
            bmp
        }

        SdCardManager.getInstance(applicationContext).saveUserPicture(toSave)
        // Read-modify-write of the stored settings, so that imagePath points at the picture just
        // saved.
        val settings = AppDatabase.requireDatabase().paymentDao.orCreateSettings
        settings.imagePath = rawPath
        AppDatabase.requireDatabase().paymentDao.updateSettings(settings)

        // Uploads the saved file under a random UUID name that keeps the local extension. For
        // example, a path ending in "pic.jpg" is sent as "<uuid>.jpg".
        FileUploadUtil.uploadFileToServer(
            7,
            rawPath,
            UUID.randomUUID().toString() + rawPath.substring(rawPath.lastIndexOf(".")),
            null,
            null,
            object : FileUploadUtil.FileUploadSuccessListener {
                // UI work is posted to Dispatchers.Main so that it runs on the main thread,
                // whichever thread delivers the callback.
                override fun onUploadSuccess(uploadLink: String) {
                    // An empty link is treated like a failure: uploadedLink keeps its earlier
                    // value and a network error dialog is shown.
                    if (uploadLink.isNotEmpty()) {
                        this@DocumentUploadActivity.uploadedLink = uploadLink
                        CoroutineScope(Dispatchers.Main).launch {
                            updateSendButtonState()
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            AlertDialogFragment.Builder.showNetworkError(this@DocumentUploadActivity.supportFragmentManager)
                        }
                    }
                }

                override fun onUploadError() {
                    CoroutineScope(Dispatchers.Main).launch {
                        AlertDialogFragment.Builder.showNetworkError(this@DocumentUploadActivity.supportFragmentManager)
                    }
                }
            }
        )
    }

    /**
     * Cancelled or failed results are ignored. A request code not listed here, or a bitmap that
     * fails to decode, leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 6598: gallery pick, 3265: camera capture, 123: picker returning a file path
            val uri = when (requestCode) {
                6598 -> data?.data
                // The camera result carries no image data. The picture is read back from the ID
                // image file that onReadyForCalls passed as EXTRA_OUTPUT.
                3265 -> Uri.parse("file://${SdCardManager.getInstance(applicationContext).getIdImagePath()}")
                123 -> {
                    var path = data?.extras!!.getString("file_path")
                    if (path != null && !path.startsWith("http")) path = "file://$path"
                    Uri.parse(path!!)
                }
                else -> null
            }
            uri?.let {
                BitmapUtils.decodeSampledBitmap(this, it)?.also { bmp -> handleBitmap(bmp) }
            }
        }
    }

    /**
     * Starts the camera writing into the ID image file, shared through FileProvider with the
     * authority "<packageName>.provider". Its result returns with code 3265, which
     * onActivityResult maps back to that same file.
     */
    override fun onReadyForCalls() {
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        i.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                SdCardManager.getInstance(applicationContext).getIdImageFile()
            )
        )
        startActivityForResult(i, 3265)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 3 is handled here. A grant opens the camera at once. Otherwise one of
        // the two denial handlers runs, chosen by isCameraAllowed, and only while checkCamera is
        // still false.
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onReadyForCalls()
            } else if (!permissionHelper.checkCamera() && permissionHelper.isCameraAllowed()) {
                permissionHelper.showCameraDenied({})
            } else if (!permissionHelper.checkCamera()) {
                permissionHelper.handleCameraDenied()
            }
        }
    }
}

/**
 * Leaves through the normal back handling without setting a result.
 */
private fun doc_upload_onclick(activity: DocumentUploadActivity, view: View) {
    activity.onBackPressed()
}

/**
 * Shows a two-option popup with its own cancel button. Its button keys double as the identifiers
 * matched in onButtonClicked below.
 */
private fun images_onclick(activity: DocumentUploadActivity, v: View) {
    val items = arrayListOf(
        GeneralPopupButton("settings_profile_take_image_button", R.color.red_3),
        GeneralPopupButton("settings_profile_phone_gallery_button", R.color.red_3)
    )
    val diag = GeneralPopupDialog.newInstance(items, "settings_profile_phone_cancel_button")
    diag.setListener(object : GeneralPopupDialog.ButtonClickListener {
        override fun onButtonClicked(key: String) {
            when (key) {
                "settings_profile_take_image_button" -> {
                    // Without camera permission, this only asks for it. The camera opens later
                    // from onRequestPermissionsResult when the permission is granted.
                    if (!activity.permissionHelper.checkCamera()) {
                        activity.permissionHelper.requestCamera()
                    } else {
                        activity.onReadyForCalls()
                    }
                }
                "settings_profile_phone_gallery_button" -> {
                    // The gallery result arrives with code 6598 and is read from the returned
                    // intent's data in onActivityResult.
                    ActivityNavigator.getInstance().openImagePicker(activity, 6598, true)
                }
            }
        }
    })
    diag.show(activity.supportFragmentManager, GeneralPopupDialog::class.java.getName())
}

/**
 * Runs on the IO dispatcher with the activity's exceptionHandler. The new document carries only
 * the uploaded link as path and the two typed names, with no id or status.
 */
private fun submitDocument(activity: DocumentUploadActivity, view: View) =
    CoroutineScope(Dispatchers.IO + activity.exceptionHandler).launch {
    val doc = withContext(Dispatchers.Main) { IDDocument().apply {
        path = activity.uploadedLink
        additional = IDDocumentAdditional(
            activity.findViewById<GeneralFormField>(ViewIds.firstNameField).getEditTextText(),
            activity.findViewById<GeneralFormField>(ViewIds.lastNameField).getEditTextText()
        )
    } }
    val response = activity.documentRepository.addDocument(doc)
    // A null response and an unsuccessful one both end in the network error dialog. The activity
    // then stays open so the user can try again.
    withContext(Dispatchers.Main) {
        if (response != null && response.isSuccess) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            view.isEnabled = true
            AlertDialogFragment.Builder.showNetworkError(activity.supportFragmentManager)
        }
    }
}
