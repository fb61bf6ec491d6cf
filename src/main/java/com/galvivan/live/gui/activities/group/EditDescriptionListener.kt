/*
 * Handles an edit-description dialog for GroupInfoActivity. The confirm button closes the dialog
 * and opens AddDescriptionAndTags with the chat's name, description and tags, expecting a result
 * back.
 */
package com.galvivan.live.gui.activities.group

import android.content.Intent
import dialogs2.AlertDialogFragment

class EditDescriptionListener(private val dialog: AlertDialogFragment, private val activity: GroupInfoActivity) :
        AlertDialogFragment.ButtonListener {
    override fun onBottomButtonClicked() {
        dialog.dismiss()
    }

    override fun onButtonClicked(buttonText: String) {
        dialog.dismiss()

        // Prefers the chat's own description. When that is null or empty, it falls back to the
        // "hashTagDescription" dictionary entry.
        val description =
        if (!activity.chat?.description.isNullOrEmpty()) activity.chat?.description else
            activity.chat?.dictionaryPull("hashTagDescription")

        val intent = Intent(activity, AddDescriptionAndTags::class.java)
        intent.putExtra("name", activity.chat?.name)
        intent.putExtra("fromGroupInfo", true)
        // Empty values are left out, so the editor sees no extra rather than an empty string.
        if (!description.isNullOrEmpty()) {
            intent.putExtra("description", description)
        }
        // Tags are sent only when getTags(false) returns a non-empty list.
        if (activity.chat?.getTags(false) != null &&
                        !activity.chat?.getTags(false).isNullOrEmpty()) {
            intent.putExtra("tags", activity.chat?.getTags(false))
        }
        // Set before launching, while the activity is still in the foreground.
        activity.detailsLoaded = true
        // request code for the description editor result
        activity.startActivityForResult(intent, 7780)
    }
}
