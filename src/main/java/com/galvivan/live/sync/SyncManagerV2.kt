/*
 * Runs a one-time background sync of users, chats and messages through WorkManager and reports how
 * it ended to the caller. performSync builds the request and enqueues it under a unique name. On
 * the main thread, it also attaches an observer that turns the request's final state into local
 * broadcasts and listener callbacks. SyncWorkManager fetches pages from baseRepository.syncV2 and
 * hands each one to SyncV2Parser; it stores the newest lastUpdate only after a successful run. The
 * worker reads the "performedFirstSync" and "firstSyncNextPage" preferences to resume an
 * unfinished first sync, and only the observer marks the first sync as done.
 */
package com.galvivan.live.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.annotations.SerializedName
import com.galvivan.live.MyApplication
import com.galvivan.live.R
import com.galvivan.live.util.Util
import app.api.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.broadcast.AppPreferences
import app.repositories.BaseRepository
import app.repositories.ChatRepository
import app.repositories.UserRepository
import sync.SyncV2Parser

object SyncManagerV2 {
    /**
     * Used as the notification channel id for the worker's foreground notification; only this
     * object can change it.
     */
    var tag = "SyncWorkManager"
        private set

    fun performSync(applicationContext: Context, onSyncListener: OnSyncListener?) {
        val workManager = WorkManager.getInstance(applicationContext.applicationContext)
        val listenableWorkInfo = workManager.getWorkInfosByTagLiveData("syncWorkManagerV2Tag")
        val syncRequest = OneTimeWorkRequest.Builder(SyncWorkManager::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("syncWorkManagerV2Tag")
        // The request is marked expedited whenever the first sync has not been recorded yet or
        // the app is not in the foreground; if the expedited quota is used up, it runs
        // as ordinary work.
        if (!AppPreferences.getInstance().getBoolean("performedFirstSync")
            || !MyApplication.isInForeground()
        ) {
            syncRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
        val oneTimeWorkRequest = syncRequest
            .build()
        // LiveData observers have to be registered on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // Reacts only to the entry whose id matches this request and stays attached until that
            // entry reaches SUCCEEDED or FAILED. It removes itself at that point so the
            // forever-observer does not outlive the run.
            val observer: Observer<List<WorkInfo>> =
                object : Observer<List<WorkInfo>> {
                    override fun onChanged(workInfos: List<WorkInfo>) {
                        for (workInfo in workInfos) {
                            if (workInfo.id == oneTimeWorkRequest.id) {
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                    // The first successful run sets the flag and announces
                                    // "performedFirstSync"; every later success announces
                                    // "sync_ended" instead, so receivers can tell the initial
                                    // import from routine refreshes. The listener is called after
                                    // the broadcast in both cases.
                                    if (!AppPreferences.getInstance().getBooleanOr(
                                            "performedFirstSync",
                                            false
                                        )
                                    ) {
                                        AppPreferences.getInstance().setBoolean(
                                            "performedFirstSync",
                                            true
                                        )
                                        LocalBroadcastManager.getInstance(applicationContext)
                                            .sendBroadcast(Intent("performedFirstSync"))
                                    } else {
                                        LocalBroadcastManager.getInstance(applicationContext)
                                            .sendBroadcast(Intent("sync_ended"))
                                    }
                                    onSyncListener?.onSuccess()
                                    listenableWorkInfo.removeObserver(this)
                                } else if (workInfo.state == WorkInfo.State.FAILED) {
                                    onSyncListener?.onFailure()
                                    listenableWorkInfo.removeObserver(this)
                                }
                            }
                        }
                    }
                }
            listenableWorkInfo.observeForever(observer)
        }
        // APPEND_OR_REPLACE chains this request after any unfinished work with the same unique
        // name, so it runs only once that earlier work is done; failed or cancelled earlier work
        // is replaced instead.
        workManager.enqueueUniqueWork("syncWorkManagerV2Tag", ExistingWorkPolicy.APPEND_OR_REPLACE, oneTimeWorkRequest)
    }

    interface OnSyncListener {
        fun onSuccess()
        fun onFailure()
    }

    class SyncWorkManager(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {
        companion object

        /**
         * Declared before foregroundInfo because Kotlin runs property initializers in order, and
         * setForegroundInfo reads this through ensureNotificationChannel; moving it below would
         * leave it unset during that call.
         */
        private val context: Context = appContext
        /**
         * Built once at construction and returned by getForegroundInfo, which WorkManager calls
         * when it runs expedited work as a foreground service on older Android versions.
         */
        private val foregroundInfo: ForegroundInfo = setForegroundInfo()
        @Inject
        lateinit var chatRepository: ChatRepository

        @Inject
        lateinit var baseRepository: BaseRepository

        @Inject
        lateinit var userRepository: UserRepository

        private val pagingMode = PagingMode.PAGING

        private val pageSize: Int = 200

        /**
         * Runs after the declarations above, so the lateinit repositories are filled in before
         * doWork can use them.
         */
        init {
            AppComponentHolder.component.inject(this)
        }

        /**
         * Creates the channel only when it is missing, so later workers reuse the existing one;
         * IMPORTANCE_NONE keeps its notifications from being shown.
         */
        private fun ensureNotificationChannel() {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel(SyncManagerV2.tag) == null) {
                val channel =
                    NotificationChannel(
                        SyncManagerV2.tag,
                        "Syncing Chats",
                        NotificationManager.IMPORTANCE_NONE
                    )
                channel.lightColor = Color.GREEN
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                channel.setShowBadge(false)
                notificationManager.createNotificationChannel(channel)
            }
        }

        private fun setForegroundInfo(): ForegroundInfo {
            ensureNotificationChannel()
            val notification =
                NotificationCompat.Builder(
                    applicationContext,
                    SyncManagerV2.tag
                )
                    .setContentTitle("Syncing TruffleLive")
                    .setTicker("Syncing TruffleLive")
                    .setContentText("Syncing Unread Chats")
                    .setSmallIcon(R.drawable.notification_icon)
                    .setOngoing(true)
                    .build()
            // Notification id 2 identifies this ongoing notification while the work runs in the
            // foreground.
            return ForegroundInfo(2, notification)
        }

        override suspend fun doWork(): Result {
            // While the first sync is unfinished, the run starts at the page saved by an earlier
            // interrupted run; once it is done, every run starts at page 0.
            var page: Int = if (!AppPreferences.getInstance()
                    .getBooleanOr("performedFirstSync", false)
            )
                AppPreferences.getInstance().getInt("firstSyncNextPage", 0)
            else 0
            // Read once before the loop; its negation tells syncV2 on every page whether this run
            // is the first sync.
            val performedFirstSync =
                AppPreferences.getInstance().getBooleanOr("performedFirstSync", false)

            AppPreferences.setupPrefs(applicationContext)
            var responseStr: String? = null
            var isSuccess = false
            while (true) {
                // All pages of one run send the same chatSyncLastUpdate, because the stored value
                // is replaced only after the loop ends.
                val response =
                    baseRepository.syncV2(
                        page,
                        pageSize,
                        AppPreferences.getInstance().chatSyncLastUpdate,
                        arrayListOf(UserSyncType.CHAT, UserSyncType.MASSAGE, UserSyncType.USER),
                        performedFirstSync.not()
                    )
                if (Util.isDebug()) {
                    Log.d(
                        "SyncWorkManager",
                        "Sync page number " + page + ", lastmModifiedDate: " + AppPreferences.getInstance().chatSyncLastUpdate
                    )
                }

                // A null or unsuccessful response ends the run as a failure, even if earlier pages
                // were already parsed; the saved timestamp then stays unchanged.
                if (response == null || !response.isSuccess) {
                    isSuccess = false
                    break
                }
                isSuccess = true

                val userSyncOutput = response.value
                // An empty page ends the loop as a success; a page holding only lastUpdate also
                // counts as empty, so its timestamp is not kept.
                if (userSyncOutput == null || userSyncOutput.isEmpty) {
                    break
                }
                SyncV2Parser.parseSyncResponse(
                    userSyncOutput,
                    userRepository,
                    chatRepository
                )
                // Keeps the last non-null timestamp seen, so a later page without one does not
                // erase an earlier value.
                if (userSyncOutput.lastUpdate != null) responseStr = userSyncOutput.lastUpdate
                page += 1
                // The loop continues only while page is at most 500 and some list filled a whole
                // page. For example, if page 0 returns 200 chats, page becomes 1 and another
                // request follows. If page 1 then returns 50 users and 30 chats, no list reaches
                // 200 and the loop stops. Starting from 0, at most pages 0 through 500 are
                // fetched.
                if (page <= 500) {
                    if (!AppPreferences.getInstance()
                            .getBooleanOr("performedFirstSync", false)
                    )
                        // Saving the next page lets a first sync that stops midway resume from
                        // this point on its next run.
                        AppPreferences.getInstance().setInt("firstSyncNextPage", page)
                    // A full page means there may be more data to fetch
                    if ((userSyncOutput.users?.size ?: 0) >= pageSize ||
                        (userSyncOutput.chats?.size ?: 0) >= pageSize ||
                        (userSyncOutput.messages?.size ?: 0) >= pageSize
                    ) {
                        continue
                    }
                }
                break
            }
            // The timestamp advances only when the whole run succeeded and at least one parsed
            // page carried a lastUpdate.
            if (isSuccess && responseStr != null) {
                AppPreferences.getInstance().setChatSyncLastUpdate(responseStr)
            }
            return if (isSuccess) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
        }

        override suspend fun getForegroundInfo(): ForegroundInfo {
            return foregroundInfo
        }

        /**
         * Each mode carries its number, and Gson uses the matching string from SerializedName.
         */
        enum class PagingMode(var value: Int) {
            @SerializedName("1")
            PAGING(1),

            @SerializedName("2")
            NO_PAGING(2)
        }
    }
}
