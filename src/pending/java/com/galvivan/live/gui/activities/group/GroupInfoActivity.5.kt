/*
 * Renders a group or channel details screen from a ChatViewModel: chat updates arrive through
 * observeChat, are stored in the chat field, and on the first update drive refreshAllViews, which
 * rebuilds every section. Paged members are collected separately through
 * observeGroupMembersViewModel. The remaining helpers show or hide buttons and wire their click
 * handlers, or fill popup button lists, all reading the shared chat, myUser and
 * descriptionMaxLength state. chatViewModel is lateinit, so it must be assigned before either
 * observer is started.
 */
package com.galvivan.live.gui.activities.group

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.feed.TrackingHelper
import app.live.broadcast.ShareLauncher
import app.resources2.ViewIds
import app.share.ShareInnerDialog
import app.share2.SharePrivateGroup
import app.share2.ShareList
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontAwesomeSolid
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.GeneralPopupButton
import com.galvivan.live.util.Util
import gui.chat.actions.ActivityNavigator
import app.inject.ChatViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GroupInfoActivity : BaseActivity() {

    /**
     * Read once when the activity is constructed; its phoneNumber is compared against the chat's
     * owner and admins.
     */
    private val myUser: User = Util.getMyUser()

    private var chat: Chat? = null
    /**
     * Fetched once at construction, yet the mute buttons use it as a member-count ceiling, not a
     * text length.
     */
    private val descriptionMaxLength = BaseDataManager.getInt(BaseDataManager.MAX_DESCRIPTION_LENGTH_IN_GROUPS)

    /**
     * onChatChanged clears this after the first handled update, so tracking and the full refresh
     * happen once per instance.
     */
    private var isFirstOpen: Boolean = false

    private lateinit var chatViewModel: ChatViewModel

    private fun observeGroupMembersViewModel() {
        // Runs in lifecycleScope, so collection stops when the activity is destroyed;
        // collectLatest cancels the previous page's handling when a newer value arrives.
        lifecycleScope.launch {

            chatViewModel.pagedMembersFlow.collectLatest(MembersObserverCoroutine(this@GroupInfoActivity))
        }
    }

    /**
     * A null activated is treated like false and hides the wrapper.
     */
    private fun updateBlockedMembersVisibility(activity: GroupInfoActivity, activated: Boolean?) {
        if (activated == true) {
            // The click listener is attached only when the wrapper goes from hidden to visible, so
            // repeated calls while already visible do no extra work.
            if (activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility != View.VISIBLE) {
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper)
                    .setOnClickListener { v: View -> onPrimaryActionClick(activity,v) }
            }
        } else {
            if (activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility != View.GONE) {
                activity.findViewById<ConstraintLayout>(ViewIds.blockedMembersWrapper).visibility = View.GONE
            }
        }
    }

    // Swallows every touch event.
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        return true
    }


    private fun onInviteClick(activity: GroupInfoActivity, view: View) {
        // Passes the current chat id, which is null when no chat has been received yet.
        ActivityNavigator.getInstance().openSettingsBlockedList(activity, 2, activity.chat?.id)
    }

    private fun observeChat() {
        // LiveData delivers updates only while this activity is at least started and drops the
        // observer when it is destroyed.
        chatViewModel.chat.observe(this) { chat -> onChatChanged(this, chat) }
    }

    private fun updateActionButtons() {
        // Chat type 5 is checked first, so it shows the share button whether or not the user is an
        // admin.
        if (chat != null && chat!!.type == 5) {
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.VISIBLE
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn)
                .setOnClickListener { v: View -> onSecondaryActionClick(this,v) }
        } else if (chat != null && chat!!.isAdminOrOwner(myUser.phoneNumber)) {
            // For admins or owners of type 3, sharing is hidden and the add-to-list button appears
            // only when includeAllFollowers is false; it is not hidden again here when that flag
            // later turns true.
            if (chat != null && chat!!.type == 3)
            {
                findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.GONE
                if (chat != null && !chat!!.includeAllFollowers) {
                    findViewById<TextView>(ViewIds.addToListBtn).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.addToListBtn).setOnClickListener { v: View -> onAuxActionClick(this,v) }
                }
            } else {
                findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.VISIBLE
                // The listener keeps the chat that was current when it was set.
                val shareChat = chat
                if (shareChat != null) {
                    findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn)
                        .setOnClickListener { v: View ->
                            onChatActionClick(shareChat, this,v)
                        }
                }
            }
        } else {
            // Non-admin members of any other type get no share button.
            findViewById<TextViewFontAwesomeSolid>(ViewIds.shareGroupBtn).visibility = View.GONE
        }
    }

    private fun onChatChanged(activity: GroupInfoActivity, chat: Chat?) {
        if (chat != null) {
            activity.chat = chat
            // Since activity.chat was just set to chat, this swaps chat.phones for a fresh
            // ArrayList with the same entries; a null phones list makes the !! throw.
            chat.phones = ArrayList(activity.chat?.phones?.toMutableList()!!)
            // Starts a coroutine on the activity's lifecycleScope that builds ChatDeleteCoroutine
            // from the new chat.
            activity.lifecycleScope.launch { ChatDeleteCoroutine(chat) }
            // Screen tracking and the full view refresh run only on the first update.
            if (activity.isFirstOpen) {
                // The tracked screen name depends only on isChannel.
                if (activity.chat!!.isChannel) {
                    TrackingHelper.trackScreen("Channel Settings")
                } else {
                    TrackingHelper.trackScreen("Group Settings")
                }
                activity.isFirstOpen = false
                activity.refreshAllViews()
            }
        }
    }



    private fun openChatSettingsSheet(activity: GroupInfoActivity,view: View) {
        val chat = activity.chat
        if (chat != null) {
            // Does nothing until a chat has been received.
            ShareLauncher.showChatShare(
                chat,
                activity.supportFragmentManager,
                false,
                false)
        }
    }

    private fun showConfirmDialog(activity: GroupInfoActivity,view: View) {
        val shareInnerDialogFragment = ShareInnerDialog.newInstanceForEdit(
            false,
            ShareList(name = activity.chat?.name.toString(), qListId = activity.chat?.id.toString()),
            false,
            true
        )
        shareInnerDialogFragment.showIfNotShown(activity.supportFragmentManager)
        // The result listener is attached after the dialog has been asked to show.
        shareInnerDialogFragment.setResultListener(AddMembersCallback(activity))
    }



    private fun setGroupImage(activity: GroupInfoActivity, bitmap: Bitmap?) {
        // A null bitmap clears the image.
        activity.findViewById<ImageView>(ViewIds.groupImage).setImageBitmap(bitmap)
    }

    private fun confirmRemoveDialog(chat: Chat, activity: GroupInfoActivity,view: View) {
        val shareInnerDialogFragment = ShareInnerDialog.newInstanceForEdit(
            false,
            SharePrivateGroup(name = chat.name.toString(), qListId = chat.id.toString()),
            false,
            true
        )
        shareInnerDialogFragment.showIfNotShown(activity.supportFragmentManager)
        shareInnerDialogFragment.setResultListener(AddMembersCallbackAlt(activity))
    }

    private fun refreshAllViews() {
            setupHeaderTitle()
            updateHeader()
        updateGroupHeader()
                setupGroupImage()

        updateGroupLink()

        setupGroupPicEdit()

        updateGroupDescriptionView()

        setupTagsSection()


        // The loader is hidden after the header, image, link, description and tags sections are
        // set up, and before the blocked, members, action button and settings sections.
        findViewById<LinearLayout>(ViewIds.screenLoader).visibility = View.GONE
            setupBlockedSection()
            setMembersListView()
            updateMembersHeader()
            updateActionButtons()
            setupMoreButton()
        updateSettingsViews()
        checkReviewRequestsStripState()
    }

    /**
     * Appends exactly one button, chosen in priority order. With a null chat none of the
     * conditions match and list_details_delete_button is added.
     */
    private fun addGroupActionButtons(buttons: ArrayList<GeneralPopupButton>) {
        if (
            chat?.type==2 && !myUser.isMemberOfPrivateGroup(chat!!.id) || chat?.status==2 || (chat?.status==6 && (chat?.counters==null || chat?.counters!!.currentPayers<=0))) {
            if (chat != null && !chat!!.isChannel)
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_remove_group_button",
                    textColor = R.color.prof_text_color
                ))
            else
                buttons.add(GeneralPopupButton(
                    textKey = "channel_contact_details_remove_channel_button",
                    textColor = R.color.prof_text_color
                ))
        } else if (chat?.type==2 || chat?.type==5){
                if (chat?.type==2){
                    if (chat?.owner==myUser.phoneNumber){
                        if (chat?.status==2){
                            if (!chat!!.isChannel){
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "group_contact_details_remove_group_button",
                                        textColor = R.color.prof_text_color
                                    )
                                )
                            }else{
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "channel_contact_details_remove_channel_button",
                                        textColor = R.color.prof_text_color
                                    )
                                )
                            }
                        }else{
                            if (!chat!!.isChannel)
                                buttons.add(GeneralPopupButton(
                                    textKey = "close_group",
                                    textColor = R.color.prof_text_color
                                ))
                            else
                                buttons.add(GeneralPopupButton(
                                    textKey = "channel_info_close_button",
                                    textColor = R.color.prof_text_color
                                ))
                        }
                    }else{
                        if (!chat!!.isChannel)
                            buttons.add(GeneralPopupButton(
                                textKey = "leave_and_delete_group",
                                textColor = R.color.prof_text_color
                            ))
                        else
                            buttons.add(GeneralPopupButton(
                                textKey = "channel_info_leave_and_remove",
                                textColor = R.color.prof_text_color
                            ))
                    }
                }
                if (chat?.type==5){
                    if (chat?.owner==myUser.phoneNumber){
                        // Dereferences counters with !!, so a null counters object throws here.
                        if (chat?.status==2 || (chat?.status==6 && chat?.counters!!.currentPayers==0)){
                            if (!chat!!.isChannel) {
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "group_contact_details_remove_group_button",
                                        textColor = R.color.prof_text_color
                                    )
                                )
                            }else{
                                buttons.add(
                                    GeneralPopupButton(
                                        textKey = "channel_contact_details_remove_channel_button",
                                        textColor = R.color.prof_text_color
                                    )
                                )
                            }
                        }else{
                            if (!chat!!.isChannel)
                                buttons.add(GeneralPopupButton(
                                    textKey = "close_group",
                                    textColor = R.color.prof_text_color,
                                    isEnabled = (chat?.status != 6)
                                ))
                            else
                                buttons.add(GeneralPopupButton(
                                    textKey = "channel_info_close_button",
                                    textColor = R.color.prof_text_color,
                                    isEnabled = (chat?.status != 6)
                                ))
                        }
                    }else{
                        if (!chat!!.isChannel)
                            buttons.add(GeneralPopupButton(
                                textKey = "leave_and_delete_group",
                                textColor = R.color.prof_text_color
                            ))
                        else
                            buttons.add(GeneralPopupButton(
                                textKey = "channel_info_leave_and_remove",
                                textColor = R.color.prof_text_color
                            ))
                    }
                }
            }else{
                buttons.add(GeneralPopupButton(
                    textKey = "list_details_delete_button",
                    textColor = R.color.prof_text_color
                ))
            }
    }

    private fun addMuteButton(buttons: ArrayList<GeneralPopupButton>) {
        // Mute values 3 and 0 get the mute button, 1 and 2 get the unmute button, and any other
        // value or a null chat adds nothing.
        when (chat?.mute) {
            "3", "0" -> {
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_header_mute_button",
                    textColor = R.color.prof_text_color,
                    isEnabled = (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
                ))
            }
            "1", "2" -> {
                buttons.add(GeneralPopupButton(
                    textKey = "group_contact_details_header_mute_off_button",
                    textColor = R.color.prof_text_color,
                    isEnabled = (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
                ))
            }
        }
    }

    private fun addMuteReactionsButton(buttons: ArrayList<GeneralPopupButton>) {
        // A null chat fails this comparison and falls to the unmute branch.
        if (chat?.muteEmoticonReplies == false) {
            val button = GeneralPopupButton(
                textKey = "group_details_mute_reactions_button",
                textColor = R.color.prof_text_color
            )
            // Mute reactions is enabled only when the chat itself is unmuted (3 or 0) and its
            // member count is within descriptionMaxLength.
            button.isEnabled = (chat?.mute == "3" || chat?.mute == "0") && (chat != null && chat!!.counters.membersCount <= descriptionMaxLength)
            buttons.add(button)
        } else {
            // The unmute reactions button is built without isEnabled, so it keeps
            // GeneralPopupButton's default.
            buttons.add(GeneralPopupButton(
                textKey = "group_details_unmute_reactions_button",
                textColor = R.color.prof_text_color
            ))
        }
    }
}
