/*
 * Shows the details screen for one chat and runs its actions: the header title, the tags section,
 * the blocked-members section, the visibility and delete dialogs, leaving the chat, and copying
 * its share link. Every setup step branches on the `chat` field, so `chat` must be set before any
 * of them runs. Whether the blocked section is shown flows through `chatViewModel.loading`: a
 * coroutine posts whether a one-item query returned anyone, and an observer toggles the wrapper.
 * Leaving locks the screen behind an overlay and marks the chat in `PubnubManager`; the outcome
 * callbacks then either update the chat, the database row and the stored user, or undo the mark.
 */
package com.galvivan.live.gui.activities.group

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.galvivan.live.R
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.gui.activities.chatinner.ChatInnerActivity
import com.galvivan.live.live_elements.fragments.SelectedTagsFragment
import com.galvivan.live.models.Chat
import com.galvivan.live.models.HashTag
import com.galvivan.live.util.Util
import dialogs2.AlertDialogFragment
import dialogs2.TopInfoDropDown
import kotlinx.android.synthetic.main.activity_group_info.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.TranslatorHolder
import app.live.broadcast.AppModelManager
import app.live.broadcast.PubnubManager
import gui.chat.actions.ActivityNavigator
import app.repositories.ChatRepository
import app.repositories.UserRepository
import app.inject.ChatViewModel

class GroupInfoActivity : BaseActivity() {

    lateinit var groupRepository: ChatRepository

    lateinit var userRepository: UserRepository

    private lateinit var chatViewModel: ChatViewModel

    /**
     * Holds what the leave chain built in `leaveGroup` returns; it is assigned only there.
     */
    private var kickMemberCall: no.a_2<BaseApiResponse>? = null

    private var isBusy = false

    /**
     * Only type-5 chats show the tags section; for every other type the wrapper is hidden and the
     * edit button is left unwired.
     */
    private fun setupTagsSection() {
        if (chat?.type == 5) {
            tagsWrapper.visibility = View.VISIBLE
            // The cast assumes the fragment hosted at `selectedTagsFragmentView` is a
            // `SelectedTagsFragment`; any other fragment there throws a ClassCastException.
            val tagsFragment =
                supportFragmentManager.findFragmentById(R.id.selectedTagsFragmentView) as SelectedTagsFragment<HashTag>
            tagsFragment.setCenterRows(false)
            chat?.getTags(true)?.let { tagsFragment.setTags(it) }
            // Rendering needs a measured root width, which is zero until the first layout pass has
            // run.
            if (rootView.measuredWidth > 0) {
                tagsFragment.renderTagsWithDefaults(false)
            } else {
                // Waits for the first layout pass so the tags can be measured
                rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (rootView.measuredWidth > 0) {
                            // The listener removes itself before rendering so the tags render
                            // once; left attached, every later layout pass would render them
                            // again.
                            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tagsFragment.renderTagsWithDefaults(false)
                        }
                    }
                })
            }
            editTags.setOnClickListener {
                // Tags whose text is null are dropped by `mapNotNull` before the list goes to the
                // editor.
                val selected = chat
                    ?.getTags(false)
                    ?.mapNotNull { it.text }
                ActivityNavigator.getInstance().openTagsEditor(
                    this,
                    ArrayList(selected),
                    chat?.id,
                    TagsSelectionListener()
                )
            }
        } else {
            tagsWrapper.visibility = View.GONE
        }
    }

    private fun setupHeaderTitle() {
        // Type 5 and type 2 pick their title by the channel flag; type 3 also sets up the delete
        // button; any other type leaves the header text as the layout set it.
        when (chat?.type) {
            5 -> {
                if (chat?.isChannel == true) {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("channel_info_public_title")
                } else {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("public_group_info_header")
                }
            }

            2 -> {
                if (chat?.isChannel == true) {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("channel_info_private_title")
                } else {
                    headerTitle.text =
                        TranslatorHolder.getTranslator().invoke("group_contact_details_header_title")
                }
            }

            3 -> {
                headerTitle.text =
                    TranslatorHolder.getTranslator().invoke("list_details_header_title")
                // The delete button is made visible and wired only when the status is not 2.
                if (chat?.status != 2) {
                    deleteListBtn.visibility = View.VISIBLE
                    deleteListBtn.setOnClickListener {
                        val dialog = AlertDialogFragment.Builder.createWithButtons(
                            title = AppModelManager.getInstance()
                                .getString("list_details_dialog_title_text"),
                            message = null,
                            buttonTitles = listOf(
                                AppModelManager.getInstance()
                                    .getString("list_details_dialog_title_delete_button")
                            ),
                            cancelButtonTitle = AppModelManager.getInstance()
                                .getString("list_details_dialog_title_cancel_button")
                        )
                        // The dialog's button taps are handled by `LeaveGroupClickListener`, which
                        // is given this activity and the dialog itself.
                        dialog.setButtonListener(LeaveGroupClickListener(this, dialog))
                        dialog.show(
                            supportFragmentManager,
                            AlertDialogFragment::class.java.name
                        )
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * A type-5 chat goes straight to the visibility settings, a type-2 chat gets a confirmation
     * dialog first, and any other type does nothing.
     */
    private fun showVisibilityDialog() {
        if (chat?.type == 5) {
            ActivityNavigator.getInstance().openVisibilitySettings(this)
        } else if (chat?.type == 2) {
            val c = AlertDialogFragment.Builder.createWithButtons(
                title = null,
                message = TranslatorHolder.getTranslator().invoke("group_details_private_public_popup"),
                buttonTitles = listOf(
                    TranslatorHolder.getTranslator().invoke("group_details_private_public_popup_ok")
                ),
                cancelButtonTitle = TranslatorHolder.getTranslator().invoke("group_details_private_public_popup_cancel")
            )
            c.setButtonListener(EditDescriptionListener(c, this))
            c.showIfAbsent(supportFragmentManager)
        }
    }

    private fun showDeleteGroupDialog() {
        val dialog = AlertDialogFragment.Builder.createWithButtons(
            title = null,
            message = TranslatorHolder.getTranslator().invoke("list_details_dialog_title_text"),
            buttonTitles = listOf(
                TranslatorHolder.getTranslator().invoke("list_details_dialog_title_delete_button")
            ),
            cancelButtonTitle = TranslatorHolder.getTranslator().invoke("Cancel")
        )
        dialog.setButtonListener(DismissDialogListener(dialog, this))
        dialog.showIfAbsent(supportFragmentManager)
    }

    // region Blocked members
    private val myUser = Util.getMyUser()
    private fun setupBlockedSection() {
        // Only the owner, found by matching the owner field to the user's phone number, can see
        // blocked members.
        if (chat?.owner == myUser.phoneNumber) {
            chatViewModel.loading.observe(this) { hasBlockedMembers ->
                blockedMembersWrapper.visibility =
                    if (hasBlockedMembers == true) View.VISIBLE else View.GONE
            }
            // Asks for a single blocked member to decide whether the section is shown
            lifecycleScope.launch {
                // A limit of 1 is enough, because only whether the list is empty matters.
                val blockedMembersResponse = chatApiService
                    .getBlockMembers(
                        body = ChatApiService.GetChatMembersRequest(
                            chat!!.id,
                            limit = 1
                        )
                    )
                val blockMembers = blockedMembersResponse.value
                // A null response value posts null, which the observer treats as no blocked
                // members, so the section is hidden.
                chatViewModel.loading.postValue(blockMembers?.isNotEmpty())
            }
        } else {
            blockedMembersWrapper.visibility = View.GONE
        }
    }
    // endregion

    private var isMembersLoading = false

    private fun leaveGroup(leaveChat: Boolean) {
        // This flag blocks repeated taps while a request runs; both callbacks clear it.
        if (isMembersLoading) return
        isMembersLoading = true
        darkFilterContainer.visibility = View.VISIBLE
        // Returning true consumes every touch, so the screen under the overlay can't be used until
        // the request ends.
        darkFilterContainer.setOnTouchListener { _, _ -> true }
        tvDarkFilter.text = AppModelManager.getInstance().getString("group_info_leaving_group")
        // The chat is marked as leaving before the request is sent; both failure paths unmark it,
        // so the mark stays only after a success.
        PubnubManager.markLeaving(chat!!.id)
        if (chat == null) return
        kickMemberCall = groupRepository.leaveGroup(chat!!.id)
            .h(po.a_2.b())
            .d(yn.a_2.a())
            .i(object : no.a_2<BaseApiResponse>() {
                // Receives the leave response; `isSuccess` decides between applying the leave and
                // rolling it back.
                override fun a(response: BaseApiResponse) {
                    isMembersLoading = false
                    if (response.isSuccess) {
                        tvDarkFilter.text = AppModelManager.getInstance().getString("error_not_a_member")
                        // Status 99 is written to the in-memory chat and to its stored row, so
                        // screens that read the database see the same value.
                        chat?.status = 99
                        AppDatabase
                            .requireDatabase()
                            .getUserDao()
                            .getChatById(chat!!.id)?.let {
                                it.status = 99
                                AppDatabase.requireDatabase().getUserDao().updateChat(it)
                            }
                        chat?.let {
                            // The chat id is removed from both the public and the private group
                            // lists because its kind isn't checked here, and the user is then
                            // saved.
                            myUser.removePublicGroupWithId(it.id)
                            myUser.removePrivateGroupWithId(it.id)
                            Util.setMyUser(myUser)
                        }
                        // The coroutine is started on the IO dispatcher without waiting for it, so
                        // it runs on whether or not this screen finishes.
                        CoroutineScope(Dispatchers.IO).launch {
                            LeaveGroupCoroutine.instance.startCoroutine(this@GroupInfoActivity)
                        }
                        // With `leaveChat` true, the inner chat screen, if it exists, and this
                        // screen both close; otherwise the screen stays open under the overlay and
                        // `detailsLoaded` is set.
                        if (leaveChat) {
                            ChatInnerActivity.instance?.finish()
                            finish()
                        } else {
                            detailsLoaded = true
                        }
                    } else {
                        PubnubManager.unmarkLeaving(chat!!.id)
                        AlertDialogFragment.Builder.showErrorDialog(supportFragmentManager)
                    }
                }

                // A failed call undoes the leaving mark and clears the busy flag, just as an
                // unsuccessful response does, then shows the shared error dialog.
                override fun onError(e: Throwable) {
                    PubnubManager.unmarkLeaving(chat!!.id)
                    isMembersLoading = false
                    AlertDialogFragment.Builder.showErrorDialog(supportFragmentManager)
                }
            })
    }

    private var chat: Chat? = null

    private fun copyShareLink() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The share URL serves as both the clip's label and its text.
        val clip = ClipData.newPlainText(chat?.shareUrl, chat?.shareUrl)
        clipboard.setPrimaryClip(clip)

        // After the copy, a drop-down confirmation is shown from the translated
        // "link_copy_verification" text.
        val dialog = TopInfoDropDown.factory.createWithButtons(
            TranslatorHolder.getTranslator().invoke("link_copy_verification"),
            null, null, null, null, true, 3000L
        )
        dialog.show(supportFragmentManager)
    }

}
