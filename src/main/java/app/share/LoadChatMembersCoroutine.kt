/*
 * Fetches the blocked members, only when an admin phone is given, and the current members of a
 * private group. It appends their phone numbers to the caller's list, which this call mutates,
 * then hands the page setup to the main thread.
 */
package app.share

import app.live.broadcast.AppPreferences
import app.share2.SharePrivateGroup
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Collects the phone numbers of blocked and current chat members so they are excluded from sharing
internal suspend fun loadChatMembersCoroutine(
    chatAdminPhoneNumber: String?,
    dialog: ShareInnerDialog,
    excludedPeopleSharingWithGroup: ArrayList<String>
) {
    // A null admin phone skips the block list. A null response value adds nothing, and a phone
    // that is both blocked and a member is added twice.
    if (chatAdminPhoneNumber != null) {
        (dialog.chatApiService.getBlockMembers(
            request = ChatApiService.GetChatMembersRequest(
                chatAdminPhoneNumber.toString(),
                0, 1000
            )
        )).value?.mapTo(ArrayList<String>()) { user: User -> user.phoneNumber }
            ?.let { excludedPeopleSharingWithGroup.addAll(it) }
    }

    (dialog.chatApiService.getChatMembers(
        request = ChatApiService.GetChatMembersRequest(
            (dialog.shareElement as SharePrivateGroup).chatId.toString(),
            0,
            1000
        )
    )).value?.mapTo(ArrayList<String>()) { it.phoneNumber }
        ?.let { excludedPeopleSharingWithGroup.addAll(it) }

    // A new main-thread scope is launched and not awaited, so this function returns before the
    // list is saved and the pages exist.
    CoroutineScope(Dispatchers.Main).launch {
        // The list is saved before the pages are created and selections restored.
        AppPreferences.getInstance().saveStringList("excludedPeopleSharing", excludedPeopleSharingWithGroup)
        dialog.shareListFragmentChats = ShareToChatFragment2.create()
        dialog.shareListFragmentFollowers = SharePeopleFragment.newInstance()

        dialog.restoreSelectionState()
    }
}
