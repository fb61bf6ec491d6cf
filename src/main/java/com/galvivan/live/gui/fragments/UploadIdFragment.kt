/*
 * Lets the user attach an ID image from the camera or the gallery, show it in a shaped image view,
 * and remove it again, reporting the stored path through a callback. A tap on the upload label
 * opens a source-choice dialog when no image is shown, and clears the image when one is. A camera
 * capture writes straight into SdCardManager's idImageFile through a FileProvider URI, and a
 * gallery pick is copied into that same file. So every result is read back from one fixed location
 * in onActivityResult and handed to displayImage. The host must call setTexts after the view
 * exists and before any image is shown or removed, because both text keys are lateinit.
 */
package com.galvivan.live.gui.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import dialogs.GeneralPopupDialog
import tracing.ClickTracer
import gui.chat.actions.ActivityNavigator

class UploadIdFragment : Fragment() {

    /**
     * Path of the image currently shown, or null when none is shown; it is passed to
     * imageChangedCallback on every change.
     */
    private var imagePath: String? = null
    /**
     * Built in onViewCreated because it needs the host activity; both the dialog and the
     * permission result handler use it.
     */
    private lateinit var pm: PermissionManager
    /**
     * Set only by setTexts; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var idUploadTextKey: String
    private lateinit var idRemoveTextKey: String

    /**
     * Optional; receives the new path after an image is shown and null after it is removed.
     */
    private var imageChangedCallback: ((String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_upload_id, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pm = PermissionManager(requireActivity())
        setupUploadClickListener()
    }

    private fun setupUploadClickListener() {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idUpload)
            .setOnClickListener { view -> handleUploadClick(view) }
    }

    /**
     * The finally block stops tracing even if the handler throws.
     */
    private fun handleUploadClick(view: View) {
        ClickTracer.start(view)
        try {
            onUploadClicked(view)
        } finally {
            ClickTracer.stop()
        }
    }

    private fun onUploadClicked(view: View?) {
        // The image's visibility serves as the state: hidden means no image yet, so sources are
        // offered, and visible means this tap removes the image.
        if (requireView().findViewById<PorterShapeImageView>(ViewIds.idImage).visibility != View.VISIBLE) {
            val buttons = arrayListOf(
                GeneralPopupButton("settings_profile_take_image_button", R.color.red_3),
                GeneralPopupButton("settings_profile_phone_gallery_button", R.color.red_3)
            )
            val dialog = GeneralPopupDialog.create(buttons, "settings_delete_account_dialog_cancel_button")
            dialog.setListener(object : GeneralPopupDialog.ButtonClickListener {
                override fun onButtonClicked(key: String) {
                    // Keys match the button keys above; the cancel key matches neither branch and
                    // does nothing.
                    if (key == "settings_profile_phone_gallery_button") {
                        ActivityNavigator.instance.openImagePickerFromFragment(
                            this@UploadIdFragment,
                            7781,
                            false
                        )
                    } else if (key == "settings_profile_take_image_button") {
                        // Without camera permission a request is made instead, and
                        // onRequestPermissionsResult opens the camera once it is granted.
                        if (pm.checkCamera()) {
                            openCamera()
                        } else {
                            pm.requestCamera()
                        }
                    }
                }
            })
            dialog.show(parentFragmentManager, "javaClass")
        } else {
            // Restores the upload label and clears imagePath before invoking the callback, so the
            // callback receives null.
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idUpload)
                .setText(TranslatorHolder.getTranslator().invoke(idUploadTextKey))
            imagePath = null
            requireView().findViewById<PorterShapeImageView>(ViewIds.idImage).visibility = View.GONE
            imageChangedCallback?.invoke(imagePath)
        }
    }

    private fun openCamera() {
        // The authority is the package name plus ".provider" and the target is idImageFile, so the
        // camera writes into the file that request 7782 later reads.
        val photoUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().applicationContext.packageName + ".provider",
            SdCardManager.getInstance(requireContext()).getIdImageFile()
        )
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(cameraIntent, 7782)
    }

    private fun displayImage(uri: Uri) {
        // imagePath is always taken from idImagePath, not from uri, so callers must have placed
        // the image at that location first.
        val bitmap = BitmapUtils.decodeSampledBitmap(requireContext(), uri)
        requireView().findViewById<PorterShapeImageView>(ViewIds.idImage).setImageBitmap(bitmap)
        requireView().findViewById<PorterShapeImageView>(ViewIds.idImage).visibility = View.VISIBLE
        imagePath = SdCardManager.getInstance(requireContext()).getIdImagePath()
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idUpload)
            .setText(TranslatorHolder.getTranslator().invoke(idRemoveTextKey))
        imageChangedCallback?.invoke(imagePath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 7782: camera capture, 6599: image returned from the preview screen, 7781: gallery pick
            if (requestCode == 7782) {
                // The camera result carries no data; the photo is read back from the file given as
                // EXTRA_OUTPUT.
                val uri = Uri.parse("file://" + SdCardManager.getInstance(requireContext()).getIdImageFile().absolutePath)
                displayImage(uri)
            }
            if (requestCode == 6599) {
                val uri = Uri.parse("file://" + SdCardManager.getInstance(requireContext()).getIdImagePath())
                displayImage(uri)
            }
            if (requestCode == 7781) {
                // The picked content is copied into idImageFile, so the shown image and the
                // reported path both refer to the app's own file.
                val imageUri = data!!.data
                if (imageUri != null) {
                    Util.copyFileFromUri(requireContext(), imageUri, SdCardManager.getInstance(requireContext()).getIdImageFile())
                    val uri = Uri.parse("file://" + SdCardManager.getInstance(requireContext()).getIdImagePath())
                    displayImage(uri)
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 6599 &&
            data != null && data.hasExtra("retake")) {
            // A cancelled preview with a "retake" extra reopens the source named by imageSrc; a
            // null value or any other value does nothing.
            val origin = data.getStringExtra("imageSrc")
            if (origin != null) {
                if (origin == "camera") {
                    openCamera()
                } else if (origin == "gallery") {
                    ActivityNavigator.instance.openImagePickerFromFragment(
                        this,
                        7781,
                        false
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 3) {
            // On a grant in the first result slot, the camera opens at once without a second tap.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                // On a denial, when isCameraAllowed reports true, the rationale is shown and the
                // method returns; otherwise, if permission is still missing,
                // showSecondMicrophoneDialog runs.
                if (!pm.checkCamera() && pm.isCameraAllowed()) {
                    pm.showCameraRationale { }
                    return
                }
                if (!pm.checkCamera()) {
                    pm.showSecondMicrophoneDialog()
                }
            }
        }
    }

    fun setImageChangedCallback(callback: ((String?) -> Unit)?) {
        imageChangedCallback = callback
    }

    /**
     * Requires the view to exist, since requireView throws otherwise. It translates three keys
     * immediately and keeps the upload and remove keys for later label swaps.
     */
    fun setTexts(idHeaderTextKey: String, idUploadTextKey: String, idSubHeaderTextKey: String, idRemoveTextKey: String) {
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idHeader).setText(
            TranslatorHolder.getTranslator().invoke(idHeaderTextKey)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idUpload).setText(
            TranslatorHolder.getTranslator().invoke(idUploadTextKey)
        )
        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.idSubHeader).setText(
            TranslatorHolder.getTranslator().invoke(idSubHeaderTextKey)
        )
        this.idUploadTextKey = idUploadTextKey
        this.idRemoveTextKey = idRemoveTextKey
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
