/*
 * Takes the reply to adding the picked users to the shared group: on success they are stored as
 * members of the group and the preview closes with RESULT_OK; otherwise the network error dialog
 * shows and the preview stays open.
 */
package com.galvivan.live.gui.dailogs.share

import android.app.Activity
import app.share2.ShareGroup
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.database.AppDatabase
import dialogs2.AlertDialogFragment
import io.reactivex.observers.DisposableSingleObserver

class AddMembersObserver(
    private val activity: SharePreviewActivity,
    private val phoneNumbers: ArrayList<String>
) : DisposableSingleObserver<BaseApiResponse>() {

    override fun onSuccess(response: BaseApiResponse) {
        if (!response.isSuccess) {
            AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
            return
        }
        val chatId = (activity.intent.getParcelableExtra<ShareGroup>("shareElement"))?.chat?.id
        if (chatId != null) AppDatabase.requireDatabase().chatDao.addChatUsers(phoneNumbers, chatId)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        AlertDialogFragment.showNetworkError(activity.supportFragmentManager)
    }
}
