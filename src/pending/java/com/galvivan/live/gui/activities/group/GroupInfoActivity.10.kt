/*
 * Shows and edits a group chat's details, and reacts to the results of the screens it launches by
 * updating the cached chat, the views and a set of flags. The flags drive two things: `finish`
 * turns them into result extras, and the 6599 branch uses them to pick between a first pass and a
 * second pass. In the first pass the picked image goes to cropping. In the second pass the cropped
 * cover and original images are uploaded through WorkManager unique work. Each upload's LiveData
 * is observed until its first successful link, which is stored in `coverLink` or
 * `pendingFilterKey`.
 */
package com.galvivan.live.gui.activities.group

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.BitmapUtils
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import media.GalleryPicker
import app.repositories.ChatRepository
import app.repositories.UserRepository
import app.live.broadcast.SdCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GroupInfoActivity : BaseActivity() {
    /**
     * Several branches dereference this with `!!` to build upload work names, so they assume the
     * screen already holds a chat.
     */
    private var chat: Chat? = null
    private val members: MutableList<User> = ArrayList<User>()
    /**
     * Gates `togglePublicGroup` in the 7780 branch, and is reset to false at the end of every
     * `onActivityResult`.
     */
    private var detailsLoaded: Boolean = false
    private var hasLoadedMembers: Boolean = false
    private var changedName: Boolean = false
    /**
     * Together with `hasLoadedMembers` and `changedName`, decides which extras `finish` returns.
     */
    private var isSwitchingFilter: Boolean = false
    /**
     * Set by a first 6599 pass or by the 7777 branch. While either flag is set, the next 6599
     * result takes the upload branch instead of the crop branch.
     */
    private var hasPendingRefresh: Boolean = false
    private var hasMoreMembers: Boolean = false
    /**
     * Holds the link of the uploaded original image. It is emptied when a new image is picked, so
     * that only the first successful link is taken.
     */
    var pendingFilterKey: String = ""
    /**
     * Holds the link of the uploaded cover. It follows the same empty-until-first-link rule as
     * `pendingFilterKey`.
     */
    var coverLink: String = ""
    lateinit var chatApiService: ChatApiService
    lateinit var userSupportersAPIService: UserSupportersAPIService
    lateinit var chatRepository: ChatRepository
    lateinit var userRepository: UserRepository

    /**
     * Closes the open chat screen, if there is one, before this screen. This screen's `finish`
     * still posts its flag extras.
     */
    private fun deleteChat(removeChatFromDB: Boolean) {
        UtilsV2.deleteChat(applicationContext, chat, removeChatFromDB)
        ChatInnerActivity.instance?.finish()
        finish()
    }

    private fun loadAllMembers() {
        loadMembers(ChatApiService.GetGroupMembersFilter.ALL)
    }
    /**
     * After the chat is reloaded, passed to `onFilterKeyChanged` or `filterMembersByKey` to
     * reapply the current member filter.
     */
    var itemKey: String = ""
        private set
    private fun updateGroupDescriptionView() {
        // The description section is shown only for chats of type 5. A null chat hides it.
        if (chat == null || chat!!.type != 5) {
            findViewById<ConstraintLayout>(R.id.groupDescriptionWrapper).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.groupDescriptionWrapper).visibility = View.VISIBLE
            if (chat?.description.isNullOrEmpty()) {
                findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = ""
            } else {
                findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = chat?.description
            }
            findViewById<TextViewFontAwesomeSolid>(R.id.editGroupDescription)
                .setOnClickListener { view -> onEditDescriptionClickTraced(view) }
        }
    }

    /**
     * A result is set only when at least one flag is true, and it carries one boolean extra per
     * true flag. For example, with only `changedName` set, the caller gets RESULT_OK with just
     * "changedName"=true.
     */
    override fun finish() {
        if (isSwitchingFilter || hasLoadedMembers || changedName) {
            val returnIntent = Intent()
            if (isSwitchingFilter) {
                returnIntent.putExtra("refreshMembersNames", true)
            }
            if (hasLoadedMembers) {
                returnIntent.putExtra("picEdited", true)
            }
            if (changedName) {
                returnIntent.putExtra("changedName", true)
            }
            setResult(Activity.RESULT_OK, returnIntent)
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Any exception thrown by a branch is swallowed, and its stack trace is printed only
            // in debug builds.
            Activity.RESULT_OK -> try {
                when (requestCode) {
                    135 -> if (data != null) {
                        chat?.historyVisible = data.getBooleanExtra("historyVisible", false)
                        togglePublicGroup()
                    }
                    159 -> if (data != null) {
                        chat?.description = data.getStringExtra("description")
                        findViewById<TextViewFontNunitoRegular>(R.id.groupDescription).text = chat?.description
                    }
                    // First pass crops the picked image; the crop result comes back with the same code and is uploaded.
                    6599 -> if (!hasPendingRefresh && !hasMoreMembers) {
                        // Example: a gallery pick arrives with both flags false, so this pass sets
                        // `hasPendingRefresh` and starts the crop. When the crop returns with
                        // 6599, the flag routes it to the else branch. Clearing both links lets
                        // the observers below accept fresh links.
                        hasPendingRefresh = true
                        var imageUri: Uri? = null
                        if (data != null)
                            imageUri = data.data

                        if (imageUri != null)
                            launchImageCrop(imageUri, "gallery", true)
                        pendingFilterKey = ""
                        coverLink = ""
                    } else {
                        hasMoreMembers = false
                        hasPendingRefresh = false

                        // The cropped cover is decoded from its file and shown right away, before
                        // either upload finishes.
                        val bitmap = BitmapUtils.decodeSampledBitmap(this, Uri.parse("file://" + SdCardManager.getInstance(this.applicationContext).groupImageCoverPath))
                        runOnUiThread { setGroupImage(bitmap) }

                        val originalPath = SdCardManager.getInstance(this.applicationContext).groupImagePath
                        val coverPath = SdCardManager.getInstance(this.applicationContext).groupImageCoverPath
                        // Makes `finish` return "picEdited".
                        hasLoadedMembers = true

                        findViewById<LinearLayout>(R.id.screenLoader).visibility = View.VISIBLE
                        GlobalScope.launch {
                            UtilsV2.uploadGroupImage(this@GroupInfoActivity, chat!!.id, coverPath, 6)
                        }

                        // Watches the unique work whose name is built from the chat id and the
                        // same number passed to the cover upload.
                        val coverWorkInfos: LiveData<List<WorkInfo>> = WorkManager.getInstance(this)
                            .getWorkInfosForUniqueWorkLiveData("ChatMediaWorker" + chat!!.id + "6")
                        coverWorkInfos.observe(this) { workInfos ->
                            for (workInfo in workInfos) {
                                if (workInfo.state == WorkInfo.State.SUCCEEDED && workInfo.outputData.getString("link") != null) {
                                    // Only the first successful link is taken: the work is
                                    // cancelled, then the link is stored. Later emissions find
                                    // `coverLink` already set and are ignored.
                                    if (coverLink.isNullOrEmpty()) {
                                        WorkManager.getInstance(this@GroupInfoActivity).cancelUniqueWork("ChatMediaWorker" + chat!!.id + "6")
                                        coverLink = workInfo.outputData.getString("link")!!
                                        refreshSettingsToggles()
                                    }
                                }
                            }
                        }

                        GlobalScope.launch {
                            UtilsV2.uploadGroupImage(this@GroupInfoActivity, chat!!.id, originalPath, 5)
                        }

                        val imageWorkInfos: LiveData<List<WorkInfo>> = WorkManager.getInstance(this)
                            .getWorkInfosForUniqueWorkLiveData("ChatMediaWorker" + chat!!.id + "5")
                        // The original image is handled the same way as the cover, and its link
                        // becomes the chat's picture before the screen refreshes.
                        imageWorkInfos.observe(this) { workInfos ->
                            for (workInfo in workInfos) {
                                if (workInfo.state == WorkInfo.State.SUCCEEDED && workInfo.outputData.getString("link") != null) {
                                    if (pendingFilterKey.isNullOrEmpty()) {
                                        WorkManager.getInstance(this@GroupInfoActivity).cancelUniqueWork("ChatMediaWorker" + chat!!.id + "5")
                                        pendingFilterKey = workInfo.outputData.getString("link")!!
                                        chat?.picture = pendingFilterKey
                                        refreshLeaveOptions()
                                        refreshDetails()
                                        refreshSettingsToggles()
                                    }
                                }
                            }
                        }
                    }
                    7777 -> {
                        // A camera capture sets this flag so that the crop result, which arrives
                        // as 6599, goes straight to the upload branch even when
                        // `hasPendingRefresh` is false.
                        hasMoreMembers = true
                        val imageUri =
                            Uri.parse(
                                "file://" + SdCardManager.getInstance(this.applicationContext).groupImageFile.absolutePath,
                            )
                        launchImageCrop(
                            imageUri,
                            "camera",
                            (chat != null && chat!!.type == 5),
                        )
                    }
                    7780 -> if (data != null) {
                        chat?.description = data.getStringExtra("description")
                        if (data.hasExtra("tags") && chat != null) chat!!.tags =
                            data.getStringArrayListExtra("tags")!!
                        if (detailsLoaded) togglePublicGroup()
                    }
                    164 -> if (data != null) {
                        val groupName = data.getStringExtra("newGroupName")
                        chat?.name = groupName
                        findViewById<TextViewFontNunitoSemiBold>(R.id.groupName).text = groupName
                        // The new name is saved to the database and also reported to the caller
                        // through `finish`.
                        updateChatInDb()
                        changedName = true
                    }
                    // Waits half a second on the main thread, then reloads the chat from the
                    // database and refreshes the members, blocked users and filter.
                    165 -> CoroutineScope(Dispatchers.Main).launch {
                        delay(500)

                        chat = AppDatabase.getInstance().chatDao().getChatById(chat?.id.toString())
                        refreshMembers()
                        refreshBlockedSection()
                        onFilterKeyChanged(itemKey)
                    }
                    166 -> if (data != null && data.hasExtra("membersIds")) {
                        val newIds: ArrayList<String>? = data.getStringArrayListExtra("membersIds")
                        if (newIds != null) {
                            val userList = ArrayList<User>()
                            for (userId: String in newIds) {
                                // Each `User` is built from its id alone.
                                userList.add(User(userId))
                            }
                            updateMembers(ArrayList(userList))
                        }
                    }
                    else -> {
                        // For any other request code, the chat is reloaded and the current filter
                        // is reapplied.
                        chat = AppDatabase.getInstance().chatDao().getChatById(chat?.id.toString())
                        updateMembersHeader()
                        filterMembersByKey(itemKey)
                    }
                }
                super.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                if (Util.isDebug()) {
                    e.printStackTrace()
                }
            }
            Activity.RESULT_CANCELED -> if (requestCode == 6599) {
                // Clearing the flag means the next 6599 result is treated as a fresh pick that
                // needs cropping.
                hasPendingRefresh = false
                // The crop screen may ask to pick the image again from its original source.
                if (data != null && data.hasExtra("retake")) {
                    val imageSrc = data.getStringExtra("imageSrc")
                    if (imageSrc != null) {
                        if (imageSrc == "camera") {
                            capturePhoto()
                        } else if (imageSrc == "gallery") {
                            // The gallery reopens with the same request code, so a new pick goes
                            // through the first 6599 pass again.
                            GalleryPicker.getInstance().openGallery(this, 6599, false)
                        }
                    }
                }
            }
            else -> hasPendingRefresh = false
        }
        detailsLoaded = false
    }
}
