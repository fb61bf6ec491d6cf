/*
 * Handles the result of adding people to a shared group. On success, the stored group chat gains
 * the new phone numbers and is saved in the background, then the content goes to the selected
 * groups and the activity finishes. A false isSuccess only shows an error dialog. A thrown error
 * still shares to the groups before showing it.
 */
package com.galvivan.live.gui.dailogs.share

import app.api.ApiCallback
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.User
import dialogs2.AlertDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resources2.ViewIds
import app.share2.ShareGroup

class ShareSendCallback(private val activity: SharePreviewActivity, private val phoneNumbers: ArrayList<String>) : ApiCallback<BaseApiResponse>() {
    override fun onSuccess(value: BaseApiResponse) {
        if (!value.isSuccess) {
            AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
            activity.finish()
            return;
        }
        // update members count
        val chatDao = AppDatabase.getDatabase().userDao;
        val chat = chatDao.getChatById((activity.shareElement as ShareGroup).chat.id)
        chat?.phones?.let{
            // Only numbers the chat does not already hold are appended, so a repeated number is
            // stored once.
            val added = phoneNumbers.filter { phone ->
                !it.contains(phone)
            }
            it.addAll(added)
            chat.counters.membersCount += added.size
        }
        // The database write runs on Dispatchers.Default, off the main thread, and its exceptions
        // go to the activity's exceptionHandler.
        CoroutineScope(Dispatchers.Default + activity.exceptionHandler).launch{
            saveChat(chat!!)
        }
        SharePreviewActivity.shareToChats(activity.selectedGroups, ArrayList<User>(), activity.shareElement, activity.findViewById<EditTextFontNunitoRegular>(ViewIds.shareEditText).text.toString())
        activity.finishWithShare();
    }

    override fun onError(e: Throwable) {
        SharePreviewActivity.shareToChats(activity.selectedGroups, ArrayList<User>(), activity.shareElement, activity.findViewById<EditTextFontNunitoRegular>(ViewIds.shareEditText).text.toString())
        AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
        activity.finish()
    }
}
