/*
 * Validates the name typed in the registration form and, if it is valid, sends the registration
 * request with stored attribution values, the chosen username and tags, and any referral code. The
 * reply goes to RegisterUserResponseHandler, which hides the loading layer shown here if parsing
 * fails.
 */
package com.galvivan.live.gui.activities.signup

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.api.ServerApi
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import callbacks.ActionCallback
import com.galvivan.live.util.Util

class SubmitClickListener internal constructor(private val activity: RegistrationActivity) : ActionCallback {

    override fun onAction() {
        val name = activity.binding.nameEditText.getEditTextText()
        if (name.length <= 0) {
            return
        }
        // Trims characters at or below space from both ends: start first moves past the leading
        // ones, then end moves back over the trailing ones. For "  Ann " start stops at 2 and end
        // moves from 5 to 4, giving "Ann".
        var start = 0
        var pastLeading = false
        var end = name.length - 1
        while (start <= end) {
            val candidate = if (pastLeading) name[end] else name[start]
            val isWhitespace = candidate <= ' '
            if (pastLeading) {
                if (!isWhitespace) {
                    break
                }
                end--
            } else if (!isWhitespace) {
                pastLeading = true
            } else {
                start++
            }
        }
        val trimmed = name.subSequence(start, end + 1).toString()
        // A name that is blank after trimming or does not begin with a letter, such as "1Ann",
        // gets a non-cancelable dialog whose OK button only closes it, and no request is sent.
        if (trimmed.isEmpty() || !Character.isLetter(trimmed[0])) {
            activity.binding.loadingLayer.setVisibility(8)
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(AppModelManager.getInstance().translate("illegal_name_text"))
                .setCancelable(false)
                .setPositiveButton(AppModelManager.getInstance().translate("illegal_name_ok")) { dialog, which ->
                    ignoreDialog(dialog, which)
                }
                .create()
                .show()
            return
        }
        // Each attribution value is null when it was never stored, and it is passed to the request
        // as is.
        val mediaSource = AppPreferences.getInstance().getStringWithDefault("media_source", null as String?)
        val campaignId = AppPreferences.getInstance().getStringWithDefault("campaign_id", null as String?)
        val campaign = AppPreferences.getInstance().getStringWithDefault("campaign", null as String?)
        val adName = AppPreferences.getInstance().getStringWithDefault("ad_name", null as String?)
        // The tutorial video URL is saved only when the stored media source equals the activity's
        // screenName.
        if (mediaSource == activity.screenName) {
            AppPreferences.getInstance().saveObject("launchVideoUrl", ServerApi.cdnUrl + "/TutorialVideos/tut_imlive.mp4")
        }
        // The loading layer becomes visible (0 is VISIBLE) before the request is sent.
        activity.binding.loadingLayer.setVisibility(0)
        val username = activity.binding.usernameEditText.selectedUsername
        // This uses the same trim rule as the loop above, so the name sent equals trimmed.
        val trimmedName = activity.binding.nameEditText.getEditTextText().trim { it <= ' ' }.toString()
        val myUser = Util.getMyUser()
        ServerApi.register(
            username,
            trimmedName,
            myUser.getPhoneNumber(),
            activity.selectedTags,
            mediaSource,
            campaignId,
            campaign,
            adName,
            activity.referral,
            RegisterUserResponseHandler(activity)
        )
    }

    private fun ignoreDialog(dialog: DialogInterface?, which: Int) {
    }
}
