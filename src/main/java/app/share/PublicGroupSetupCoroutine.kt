/*
 * Sets up the share pages for a public group. It builds the groups page from the chat id and saves
 * the chat's phones as exclusions. It then creates the chats and people pages and restores earlier
 * selections.
 */
package app.share

import app.live.broadcast.AppPreferences
import app.share2.ShareGroup

internal fun publicGroupSetupCoroutine(dialog: ShareInnerDialog) {
    // The cast throws ClassCastException when shareElement is not a ShareGroup.
    dialog.shareListFragmentGroups = ShareToChatFragment.newInstance((dialog.shareElement as ShareGroup).chat.id)
    AppPreferences.getInstance().saveStringList("excludedPeopleSharing", (dialog.shareElement as ShareGroup).chat.phones)
    dialog.shareListFragmentChats = ShareToChatFragment2.create()
    dialog.shareListFragmentFollowers = SharePeopleFragment.newInstance()
    dialog.shareListFragmentFollowers = SharePeopleFragment.newInstance()

    dialog.restoreSelectionState()
}
