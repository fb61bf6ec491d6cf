/*
 * Handles button keys from an image-source popup: camera, phone gallery, app gallery or remove.
 * Each picking choice sets the shared flag, which a dismiss listener can read to decide whether to
 * keep the pending image URL. Camera goes through the permission helper and opens only when
 * permission is already held; otherwise it shows the rationale or requests permission. Remove
 * broadcasts an empty path on the activity's image-path action and clears the pending URL without
 * setting the flag.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.Intent
import com.galvivan.live.util.Util
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.internal.Ref
import dialogs.GeneralPopupDialog
import gui.chat.actions.ActivityNavigator

/**
 * Button click listener.
 *
 * @property imageSourceChosen flag set when an image source option was chosen
 */
class ImageSourceClickListener internal constructor(
    private val imageSourceChosen: Ref.BooleanRef,
    private val activity: LiveBroadcastActivity
) : GeneralPopupDialog.ButtonClickListener {
    override fun onButtonClicked(key: String) {
        // Each branch matches two keys, so buttons from either popup layout lead to the same
        // action, and unknown keys do nothing.
        when (key) {
            "lv_pre_img_camera", "settings_profile_take_image_button" -> {
                // Set before the permission check, so the flag is true even when the camera does
                // not open on this click.
                imageSourceChosen.element = true
                if (!activity.getPermissionHelper().hasCameraPermission()) {
                    if (activity.getPermissionHelper().shouldShowCameraRationale()) {
                        activity.getPermissionHelper().showCameraRationale {}
                    } else {
                        activity.getPermissionHelper().requestCamera()
                    }
                } else {
                    activity.openCamera()
                }
            }
            "lv_pre_img_phone_gallery", "settings_profile_phone_gallery_button" -> {
                imageSourceChosen.element = true
                ActivityNavigator.instance
                    .openImagePicker(
                        activity,
                        6598,
                        false
                    )
            }
            "lv_pre_img_truffle_gallery", "app_chat_gallery" -> {
                imageSourceChosen.element = true
                ActivityNavigator.instance
                    .openTruffleGallery(
                        activity,
                        Util.getMyUser().name,
                        true,
                        true
                    )
            }
            "settings_lv_remove" -> {
                // The empty path is sent locally to receivers registered for the activity's
                // image-path action.
                val intent = Intent(activity.getImagePathAction())
                intent.putExtra("path", "")
                LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(intent)
                activity.pendingImageUrl = null
            }
        }
    }
}
