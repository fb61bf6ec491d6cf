/*
 * Asks the live repository to hide the given item, and shows a network error dialog when the call
 * returns null or reports failure.
 */
package live.player

import com.galvivan.live.live_elements.entities.LiveItem
import dialogs2.AlertDialogFragment

class HideItemBannerDismissedTask(private val fragment: LivePagerFragment) {
    suspend fun LiveItem.run() {
        // Hide the live item
        val response =
            fragment.liveRepository.hideContent(this.id!!, true)

        if (response == null || !response.isSuccess) {
            AlertDialogFragment.showNetworkError(fragment.parentFragmentManager)
        }
    }
}
