/*
 * Checks a user's right to upload content and their record-time allowance, creates a live item
 * through LiveRepository, and hands the actual video transfers to WorkManager workers. The video
 * path runs handleExternalContent, then canUploadContent, then uploadVideo with checkTimeLimit,
 * then launchVideoUpload. launchVideoUpload creates the live, copies the file into the
 * compressed-video folder and enqueues the unique "videoContentUpload" work, which
 * observeUploadWork watches by the same name, so both strings must stay equal. Images take a
 * separate path: uploadImage sends the file through FileUploadUtil first, then creates the live
 * with the returned link. Downloads go through downloadStream, which gates on storage permission
 * before enqueueDownload schedules DownloadVideoWorker.
 */
package externalcontent

import androidx.annotation.Keep as KeepApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ads.BitmapUtils2
import app.ads.PermissionManager
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.AppPreferences
import app.live.broadcast.SdCardManager
import app.model.ErrorCode
import app.model.MediaSourceType
import app.repositories.LiveRepository
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.gui.fragments.DownloadStreamProgressChecker
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.settings.BroadcastSettings
import com.galvivan.live.models.documents.DocumentFileStatus
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.FileUploadUtil
import com.galvivan.live.util.TrackingUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import com.galvivan.live.util.extensions.fixMediaPath
import com.galvivan.live.workmanagers.DownloadVideoWorker
import com.galvivan.live.workmanagers.UploadVideoWorker
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import gui.chat.actions.ActivityNavigator
import inviteusers.InvitedUsersModel
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.facebook.internal.Utility

object ExternalContentManager {
    /**
     * Shared by the IO coroutines in launchVideoUpload and uploadImage; it only prints the stack
     * trace, so a failure there never reaches the user.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }

    /**
     * handleExternalContent acts only on LOCAL_VIDEO and EXTERNAL_BROADCAST; NONE and
     * EXTERNAL_BROADCAST_DIRECT_UPLOAD_FORM pass the approval check and then return true without
     * doing anything.
     */
    enum class ExternalContentType(val value: Int) {
        NONE(0),
        LOCAL_VIDEO(1),
        EXTERNAL_BROADCAST(2),
        EXTERNAL_BROADCAST_DIRECT_UPLOAD_FORM(3)
    }

    @JvmStatic
    @KeepApi
    fun uploadVideo(
        videoUri: Uri,
        broadcastSettings: BroadcastSettings?,
        activity: AppCompatActivity,
        orientation: LiveItem.Orientation,
        invitedUserModel: InvitedUsersModel?,
        onUploadNowClicked: () -> Unit,
        onStartUploadSuccess: () -> Unit,
        onDialogShow: () -> Unit,
    ) {
        // checkTimeLimit shows the limit popup itself, so this method only has to stop.
        val isValidFileSize = checkTimeLimit(videoUri, activity)
        // Return if the video would exceed the allowed record time
        if (!isValidFileSize) return

        // launchVideoUpload returns as soon as its coroutine is launched, so onUploadNowClicked
        // runs before the live exists and before onStartUploadSuccess is called.
        launchVideoUpload(
            videoUri,
            broadcastSettings,
            activity,
            orientation,
            invitedUserModel,
            onStartUploadSuccess
        )
        onUploadNowClicked()
    }

    /**
     * The work runs in the activity's lifecycleScope, so if the activity is destroyed before
     * createLive returns, the coroutine is cancelled and no upload work is enqueued.
     */
    private fun launchVideoUpload(
        videoUri: Uri,
        broadcastSettings: BroadcastSettings?,
        activity: AppCompatActivity,
        orientation: LiveItem.Orientation,
        invitedUserModel: InvitedUsersModel?,
        onStartUploadSuccess: () -> Unit,
    ) {
        // Create a new Live object
        activity.lifecycleScope.launch {
            val repository = LiveRepository()
            // Runs with error notifications on and no loading indicator. broadcastSettings is
            // forced non-null here, so callers must pass a value.
            val response = repository.createLiveStream(
                broadcastSettings!!,
                orientation,
                isUploadContent = true
            )
            // onStartUploadSuccess runs for any successful response, even when the value or its
            // record is null and nothing is enqueued.
            if (response?.isSuccess == true) {
                val newLive = response.value
                if (newLive != null) {
                    // The record supplies the SAS and blob name that are passed to the upload
                    // worker.
                    val liveRecord = newLive.record
                    if (liveRecord != null) {
                        if (invitedUserModel != null) {
                            // The invited-users model is linked to the new live and stored under
                            // the live's id.
                            invitedUserModel.liveItem = newLive
                            AppPreferences.getInstance()
                                .saveInvited(newLive.id, invitedUserModel)
                        }
                        // get the name then store it in SdCardManager
                        val blobName =
                            liveRecord.blobname!!.substring(liveRecord.blobname!!.indexOf("/") + 1)
                        // The local copy is named after the blob name minus everything up to the
                        // first slash. For example, "videos/abc.mp4" becomes "abc.mp4"; with no
                        // slash, indexOf gives -1 and the whole name is kept.
                        val tmpDirFile = File(
                            SdCardManager.getInstance(activity.applicationContext)
                                .compressedVideoDir, blobName
                        )
                        // async followed by await keeps the copy on the IO dispatcher while this
                        // coroutine waits, so the worker is only enqueued after the copy has
                        // finished or failed.
                        async(Dispatchers.IO + exceptionHandler) {
                            try {
                                Util.copyDummyFromUri(activity, videoUri, tmpDirFile)
                            } catch (ex: java.lang.Exception) {
                                // Copy errors are swallowed and logged only in debug builds, so
                                // the upload work is enqueued even when the copy failed.
                                if (Util.isDebug()) Log.e(
                                    "exception dummy file",
                                    ex.message.toString()
                                )
                            }
                        }.await()
                        // prepare data for worker to start upload
                        val data = workDataOf(
                            "trackingData" to broadcastSettings.trackingData.toString(),
                            "VIDEO_URI" to videoUri.toString(),
                            "SAS_ADDRESS" to liveRecord.sas,
                            "blobName" to liveRecord.blobname,
                            "liveId" to newLive.id,
                            "transcodeBeforeSend" to false
                        )
                        // start creating worker to upload data
                        val workRequest = OneTimeWorkRequestBuilder<UploadVideoWorker>()
                            .setInputData(data)
                            .build()
                        // With KEEP, a new request is dropped while an earlier
                        // "videoContentUpload" job is still queued or running. That is the same
                        // unique name observeUploadWork listens to.
                        WorkManager.getInstance(activity)
                            .enqueueUniqueWork(
                                "videoContentUpload",
                                ExistingWorkPolicy.KEEP,
                                workRequest
                            )
                    }
                }
                onStartUploadSuccess()
                return@launch
            }
            // Only reached when the response is null or not successful; for a null response the
            // error code passed on is null.
            TrackingUtils.trackContentUploadEvent(
                broadcastSettings.trackingData,
                response?.errorCode,
                "video"
            )
        }
    }

    fun observeUploadWork(activity: AppCompatActivity) {
        // pruneWork first clears finished work from WorkManager's records, which reduces the old
        // SUCCEEDED entries the observer would otherwise replay.
        WorkManager.getInstance(activity.applicationContext)
            .pruneWork()
        // The observer is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed and fires again with the current list when the activity becomes active.
        WorkManager.getInstance(activity.applicationContext)
            .getWorkInfosForUniqueWorkLiveData("videoContentUpload")
            .observe(activity) { workInfoData ->
                for (workInfo in workInfoData) {
                    Log.d("workInfoData", workInfo.toString())
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        val timeFinished = workInfo.outputData.getLong("timeFinished", 0)
                        // The popup appears only if the worker reported a finish time within the
                        // last second. For example, with timeFinished 10000 ms, a check at 10800
                        // gives 11000 > 10800 and the popup shows; at 11200 it does not. A missing
                        // key reads as 0 and never shows.
                        if (timeFinished != 0L
                            && timeFinished + 1000 > Calendar.getInstance().timeInMillis
                        ) {
                            val uploadFinishedInfoDropDown =
                                TopInfoDropDown.newInstance(
                                    TranslatorHolder.translator("lv_upload_finished_msg"),
                                    null,
                                    TranslatorHolder.translator("lv_upload_finished_ok"),
                                    null,
                                    null,
                                    true,
                                    3000
                                )
                            // Button 1 dismisses the drop-down; button 2 does nothing.
                            uploadFinishedInfoDropDown.buttonListener = (object :
                                TopInfoDropDown.ButtonListener {
                                override fun onButton1Clicked() {
                                    uploadFinishedInfoDropDown.dismiss()
                                }

                                override fun onButton2Clicked() {}
                            })
                            uploadFinishedInfoDropDown.show(activity.supportFragmentManager)
                        }
                    }
                }
            }
    }

    /**
     * The video length comes back in milliseconds and is divided by 1000. For example, with a 90 s
     * file, 500 s used and 600 s allowed, 590 is not above 600, so the check passes. With 520 s
     * used, 610 is above 600, so the popup shows and false is returned. Reaching exactly the limit
     * is allowed.
     */
    private fun checkTimeLimit(uriPath: Uri, activity: AppCompatActivity): Boolean {
        val myUser = Util.getMyUser()
        val selectedFilePlaytime =
            UtilsV2.retrieveVideoFileLength(uriPath, activity).toDouble() / 1000
        val currentProfile = myUser
        // Check the time limit for the selected file and show the time limit exceed popup if  it exceeds the limit
        val exceedAllowedTime =
            selectedFilePlaytime + currentProfile.additional.userTimeUsedSeconds > currentProfile.additional.maxRecordTimeAllowedSeconds
        if (exceedAllowedTime) {
            UtilsV2.showLimitExceedPopup(myUser.isPatron, activity)
            return false
        } else {
            return true
        }
    }

    /**
     * Returns true on every path, including when canUploadContent refuses, so the result never
     * signals whether anything happened.
     */
    fun handleExternalContent(
        activity: AppCompatActivity,
        externalContentType: ExternalContentType,
        broadcastSettings: BroadcastSettings?,
        uriPath: Uri?,
        invitedUserModel: InvitedUsersModel?,
        isUpload: Boolean?,
    ): Boolean {
        if (!canUploadContent(activity, externalContentType)) {
            return true
        }

        if (externalContentType == ExternalContentType.LOCAL_VIDEO) {
            val myUser = Util.getMyUser()
            // This gate only checks time already used, with no file involved. uploadVideo checks
            // again with the file's length added.
            if (myUser.additional.userTimeUsedSeconds >= myUser.additional.maxRecordTimeAllowedSeconds) {
                UtilsV2.showLimitExceedPopup(myUser.isPatron, activity)
            } else {
                // An invalid URI leads to the support screen instead of any upload; no URI yet
                // opens the broadcast screen, where the media is picked.
                if (uriPath == null || Utility.isFileUri(uriPath) || Utility.isContentUri(uriPath)) {
                    // With isUpload true, the video is uploaded directly and the activity finishes
                    // once the live is created. With false or null, the broadcast screen opens
                    // with the URI as an Upload source.
                    if (isUpload == true) {
                        uploadVideo(
                            uriPath!!,
                            broadcastSettings!!,
                            activity,
                            LiveItem.Orientation.PORTRAIT,
                            invitedUserModel,
                            onUploadNowClicked = { },
                            onStartUploadSuccess = {
                                activity.finish()
                            },
                            onDialogShow = {}
                        )
                    } else {
                        ActivityNavigator.instance.openLiveBroadcast(
                            activity,
                            MediaSourceType.Upload,
                            broadcastSettings,
                            uriPath
                        )
                    }
                } else {
                    openSupport(activity)
                }
            }
        } else if (externalContentType == ExternalContentType.EXTERNAL_BROADCAST) {
            // An external broadcast skips the time check and opens the QR reader with the same
            // settings and invited users.
            ActivityNavigator.instance.openQrReader(activity, broadcastSettings, invitedUserModel)
        }
        return true
    }

    private fun showUploadDeniedDialog(activity: AppCompatActivity) {
        val supportEmail = AppModelManager.getInstance().liveSettings2.supportEmail
        // The translated message contains the placeholder "email_addr", which is replaced with the
        // configured support email.
        val desc =
            TranslatorHolder.translator("lv_ex_pre_request_denied_msg")
                .replace(
                    "email_addr",
                    supportEmail
                )

        val dialogFragment = AlertDialogFragment.factory
            .build(
                TranslatorHolder.translator("lv_ex_pre_request_denied_ttl"),
                desc,
                arrayListOf(TranslatorHolder.translator("lv_ex_pre_request_denied_goto_contact")),
                TranslatorHolder.translator("lv_ex_pre_request_denied_close")
            )
        // The link text wraps the email in the same markers the link listener compares against, so
        // both strings must be built the same way.
        dialogFragment.setLinkText(
            arrayListOf(
                "<$" + supportEmail + "$>"
            )
        )
        dialogFragment.setButtonListener(object : AlertDialogFragment.ButtonListener {
            override fun onButtonClicked(buttonText: String) {
                // Any top button opens the support chat; the button text is not checked.
                ActivityNavigator.instance.openSupportChat(activity)
            }

            override fun onBottomButtonClicked() {
                dialogFragment.dismissAllowingStateLoss()
            }
        })
        dialogFragment.setLinkListener(object : AlertDialogFragment.LinkClickListener {
            override fun onLinkClicked(linkString: String) {
                if (linkString == "<$" + supportEmail + "$>") {
                    sendEmail(activity, supportEmail)
                }
            }
        })
        dialogFragment.showIfAbsent(activity.supportFragmentManager)
    }

    private fun enqueueDownload(
        liveItem: LiveItem,
        activity: AppCompatActivity,
        isForEditing: Boolean?,
    ) {
        // Sets the progress checker's dismissed flag (true only when editing) and saves the
        // calling activity's class name before any work is scheduled.
        DownloadStreamProgressChecker.dismissed = isForEditing == true
        DownloadStreamProgressChecker.activityClassName = activity.javaClass.name
        val exceptionHandler = UtilsV2.coroutineExceptionHandler
        // This scope is not tied to the activity, so the enqueue still happens if the activity
        // closes first.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // Photos use the image link as it is. Videos use the record URL with the folder SAS
            // appended as the query, giving "url?sas".
            val url = if (liveItem.isPhoto) {
                liveItem.liveImg.toString()
            } else {
                "${liveItem.record?.url}?${liveItem.record?.folderSas}"
            }
            val data = workDataOf(
                "isImage" to liveItem.isPhoto,
                "uri" to url,
                "liveId" to liveItem.id,
            )
            // start creating worker to download video
            val workRequest = OneTimeWorkRequestBuilder<DownloadVideoWorker>()
                .setInputData(data)
                .addTag("DownloadVideoWorker")
                .build()
            // APPEND_OR_REPLACE chains this download after any pending "DownloadVideoWorker" work;
            // if that earlier chain failed or was cancelled, it starts a new chain instead.
            WorkManager.getInstance(activity.applicationContext)
                .enqueueUniqueWork(
                    "DownloadVideoWorker",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
        }
    }

    private fun openSupport(activity: AppCompatActivity) {
        // The launcher is only available from BaseActivity, so other activities get no support
        // screen.
        if (activity is BaseActivity) {
            ActivityNavigator.instance.openSupportChat(activity)
        }
    }

    private fun sendEmail(activity: AppCompatActivity, email: String) {
        // ACTION_SEND with the rfc822 type and the address in EXTRA_EMAIL, shown through a
        // chooser. If no app can handle it, the ActivityNotFoundException is caught and only
        // logged.
        val emailIntent = Intent(Intent.ACTION_SEND)
        /* Fill it with Data */
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        try {
            activity.startActivity(
                Intent.createChooser(
                    emailIntent,
                    "!Contact Support"
                )
            )
        } catch (ex: ActivityNotFoundException) {
            Log.d("UploadContentManager", "Failed sending message to support")
        }
    }

    fun canUploadContent(
        activity: AppCompatActivity,
        externalContentType: ExternalContentType,
    ): Boolean {
        // NONE, APPROVED and PENDING allow uploads. DECLINED shows the denied dialog and refuses.
        // All and ARCHIVED refuse silently. The content type does not change the result.
        val preRequestStatus = Util.getMyUser().uploadContentApprovedStatus
        when (preRequestStatus) {
            DocumentFileStatus.NONE, DocumentFileStatus.APPROVED, DocumentFileStatus.PENDING -> {}
            DocumentFileStatus.DECLINED -> {
                showUploadDeniedDialog(activity)
                return false
            }

            DocumentFileStatus.All, DocumentFileStatus.ARCHIVED -> {
                return false
            }
        }
        return true
    }

    fun downloadStream(
        liveItem: LiveItem,
        activity: AppCompatActivity,
        isForEditing: Boolean? = false,
    ) {
        val permissionManager = PermissionManager(activity)
        var launcher: ActivityResultLauncher<String>? = null
        if (activity is BaseActivity) {
            // On a BaseActivity the callback is registered before any request, so a later
            // permission grant still starts the download.
            activity.setPermissionCallback {
                enqueueDownload(liveItem, activity, isForEditing)
            }
            launcher = activity.getPermissionLauncher()
        }

        // When the permission is already granted, the download is enqueued at once and the
        // callback is not needed.
        if (permissionManager.checkWriteStorage()) {
            enqueueDownload(liveItem, activity, isForEditing)
        } else {
            if (permissionManager.isWriteStorageAllowed()) {
                // The launcher is null unless the activity is a BaseActivity, in which case no
                // request is made on this branch.
                launcher?.let { permissionLauncher -> permissionManager.requestWriteStorage(permissionLauncher) }
            } else {
                permissionManager.requestPhotosAddToGallery()
            }
        }
    }

    fun selectLocalVideo(activity: AppCompatActivity) {
        // No URI is passed and isUpload is false: after the approval and time checks the
        // broadcast screen opens in upload mode.
        handleExternalContent(
            activity, ExternalContentType.LOCAL_VIDEO, null, null, null, false
        )
    }

    fun uploadImage(
        activity: AppCompatActivity,
        broadcastSettings: BroadcastSettings,
        liveRepository: LiveRepository,
    ) {
        // The rotation check runs on the original image URI and decides whether a rotated copy is
        // saved and uploaded instead.
        val isRotationRequiredBefore = BitmapUtils.isRotationRequired(
            activity,
            Uri.parse(broadcastSettings.image)
        )
        var path = if (!isRotationRequiredBefore) {
            BitmapUtils2.getPathFromUri(activity, Uri.parse(broadcastSettings.image))
        } else {
            BitmapUtils.getUriAfterSavingRotatedImage(activity, Uri.parse(broadcastSettings.image))
        }
        val isRotatedCopyUsed = isRotationRequiredBefore && !path.isNullOrEmpty() && File(path).exists()
        // If no file path could be resolved, the raw image string is used as the path.
        if (path.isNullOrEmpty()) {
            path = broadcastSettings.image!!
        }

        // If the rotated image file is missing, fall back to the real path of the URI
        if (isRotationRequiredBefore && !File(path).exists()) {
            path = BitmapUtils2.getPathFromUri(activity, Uri.parse(path))
        }
        val imgName = path.substringAfterLast('.', "")
        FileUploadUtil.uploadFileToServer(
            8,
            path,
            Util.getMyUser().id.toString() + "." + imgName,
            null,
            null,
            object : FileUploadUtil.FileUploadSuccessListener {
                override fun onUploadSuccess(uploadLink: String) {
                    // The image field is replaced with the uploaded link before createLive, so the
                    // live points to the server copy.
                    broadcastSettings.image = uploadLink.fixMediaPath()
                    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                        // Only the rotated copy this method created is deleted; the original file
                        // is never touched.
                        if (isRotatedCopyUsed) {
                            File(path).delete()
                        }
                    }
                    activity.lifecycleScope.launch {
                        val response =
                            liveRepository.createLiveStream(
                                broadcastSettings,
                                LiveItem.Orientation.PORTRAIT,
                                isUploadContent = true,
                                isImage = true
                            )
                        val errorCode = response?.errorCode
                        // On success the cached user's photo count goes up by one and is saved,
                        // and the profile is marked refreshed and reloaded if MainActivity is
                        // alive.
                        if (errorCode == ErrorCode.Success.value) {
                            TopInfoDropDown.factory.dismissNetworkError(activity)
                            val user = Util.getMyUser()
                            user.additional.userPhotosUsed = user.additional.userPhotosUsed + 1
                            Util.setMyUser(user)
                            AppPreferences.getInstance().markProfileRefreshed()
                            MainActivity.instance?.profileFragment?.refreshAll()
                        } else {
                            // Both MaxPhotosReached and StorageExceeded show the max-photos
                            // dialog, whose action opens the patron status dialog.
                            val maxPhotos =
                                errorCode == ErrorCode.MaxPhotosReached.value || errorCode == ErrorCode.StorageExceeded.value
                            if (maxPhotos) {
                                AlertDialogFragment.factory.showMaxPhotos(activity.supportFragmentManager) {
                                    UtilsV2.showPatronStatusDialog(activity, null, null)
                                }
                            } else {
                                TrackingUtils.trackContentUploadEvent(
                                    broadcastSettings.trackingData,
                                    ErrorCode.GeneralError.value,
                                    "photo"
                                )
                                AlertDialogFragment.factory.showNetworkError(activity.supportFragmentManager)
                            }
                        }

                        // Runs for success and the max-photos outcomes with the response's actual
                        // error code; other errors are tracked above.
                        if (errorCode == ErrorCode.Success.value || errorCode == ErrorCode.MaxPhotosReached.value || errorCode == ErrorCode.StorageExceeded.value) {
                            TrackingUtils.trackContentUploadEvent(
                                broadcastSettings.trackingData,
                                response?.errorCode,
                                "photo"
                            )
                        }
                    }
                }

                // A failed file upload never creates a live; it is tracked as a general error and
                // the network error dialog is shown.
                override fun onUploadError() {
                    TrackingUtils.trackContentUploadEvent(
                        broadcastSettings.trackingData,
                        ErrorCode.GeneralError.value,
                        "photo"
                    )
                    AlertDialogFragment.factory.showNetworkError(activity.supportFragmentManager)
                }
            }
        )
    }
}
