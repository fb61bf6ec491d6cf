/*
 * Maps the key of a tapped group-options popup button to one action on GroupInfoActivity. Two keys
 * open other screens through ActivityNavigator, and the rest call refresh or update methods on the
 * activity. Several keys share the same action, and a key not listed here is ignored. Every chat
 * value is read through a safe call, so a null chat passes null ids or skips the update.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.gui.activities.MediaViewerGridActivity
import dialogs.GeneralPopupDialog
import gui.chat.actions.ActivityNavigator

class GroupOptionsListener(private val activity: GroupInfoActivity) : GeneralPopupDialog.ButtonClickListener {

    override fun onButtonClicked(key: String) {
        when (key) {
            "lv_comment_report" -> {
                // Passes the chat owner and id, with the remaining arguments fixed as nulls and
                // true.
                ActivityNavigator.getInstance().openReport(activity, activity.chat?.owner, null,
                        activity.chat?.id, null, null, true, null)
            }
            "contact_option_view_media" -> {
                // Opens the media grid with the chat media type for the current chat id.
                ActivityNavigator.getInstance().openMediaViewerGrid(activity,
                        MediaViewerGridActivity.chatMediaType,
                        activity.chat?.id)
            }
            "leave_and_delete_group" -> {
                // Same call as the channel leave key below, always with false.
                activity.showLeaveOrCloseDialog(false)
            }
            "close_group" -> {
                // Runs only when the activity has a chat, and the channel close key does the same.
                activity.chat?.let { activity.showCloseGroupDialog(it) }
            }
            "channel_info_close_button" -> {
                activity.chat?.let { activity.showCloseGroupDialog(it) }
            }
            "group_details_private_public" -> {
                // All four private/public toggle keys lead to the same visibility refresh.
                activity.showVisibilityDialog()
            }
            "group_details_public_private" -> {
                activity.showVisibilityDialog()
            }
            "channel_details_private_public" -> {
                activity.showVisibilityDialog()
            }
            "channel_details_public_private" -> {
                activity.showVisibilityDialog()
            }
            "group_contact_details_header_mute_button" -> {
                // The mute key refreshes the header, while the mute-off key refreshes the members
                // view instead.
                activity.showMuteDialog()
            }
            "group_contact_details_header_mute_off_button" -> {
                activity.muteChat()
            }
            "group_contact_details_remove_group_button" -> {
                // The group and channel remove keys both reload members data.
                GroupInfoActivity.refreshMembersData(activity)
            }
            "channel_contact_details_remove_channel_button" -> {
                GroupInfoActivity.refreshMembersData(activity)
            }
            "list_details_delete_button" -> {
                GroupInfoActivity.refreshChatState(activity)
            }
            "channel_info_leave_and_remove" -> {
                activity.showLeaveOrCloseDialog(false)
            }
            "contact_option_clear_chat" -> {
                // Clearing the chat asks to confirm clearing the messages.
                activity.showClearMessagesDialog()
            }
            "group_details_unmute_reactions_button" -> {
                // Muting and unmuting reactions both toggle the stored flag.
                activity.toggleMuteEmoticonReplies()
            }
            "group_details_mute_reactions_button" -> {
                activity.toggleMuteEmoticonReplies()
            }
        }
    }

}
