/*
 * Shows one image full screen in a zoomable view and lets the user replace it through camera,
 * gallery and crop flows, depending on whether it is a profile or a broadcast image. onCreate
 * reads the extras, sets the header title and menu, then calls loadImage. Each activity-result
 * launcher hands its result to a handler. For a broadcast image, the handler saves a copy, reloads
 * the viewer and sets this activity's result. For a profile image, it evicts caches, saves,
 * persists and uploads the new picture. imageUri is set in onReadyForCalls before the camera opens
 * and is read back by the camera handler and by the load-failure fallback.
 */
package com.galvivan.live.gui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.JsonResponseHandler
import app.api.ServerApi
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoBold
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.ZoomableImageView
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Settings
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import cz.msebera.android.httpclient.Header
import dialogs.GeneralPopupDialog
import media.ImageSource
import gui.chat.actions.ActivityNavigator
import org.json.JSONObject
import app.ads.TranslatorHolder
import java.util.UUID

class SingleImageViewerActivity : BaseActivity() {

    /**
     * Target URI for the camera capture; it is assigned only in onReadyForCalls and stays null
     * until then.
     */
    var imageUri: Uri? = null
        private set
    private var imageView: ZoomableImageView? = null
    private var imagePath: String? = null
    lateinit var moreBtn: ImageButton
    private var hasMenu = false
    lateinit var progressBar: View
    private var headerContainer: RelativeLayout? = null
    private var topContainer: RelativeLayout? = null
    /**
     * Launchers are created as fields because registerForActivityResult must be called before the
     * activity reaches the started state.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityForResult()) {
        handleCameraResult(it)
    }
    private val profileImageLauncher = registerForActivityResult(StartActivityForResult()) {
        handleProfileImageResult(it)
    }
    /**
     * Public launcher whose result goes to handleGalleryResult, which sends the picked URI on to
     * the crop screen.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) {
        handleGalleryResult(it)
    }
    /**
     * Chooses the header text, menu dialog, capture target and result handling; any kind other
     * than PROFILE_IMAGE or BROADCAST_IMAGE matches none of those branches, so they do nothing.
     */
    private var imageType = ImageSource.NONE
    private var withHeader = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_image_viewer)

        headerContainer = findViewById<View>(R.id.headerContainer) as RelativeLayout
        topContainer = findViewById<View>(R.id.topContainer) as RelativeLayout
        imageView = findViewById<View>(R.id.ivMain) as ZoomableImageView

        progressBar = findViewById(R.id.progressBar)
        moreBtn = findViewById(R.id.moreBtn)

        // Must run before the title, menu and header checks below, because they read the fields it
        // fills.
        loadIntentExtras(savedInstanceState)

        if (imageType.value == ImageSource.PROFILE_IMAGE.value) {
            val headerTitle = headerContainer?.findViewById<TextViewFontNunitoBold>(R.id.tvHeaderTitle)
            headerTitle?.text = TranslatorHolder.translator("profile_image_header") as String

        } else if (imageType.value == ImageSource.BROADCAST_IMAGE.value) {
            val headerTitle = headerContainer?.findViewById<TextViewFontNunitoBold?>(R.id.tvHeaderTitle)
            headerTitle?.text = TranslatorHolder.translator("uploading_image_header") as String

        }

        // The more button is shown only when the has_menu extra is true; otherwise it keeps the
        // layout's default visibility.
        if (hasMenu) {
            moreBtn.visibility = View.VISIBLE
        }

        // With no header, no click listeners are attached, so tapping the image toggles nothing
        // and the more button has no action.
        if (!withHeader){
            topContainer?.visibility = View.GONE
        } else {
            moreBtn.setOnClickListener {
                showPictureOptions(it)
            }

            imageView?.setOnClickListener {
                toggleTopContainer(it)
            }

            val closeBtn = headerContainer
                ?.findViewById<TextViewFontNunitoRegular?>(R.id.headerCloseButton)

            closeBtn?.setOnClickListener {
                finish()
            }
        }

        loadImage()
    }

    private fun showTopContainer() {
        topContainer?.let { with(UtilsV2) { it.fadeVisibility(View.VISIBLE, 500L) } }
    }

    private fun hideTopContainer() {
        topContainer?.let { with(UtilsV2) { it.fadeVisibility(View.GONE, 500L) } }
    }

    /**
     * Decides by current visibility, so INVISIBLE as well as GONE leads to a fade-in.
     */
    private fun toggleTopContainer(v: View) {
        if (topContainer?.visibility == View.VISIBLE) {
            hideTopContainer()
        } else {
            showTopContainer()
        }
    }

    /**
     * After recreation the path comes from the saved bundle, which can hold a path set by a camera
     * capture, while the header, menu and type still come from the launching intent; the defaults
     * are header on, menu off and type 0.
     */
    private fun loadIntentExtras(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path")
            withHeader = getIntent().getBooleanExtra("with_header", true)
            hasMenu = getIntent().getBooleanExtra("has_menu", false)
            imageType = ImageSource.values().firstOrNull { it.value == getIntent().getIntExtra("image_type", 0) } ?: ImageSource.NONE
        } else {
            imagePath = getIntent().getStringExtra("image_path")
            withHeader = getIntent().getBooleanExtra("with_header", true)
            hasMenu = getIntent().getBooleanExtra("has_menu", false)
            imageType = ImageSource.values().firstOrNull { it.value == getIntent().getIntExtra("image_type", 0) } ?: ImageSource.NONE
        }
    }

    /**
     * Loads through the shared ImageLoader into a bitmap instead of binding the view, so the
     * listener sets the bitmap itself; the progress bar shows when loading starts and hides when
     * it completes.
     */
    private fun loadImage() {
        ImageLoader.getInstance().loadImage(imagePath, object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onLoadingFailed(
                imageUri: String?,
                view: View?,
                failReason: FailReason?
            ) {
                progressBar.visibility = View.GONE
                // fall back to the captured file when the loader cannot read the path
                val bitmap: Bitmap? =
                    BitmapUtils.decodeSampledBitmap(
                        this@SingleImageViewerActivity,
                        imageUri = this@SingleImageViewerActivity.imageUri
                    )
                // The fallback decodes imageUri, which is null unless a capture was prepared; if
                // decoding gives null, the view keeps whatever it showed before.
                if (bitmap != null) {
                    imageView?.setImageBitmap(bitmap)
                }
            }

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                progressBar.visibility = View.GONE
                if (loadedImage != null) {
                    imageView?.setImageBitmap(loadedImage)
                }
            }

            // A cancelled load leaves the view and the progress bar unchanged.
            override fun onLoadingCancelled(imageUri: String?, view: View?) {
            }
        })
    }

    /**
     * Keys match those used in loadIntentExtras, but only image_path is read back from this
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("image_path", imagePath)
        outState.putBoolean("with_header", withHeader)
        outState.putBoolean("has_menu", hasMenu)
        outState.putInt("image_type", imageType.value)

        super.onSaveInstanceState(outState)
    }

    /**
     * Results arrive through the registered launchers, so this override adds nothing to the base
     * behaviour.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Prepares a camera capture aimed at the profile picture file or the temporary broadcast file
     * and keeps the returned URI for the later handlers; other image kinds leave imageUri
     * untouched.
     */
    override fun onReadyForCalls() {
        if (imageType.value == ImageSource.PROFILE_IMAGE.value) {
            imageUri = ActivityNavigator.instance.captureImageUri(
                this,
                cameraLauncher,
                SdCardManager
                    .getInstance(this)
                    .getUserPicFile()
            )
        } else if (imageType.value == ImageSource.BROADCAST_IMAGE.value) {
            imageUri = ActivityNavigator.instance.captureImageUri(
                this,
                cameraLauncher,
                SdCardManager.getInstance(this).getTempBroadcastImageFile()
            )
        }
    }

    private fun handleCameraResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (imageType.value == ImageSource.PROFILE_IMAGE.value) {
                // A profile capture goes to the mask crop as a file URI built from userPicPath,
                // tagged "camera"; the crop result returns through profileImageLauncher.
                val uri = Uri.parse("file://${SdCardManager.getInstance(this).userPicPath}")
                ActivityNavigator.instance.openMaskCrop(this, profileImageLauncher, uri, "camera")
            } else if (imageType.value == ImageSource.BROADCAST_IMAGE.value) {
                // The broadcast bitmap is decoded from the capture URI and passed through
                // rotateBitmap only when decoding succeeded; if decoding fails, null is handed to
                // the save call.
                val bitmap: Bitmap? = BitmapUtils.decodeSampledBitmap(this, imageUri = imageUri)
                var rotatedBitmap: Bitmap? = bitmap
                if (bitmap != null) {
                    rotatedBitmap = BitmapUtils.rotateBitmap(imageUri, bitmap, this)
                }

                // A random UUID name keeps repeated captures from overwriting each other's saved
                // files.
                val newImagePath = Util.saveImageToPicturesFolder(
                    this@SingleImageViewerActivity,
                    UUID.randomUUID().toString(), "TruffleLive Media File", rotatedBitmap
                )

                imagePath = newImagePath

                // Reloads with the saved path so the viewer shows the stored copy rather than the
                // temporary capture.
                loadImage()

                // The result carries "imagePath" and "fromCamera"; the activity is not finished
                // here, so the caller receives the result once the user closes the viewer.
                val data = Intent()
                data.putExtra("imagePath", newImagePath)
                data.putExtra("fromCamera", true)
                setResult(RESULT_OK, data)
            }
        }
    }

    private fun showPictureOptions(v: View) {
        if (imageType.value == ImageSource.PROFILE_IMAGE.value) {
            GeneralPopupDialog.showProfilePhotoMenu(this@SingleImageViewerActivity, null)
        } else if (imageType.value == ImageSource.BROADCAST_IMAGE.value) {
            GeneralPopupDialog.showLiveMediaMenu(this)
        }
    }

    /**
     * Runs only after the server reports success: it clears the picture on the stored user, writes
     * that user to the database and to the in-memory copy, marks the profile refreshed and closes
     * the viewer.
     */
    fun removeProfilePicture() {
        ServerApi.removeImage(object : JsonResponseHandler(this, true) {

            override fun onSuccess(statusCode: Int, headers: Array<Header>, json: JSONObject) {
                super.onSuccess(statusCode, headers, json)
                val myUser = Util.getMyUser()
                myUser.picture = ""
                AppDatabase.requireDatabase().notificationDao.saveUser(myUser)
                Util.setMyUser(myUser)
                AppPreferences.getInstance().markProfileRefreshed()

                finish()
            }
        })
    }

    private fun handleProfileImageResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Reads the cropped image from the user picture file rather than from the result
            // intent, so the crop step must have written to that file.
            val profileBitmap = BitmapUtils.decodeSampledBitmap(
                this,
                Uri.parse("file://${SdCardManager.getInstance(this).getUserPicFile().absolutePath}")
            )

            profileBitmap?.let { applyProfileBitmap(it) }
        }
    }

    /**
     * Shows the new bitmap at once, then evicts the memory and disk cache entries keyed by the
     * file URI so later loads of the same path do not return the old picture.
     */
    private fun applyProfileBitmap(bitmap: Bitmap) {
        var finalBitmap = bitmap
        imageView?.setImageBitmap(finalBitmap)

        val picPath = SdCardManager.getInstance(this).userPicPath
        MemoryCacheUtils.removeFromCache("file://$picPath", ImageLoader.getInstance().memoryCache)
        DiskCacheUtils.removeFromCache("file://$picPath", ImageLoader.getInstance().diskCache)

        // For example, 2000×1500 exceeds 1280 in width and is resized with 1280 and 720, while
        // 1280×1280 exceeds neither limit and is kept as it is.
        if (finalBitmap.width > 1280 || finalBitmap.height > 1280) {
            finalBitmap = BitmapUtils.resize(finalBitmap, 1280, 720) ?: finalBitmap
        }

        // The profile fragment is updated only if a MainActivity instance exists; the picture is
        // saved to the user picture file either way.
        MainActivity.instance?.profileFragment?.setProfileImage(finalBitmap)
        SdCardManager.getInstance(this).saveBitmapToUri(finalBitmap, Uri.fromFile(SdCardManager.getInstance(this).getUserPicFile()))

        // Records the picture path in the single settings row so it survives restarts.
        val settingsDao = AppDatabase.requireDatabase().paymentDao
        val settings: Settings? = settingsDao.getSettings()
        settings?.imagePath = picPath
        settings?.let { settingsDao.updateSettings(it) }

        UtilsV2.uploadProfileImage(this@SingleImageViewerActivity, picPath)

        // The observer is tied to this activity's lifecycle and checks every work item tagged
        // "ChatMediaWorker" on each change, so any item with that tag in SUCCEEDED state updates
        // the user and the view.
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("ChatMediaWorker").observe(this, { infos: MutableList<WorkInfo> ->
            for (workInfo in infos) {
                if (workInfo.state
                    === WorkInfo.State.SUCCEEDED
                ) {
                    val myUser = Util.getMyUser()
                    // The stored picture is replaced only when the worker output holds a link;
                    // otherwise the user keeps the previous value.
                    if (workInfo.outputData.getString("link") != null) {
                        myUser.picture = workInfo.outputData.getString("link")
                    }
                    MainActivity.instance?.profileFragment?.updateUser(myUser)
                    // Builds the request from the server base URL, the picture path and a width of
                    // 100 dp in pixels, for example "?w=300" on a screen that has three pixels per
                    // dp.
                    ImageLoader.getInstance().displayImage(
                        ServerApi.webUrl +
                                myUser.picture + "?w=" + Util.dpToPx(
                            100,
                            this@SingleImageViewerActivity
                        ),
                        imageView
                    )
                } else if (workInfo.state === WorkInfo.State.FAILED) {
                    // no action for a failed upload
                } else if (workInfo.state === WorkInfo.State.ENQUEUED) {
                    // no action while the upload waits
                }
            }
        })
    }

    /**
     * The picked URI may be null; it is passed to the crop screen unchanged, tagged "gallery", and
     * the crop result arrives through profileImageLauncher.
     */
    private fun handleGalleryResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            ActivityNavigator.instance.openMaskCrop(
                this,
                profileImageLauncher,
                result.data?.data, "gallery"
            )
        }
    }


}
