/*
 * Wraps each shareable thing (an invite, agent, chat, live item, profile, text or message) in a
 * share content object and shows it in one of three dialogs, chosen per entry point.
 * ShareInitialDialog is built through its factory and shown with showSafely. ShareInnerDialog is
 * built through newInstanceForShare or newInstanceForEdit and shown with showIfNotShown.
 * ShareCustomDialog is built through its factory and shown with showOnce. The object keeps no
 * state: each method needs only the caller's FragmentManager and passes its boolean flags through
 * unchanged, and only showChatShare returns the dialog it created.
 */
package app.live.broadcast

import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.Chat
import com.galvivan.live.models.Message
import com.galvivan.live.models.User

import java.util.ArrayList

import androidx.fragment.app.FragmentManager

import app.share.ShareCustomDialog
import app.share.ShareInitialDialog
import app.share.ShareInnerDialog

import app.share2.MessageContent
import app.share2.ShareBroadcast
import app.share2.ShareBroadcastImage
import app.share2.ShareBroadcastInvite
import app.share2.ShareForwardedMessage
import app.share2.ShareGroup
import app.share2.ShareImage
import app.share2.ShareUser
import app.share2.TextContent
import app.share2.VideoContent
import app.share2.VoiceContent

object ShareLauncher {
        /**
         * This method and showAgentDialog build a MessageContent that carries only a content type,
         * INVITE here, and pass false for both the skip-button and forward flags of the initial
         * dialog.
         */
        fun showInviteDialog(
            fragmentManager: FragmentManager
        ) {
            val share = MessageContent(type = MessageContent.ContentType.INVITE)

           ShareInitialDialog.newInstance(share, false, false)
                .showSafely(fragmentManager)
        }

        fun showAgentDialog(
            fragmentManager: FragmentManager
        ) {
            val share = MessageContent(type = MessageContent.ContentType.AGENT)

            ShareInitialDialog.newInstance(share, false, false)
                .showSafely(fragmentManager)
        }

        /**
         * Returns the dialog after showing it, so the caller keeps a handle on it; skipBtn and
         * isForward go straight into the factory as its second and third arguments.
         */
        fun showChatShare(
            chat: Chat,
            fragmentManager: FragmentManager,
            skipBtn: Boolean,
            isForward: Boolean
        ): ShareInitialDialog {
            val share = ShareGroup(chat)

            val dialog = ShareInitialDialog.newInstance(share, skipBtn, isForward)
            dialog.showSafely(fragmentManager)

            return dialog
        }

        /**
         * Always wraps the item as ShareBroadcastImage, whether or not it is a photo, unlike
         * showLiveItemPurchase below.
         */
        fun showLiveItemShare(
            liveItem: LiveItem,
            fragmentManager: FragmentManager
        ) {
            val shareLiveItem = ShareBroadcastImage(liveItem)

            ShareInitialDialog.newInstance(shareLiveItem, false, false)
                .showSafely(fragmentManager)
        }

        fun showLiveItemPurchase(
            liveItem: LiveItem,
            fragmentManager: FragmentManager
        ) {
            // Photos become ShareBroadcastImage content and every other item becomes
            // ShareBroadcast content.
            val shareLiveItem = if (liveItem.isPhoto) {
                ShareBroadcastImage(liveItem)
            } else {
                ShareBroadcast(liveItem)
            }
            // A positive pay-to-view price opens the edit form of ShareInnerDialog, so a price of
            // 5 goes there. A missing record, a null price or a price of 0 falls back to the
            // initial share dialog.
            if (liveItem.record?.payToViewAskingPrice != null && liveItem.record?.payToViewAskingPrice!! > 0) {
                ShareInnerDialog.newInstanceForEdit(false, shareLiveItem, false, false)
                    .showIfNotShown(fragmentManager)
            } else {
                ShareInitialDialog.newInstance(shareLiveItem, false, false)
                    .showSafely(fragmentManager)
            }
        }

        fun showProfileShare(
            inviteLink: String,
            shareUser: User,
            fragmentManager: FragmentManager,
            isForward: Boolean
        ) {
            // For the user's own profile no message is attached and the type is MY_PROFILE.
            // showProfileShareWithMessage passes the given message, possibly null, with type
            // OTHER_PROFILE.
            val share = ShareUser(inviteLink, shareUser, null, MessageContent.ContentType.MY_PROFILE)

            ShareInitialDialog.newInstance(share, false, isForward)
                .showSafely(fragmentManager)
        }

        fun showProfileShareWithMessage(
            inviteLink: String,
            shareUser: User,
            message: Message?,
            fragmentManager: FragmentManager,
            isForward: Boolean
        ) {
            val share = ShareUser(inviteLink, shareUser, message, MessageContent.ContentType.OTHER_PROFILE)

            ShareInitialDialog.newInstance(share, false, isForward)
                .showSafely(fragmentManager)
        }

        fun showTextShare(
            shareText: String,
            originMessageId: String?,
            fragmentManager: FragmentManager,
            includeInitialDialog: Boolean,
            isForward: Boolean
        ) {
            // When includeInitialDialog is true, the text goes to ShareInnerDialog's share form
            // together with the forward flag. When it is false, the text goes to
            // ShareCustomDialog, which never receives isForward.
            if (includeInitialDialog) {
                ShareInnerDialog.newInstanceForShare(isForward, TextContent(shareText, originMessageId), false)
                        .showIfNotShown(fragmentManager)
            } else {
                ShareCustomDialog.newInstance(TextContent(shareText, originMessageId))
                        .showOnce(fragmentManager)
            }
        }

        fun showMessageOptions(
            message: Message,
            fragmentManager: FragmentManager,
            isForward: Boolean
        ) {
            // The message is wrapped as ShareImage content; showMessageDetails and
            // showMessageAction follow the same flow with VoiceContent and VideoContent.
            val dialog = ShareImage(message)

            ShareInitialDialog.newInstance(dialog, false, isForward)
                    .showSafely(fragmentManager)
        }

        fun showMessageDetails(
            message: Message,
            fragmentManager: FragmentManager,
            isForward: Boolean
        ) {
            val dialog = VoiceContent(message)

            ShareInitialDialog.newInstance(dialog, false, isForward)
                    .showSafely(fragmentManager)
        }

        fun showMessageAction(
            message: Message,
            fragmentManager: FragmentManager,
            isForward: Boolean
        ) {
            val dialog = VideoContent(message)

            ShareInitialDialog.newInstance(dialog, false, isForward)
                    .showSafely(fragmentManager)
        }

        /**
         * Forwarded messages skip the initial dialog and open ShareInnerDialog's share form
         * directly.
         */
        fun showMessageDialog(message: Message, fragmentManager: FragmentManager, isForward: Boolean) {
            ShareInnerDialog.newInstanceForShare(isForward, ShareForwardedMessage(message), false)
                .showIfNotShown(fragmentManager)
        }

        fun showAgentChat(agentCode: String, fragmentManager: FragmentManager, includeInitialDialog: Boolean, isForward: Boolean) {
            if (includeInitialDialog) {
                // Uses the same branching as showTextShare, but the TextContent has no origin
                // message id and its third argument is true.
                ShareInnerDialog.newInstanceForShare(isForward, TextContent(agentCode, null, true), false)
                    .showIfNotShown(fragmentManager)
            } else {
                ShareCustomDialog.newInstance(TextContent(agentCode, null, true))
                    .showOnce(fragmentManager)
            }
        }

        fun showRecipientPicker(
            fragmentManager: FragmentManager,
            selectedUsers: ArrayList<User>?,
            selectedGroups: ArrayList<Chat>?,
            selectedFollowers: ArrayList<User>?,
            selectedPaying: ArrayList<User>?,
            isFollowersSelectAll: Boolean,
            isPayingSelectAll: Boolean,
            excludedFollowers: ArrayList<String>?,
            excludedPaying: ArrayList<String>?,
            areSentSelectedDisabled: Boolean
        ) {
            // Opens ShareInnerDialog's edit form with a broadcast invite built from null, as an
            // in-app share. Every pre-selection list, select-all flag and excluded
            // id list is forwarded as given, nulls included.
            ShareInnerDialog.newInstanceForEdit(
                false,
                ShareBroadcastInvite(null),
                isExternalShare = false,
                isEdit = true,
                selectedUsers = selectedUsers,
                selectedGroups = selectedGroups,
                selectedFollowers = selectedFollowers,
                selectedPaying = selectedPaying,
                isFollowersSelectAll = isFollowersSelectAll,
                isPayingSelectAll = isPayingSelectAll,
                excludedFollowers = excludedFollowers,
                excludedPaying = excludedPaying,
                areSentSelectedDisabled = areSentSelectedDisabled
            )
                .showIfNotShown(fragmentManager)
        }
}
