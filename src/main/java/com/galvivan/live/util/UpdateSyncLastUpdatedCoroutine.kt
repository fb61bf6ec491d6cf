/*
 * Looks up the WorkManager jobs tagged syncWorkManagerV2Tag and suspends on the returned future
 * before deciding whether to touch AppPreferences; otherwise it only logs.
 */
package com.galvivan.live.util

import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.live.broadcast.AppPreferences
import com.galvivan.live.MyApplication
import com.galvivan.live.models.oplog.O
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.await

// Stores the document's creation date as the last chat sync only when no sync work is pending
suspend fun CoroutineScope.updateSyncLastUpdated(chatDocument: O) {
    // A null or empty dateUpdated, or a null application context, makes the call do nothing.
    if (!chatDocument.dateUpdated.isNullOrEmpty()) {
        MyApplication.context?.let { context ->
            val workManagerInstance =  WorkManager.getInstance(context)
            val workInfoList = workManagerInstance.getWorkInfosByTag("syncWorkManagerV2Tag").await()
            val doneStates = listOf(
                WorkInfo.State.BLOCKED,
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING,
            )
            // Example: one job SUCCEEDED and one ENQUEUED leaves the preference unchanged; no
            // tagged jobs, or only SUCCEEDED, FAILED or CANCELLED ones, let the write happen.
            if(workInfoList.none { it.state in doneStates} ) {
                AppPreferences.getInstance()
                    .setChatSyncLastUpdate(chatDocument.dateCreated)
            } else {
                Log.d(this::class.java.name, "syncworkmanager is not done, not updating dateUpdated through pubnub")
            }
        }
    }
}
