/*
 * Sends the activity's current live item through its repository's updateLive and, only if the
 * response reports success, continues with PayPerVideoDialogCoroutine on the main thread.
 */
package com.galvivan.live.gui.activities.broadcast

import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import dialogs.PpvPriceDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun PayPerVideoUpdateCoroutine(activity: ManageVideoActivity, dialog: PpvPriceDialog) {
    val item = activity.getLiveItem() ?: return
    // A missing item, a null response or an unsuccessful one ends here, before the dialog step.
    val response =
        activity.getLiveRepository().updateLive(item) as LiveAPIServices.CreateLiveResponse?
    if (response == null || !response.isSuccess) return

    CoroutineScope(Dispatchers.Main).launch {
        PayPerVideoDialogCoroutine(dialog, activity)
    }
}
