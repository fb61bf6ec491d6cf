/*
 * Lets the user pick a chat background from a grid of nine tiles, where the first tile can hold a
 * custom photo stored at SdCardManager's customChatBgPath. Tiles are ChatBgItem objects built once
 * by initChatBgItems and drawn by ChatBackgroundAdapter, whose click listener marks one item
 * chosen, saves it under "chosen_chat_background" and refreshes the grid. Adding or editing the
 * custom photo goes through bottom dialogs that start the camera, an image picker or a gallery
 * activity. Their results come back through onActivityResult, which passes a Uri to
 * applyChatBackground to scale the image, write it to the custom path and update the chosen tile.
 * The isChosen flags in chatBgItems are the shared state: click handlers set them before the
 * asynchronous load reads them.
 */
package com.galvivan.live.gui.activities.settings

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.PermissionManager
import app.live.broadcast.SdCardManager
import app.resources2.ViewIds
import app.util.FileDeleter
import app.util.CacheKeys
import chatbg.ChatBackgroundAdapter
import com.squareup.picasso.Picasso
import com.squareup.picasso.Picasso.LoadedFrom
import com.squareup.picasso.Target
import com.galvivan.live.R
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.ChatBgItem
import com.galvivan.live.util.Util
import com.galvivan.live.util.VerticalSpaceItemDecoration
import tracing.ClickTracer
import gui.chat.actions.ActivityNavigator
import java.io.File
import com.nostra13.universalimageloader.core.ImageLoader
import media.ImageSource
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences

class SettingsChatBgActivity : BaseActivity() {

    private lateinit var chatAdapter: ChatBackgroundAdapter
    /**
     * Backs the adapter directly, so it is mutated in place and followed by notifyDataSetChanged.
     * Index 0 is the custom-photo tile and index 1 the default; removePhotoAction reads both by
     * position, so their order must not change.
     */
    private val chatBgItems: ArrayList<ChatBgItem> = ArrayList()
    private var selectedPath = ""
    private var chatBgTarget: Target? = null
    /**
     * Built with this activity at construction time; the camera checks and requests in the dialog
     * actions and in onRequestPermissionsResult all go through this one instance.
     */
    private val permissionRequester = PermissionManager(this)

    private fun initChatBgItems() {
        for (i in 0 until 9) {
            val item = ChatBgItem()
            item.itemId = "item$i"
            item.bgUrl = "drawable/bg$i"
            if (i == 0) {
                val path = SdCardManager.getInstance(applicationContext).customChatBgPath
                val exists = File(path).exists()
                item.isAddPhoto = true
                if (exists) {
                    item.isEditPhoto = true
                }
            }

            // removePhotoAction falls back to this same index 1 when the custom photo is deleted.
            if (i == 1) {
                item.isDefault = true
            }
            chatBgItems.add(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_chat_bg)

        // Header
        setupHeader("backround_scr_title", null, null)
        // back
        headerBackButton?.setOnClickListener {
            onBackButtonClick(it)
        }

        // Must run before the adapter is built, because the adapter receives this list reference
        // and renders whatever it holds.
        initChatBgItems()
        chatAdapter = ChatBackgroundAdapter(
            this,
            chatBgItems,
            object : ChatBackgroundAdapter.ChatBgClickListener {

                override fun onBackgroundSelected(item: ChatBgItem) {
                    // Clears every other chosen flag first so only the tapped tile stays chosen;
                    // the whole item object is persisted, not just its id.
                    chatBgItems.filter { it.isChosen }.forEach { it.isChosen = false }
                    item.isChosen = true
                    AppPreferences.getInstance().saveObject("chosen_chat_background", item)
                    chatAdapter.notifyDataSetChanged()
                }

                // The tile is marked chosen before the dialog opens but is not saved yet.
                // applyChatBackground later looks for the chosen item and saves it only after the
                // new bitmap has loaded.
                override fun onAddPhotoClicked(item: ChatBgItem) {
                    chatBgItems.forEach { chatItem ->
                        if (chatItem.isChosen) {
                            chatItem.isChosen = false
                        }
                    }
                    item.isChosen = true
                    showAddPhotoDialog()
                }

                override fun onEditPhotoClicked(item: ChatBgItem) {
                    showItemOptionsDialog(item)
                }
            }
        )


        findViewById<RecyclerView>(ViewIds.bgOptionsRecycler).adapter = chatAdapter
        // With three columns the nine tiles fill exactly three rows.
        findViewById<RecyclerView>(ViewIds.bgOptionsRecycler).layoutManager = GridLayoutManager(this, 3)
        val itemDecoration = VerticalSpaceItemDecoration(0)
        findViewById<RecyclerView>(ViewIds.bgOptionsRecycler).addItemDecoration(itemDecoration)
    }

    /**
     * Like every on...Click method below, this wraps the real action between ClickTracer.begin and
     * ClickTracer.end, and the finally block ensures end runs even when the action throws.
     */
    private fun onBackButtonClick(view: View) {
        ClickTracer.begin(view);
        try {
            finishOnClick(this, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onTakePhotoClick(activity: SettingsChatBgActivity, photoOptionsDialog: Dialog, view: View) {
        ClickTracer.begin(view);
        try {
            takePhotoAction(activity, photoOptionsDialog, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onViewPhotoClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            viewPhotoAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onGalleryClick(activity: SettingsChatBgActivity, photoOptionsDialog: Dialog, view: View) {
        ClickTracer.begin(view);
        try {
            openGalleryAction(activity, photoOptionsDialog, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onTakePhotoItemClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            takePhotoItemAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onTruffleGalleryClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            truffleGalleryAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onPhoneGalleryClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            phoneGalleryAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onTruffleGalleryItemClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            truffleGalleryItemAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun onRemovePhotoClick(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        ClickTracer.begin(view);
        try {
            removePhotoAction(photoOptionsDialog, activity, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun finishOnClick(activity: SettingsChatBgActivity, view: View) {
        activity.finish();
    }

    private fun applyChatBackground(chatBgFile: Uri) {
        val sdCardManager = SdCardManager.getInstance(applicationContext)
        FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
        CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)
        val size = Util.getScreenDimensions(this)
        // resize(size.x, 0) fixes the width to the screen width, and the zero height tells Picasso
        // to keep the aspect ratio: a 2000x3000 source on a 1080-wide screen becomes 1080x1620.
        Picasso
            .get()
            .load(chatBgFile)
            .resize(size.x, 0)
            .into(object : Target {
                override fun onBitmapLoaded(bit: Bitmap, from: LoadedFrom) {
                    val sdCard = SdCardManager.getInstance(applicationContext)
                    val customBgUri = Uri.parse(sdCard.customChatBgPath)
                    // Overwrites the custom file with the scaled bitmap. Only an item that is both
                    // chosen and an add-photo tile then gets the file path as its bgUrl and is
                    // persisted; if any other tile is chosen, the file is still written but the
                    // saved selection stays unchanged.
                    sdCard.saveBitmapToUri(bit, customBgUri)
                    for (item in chatBgItems) {
                        if (item.isChosen) {
                            if (item.isAddPhoto) {
                                item.bgUrl = SdCardManager.getInstance(applicationContext).customChatBgPath
                                item.isEditPhoto = true
                                item.isChosen = true
                                AppPreferences.getInstance().saveObject("chosen_chat_background", item)
                            }
                        }
                    }
                    chatAdapter.notifyDataSetChanged()
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }.also { chatBgTarget = it })
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera leaves the caches and tiles as
     * they were. The three branches cover the codes this class starts: 9598 from openImagePicker,
     * 9265 from captureImage in onReadyForCalls, and 123, which carries a "file_path" extra.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Util.isDebug()) {
            Log.i("onActivityResult", requestCode.toString() + "")
        }
        if (resultCode == Activity.RESULT_OK) {
            val sdCardManager = SdCardManager.getInstance(applicationContext)
            FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
            CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)
            // Any exception, including one thrown by a !! on missing intent data, is swallowed
            // here and printed only in debug builds, so a bad result is silently ignored.
            try {
                when (requestCode) {
                    9598 -> {
                        // return from gallery
                        val selectedImage = data!!.data
                        selectedPath = selectedImage!!.path!!
                        applyChatBackground(selectedImage)
                    }

                    9265 -> {
                        // return from camera
                        val uri = Uri.parse("file://" + sdCardManager.customChatBgPath)
                        applyChatBackground(uri)
                    }

                    123 -> {
                        val extras = data!!.extras
                        var uri = extras!!.getString("file_path")
                        if (uri != null && !uri.startsWith("http")) {
                            uri = "file://$uri"
                        }
                        val resultUri = Uri.parse(uri!!)
                        applyChatBackground(resultUri)
                    }
                }
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds a fresh dialog on each call from the profile-picture layout. This variant hides the
     * view and remove buttons and keeps only the three ways to add a photo; showItemOptionsDialog
     * uses all five buttons.
     */
    private fun showAddPhotoDialog() {
        val photoOptionsDialog = Dialog(this, R.style.DialogSlideAnim)
        photoOptionsDialog.setContentView(R.layout.settings_profile_picture_dialog)
        // A transparent window background with bottom gravity makes the dialog slide in as a panel
        // along the bottom edge.
        photoOptionsDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        photoOptionsDialog.getWindow()!!.setGravity(Gravity.BOTTOM)

        val viewProfilePicButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_view_image)
        val takeProfilePicButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_take_image)
        val galleryButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_phone_gallery)
        val trufGalleryButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_truffle_gallery)
        val removeProfilePic = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_remove_photo)

        viewProfilePicButton.visibility = View.GONE
        removeProfilePic.visibility = View.GONE

        // set the text via language
        takeProfilePicButton.text = AppModelManager.getInstance().translate("bg_choose_take_photo")
        galleryButton.text = AppModelManager.getInstance().translate("bg_choose_img_from_gal")
        trufGalleryButton.text = AppModelManager.getInstance().translate("bg_choose_img_from_app_gal")

        takeProfilePicButton.setOnClickListener {
            // Handle the click event for "Take a photo" menu item
            onTakePhotoClick(this, photoOptionsDialog, it)
        }

        galleryButton.setOnClickListener {
            onGalleryClick(this, photoOptionsDialog, it)
        }

        trufGalleryButton.setOnClickListener {
            onTruffleGalleryClick(photoOptionsDialog, this, it)
        }

        photoOptionsDialog.show()
    }

    /**
     * Without camera permission this only sends the request, and onRequestPermissionsResult starts
     * the capture once permission is granted. With permission, onReadyForCalls starts it right
     * away. The dialog is dismissed in both cases.
     */
    private fun takePhotoAction(activity: SettingsChatBgActivity, photoOptionsDialog: Dialog, view: View) {
        if (!activity.permissionRequester.checkCamera()) {
            activity.permissionRequester.requestCamera()
        } else activity.onReadyForCalls()
        photoOptionsDialog.dismiss()
    }

    private fun openGalleryAction(activity: SettingsChatBgActivity, photoOptionsDialog: Dialog, view: View) {
        ActivityNavigator.getInstance().openImagePicker(activity, 9598, false)
        photoOptionsDialog.dismiss()
    }

    /**
     * Opens the gallery activity for the current user's name; whatever it returns arrives in
     * onActivityResult.
     */
    private fun truffleGalleryAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss();
        ActivityNavigator.getInstance().openTruffleGallery(activity, Util.getMyUser().name, true, false)
    }

    /**
     * Only request code 3 is handled. A grant starts the capture. A denial shows the camera dialog
     * with an empty callback when isCameraAllowed is true, and otherwise requests photos. An empty
     * grantResults array, as after a cancelled request, takes the denial branches.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The results will be available asynchronously in this method
        if (requestCode == 3) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted, so continue with the previous action
                onReadyForCalls()
            } else if (!permissionRequester.checkCamera() && permissionRequester.isCameraAllowed()) {
                permissionRequester.showCameraDialog({})
            } else if (!permissionRequester.checkCamera()) {
                permissionRequester.requestPhotos()
            }
        }
    }

    /**
     * Shown for a tile that already holds a custom photo, so the view and remove buttons stay
     * visible and get translated labels as well.
     */
    private fun showItemOptionsDialog(item: ChatBgItem) {
        val photoOptionsDialog = Dialog(this, R.style.DialogSlideAnim)
        photoOptionsDialog.setContentView(R.layout.settings_profile_picture_dialog)
        photoOptionsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        photoOptionsDialog.window!!.setGravity(Gravity.BOTTOM)

        val viewProfilePicButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_view_image)
        val takeProfilePicButton = photoOptionsDialog.findViewById<Button>(R.id.settings_profile_take_image)
        val galleryButton =
            photoOptionsDialog.findViewById<Button>(R.id.settings_profile_phone_gallery)
        val trufGalleryButton =
            photoOptionsDialog.findViewById<Button>(R.id.settings_profile_truffle_gallery)
        val removeProfilePic =
            photoOptionsDialog.findViewById<Button>(R.id.settings_profile_remove_photo)

        // set the text via language
        viewProfilePicButton.text = AppModelManager.getInstance().translate("bg_choose_view_photo")
        removeProfilePic.text = AppModelManager.getInstance().translate("bg_choose_del_img")
        takeProfilePicButton.text = AppModelManager.getInstance().translate("bg_choose_take_photo")
        galleryButton.text = AppModelManager.getInstance().translate("bg_choose_img_from_gal")
        trufGalleryButton.text = AppModelManager.getInstance().translate("bg_choose_img_from_app_gal")

        viewProfilePicButton.setOnClickListener {
            // Handle the click event for "View photo" menu item
            onViewPhotoClick(photoOptionsDialog, this, it)
        }

        takeProfilePicButton.setOnClickListener {
            // Handle the click event for "Take a photo" menu item
            onTakePhotoItemClick(photoOptionsDialog, this, it)
        }

        galleryButton.setOnClickListener {
            onPhoneGalleryClick(photoOptionsDialog, this, it)
        }

        trufGalleryButton.setOnClickListener {
            onTruffleGalleryItemClick(photoOptionsDialog, this, it)
        }

        removeProfilePic.setOnClickListener {
            onRemovePhotoClick(photoOptionsDialog, this, it)
        }

        photoOptionsDialog.show()
    }

    private fun viewPhotoAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss()
        val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
        FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
        CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)

        ActivityNavigator.getInstance().openSingleImageViewer(
            activity,
            "file://" + sdCardManager.customChatBgPath,
            true,
            false,
            ImageSource.NONE.value
        )
    }

    /**
     * Clears the caches like the other edit actions, then follows the same permission check as
     * takePhotoAction. It leaves isChosen untouched, so the later load updates whichever tile is
     * chosen at that moment.
     */
    private fun takePhotoItemAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss()
        val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
        FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
        CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)

        if (!activity.permissionRequester.checkCamera()) {
            activity.permissionRequester.requestCamera()
        } else activity.onReadyForCalls()
    }

    /**
     * Uses the same request code as the add flow, so onActivityResult treats the picked image the
     * same way in both cases.
     */
    private fun phoneGalleryAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss()
        val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
        FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
        CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)

        ActivityNavigator.getInstance().openImagePicker(activity, 9598, false)
    }

    /**
     * Opens the gallery only when listMessagePictures returns a non-empty result; otherwise the
     * dialog closes and nothing else happens.
     */
    private fun truffleGalleryItemAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss()
        val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
        FileDeleter.deleteFile("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().diskCache)
        CacheKeys.removeWithPrefix("file://" + sdCardManager.customChatBgPath, ImageLoader.getInstance().memoryCache)

        val file = sdCardManager.listMessagePictures()
        if (file != null && file.isNotEmpty()) ActivityNavigator.getInstance().openTruffleGallery(activity, Util.getMyUser().name, true, false)
    }

    /**
     * Deletes the custom file and resets tile 0 to its bundled drawable, still offered as an
     * add-photo tile. It then chooses tile 1 and persists it, so a background stays saved after
     * removal.
     */
    private fun removePhotoAction(photoOptionsDialog: Dialog, activity: SettingsChatBgActivity, view: View) {
        photoOptionsDialog.dismiss()
        val sdCardManager = SdCardManager.getInstance(activity.applicationContext)
        sdCardManager.deleteFile(sdCardManager.customChatBgPath)
        activity.chatBgItems[0].isEditPhoto = false
        activity.chatBgItems[0].isChosen = false
        activity.chatBgItems[0].isAddPhoto = true
        activity.chatBgItems[0].bgUrl = "drawable/bg0"

        activity.chatBgItems.forEach { it.isChosen = false }
        activity.chatBgItems[1].isChosen = true
        AppPreferences.getInstance().saveObject("chosen_chat_background", activity.chatBgItems[1])
        activity.chatAdapter.notifyDataSetChanged()
    }

    /**
     * Overrides the BaseActivity hook and starts the camera with code 9265, writing into
     * customChatBgFile. It is reached either directly when permission is already held or from
     * onRequestPermissionsResult after a grant.
     */
    override fun onReadyForCalls() {
        ActivityNavigator.getInstance().captureImage(this, 9265, SdCardManager.getInstance(applicationContext).getCustomChatBgFile())
    }
}
