/*
 * Marks an item hidden through the fragment's repository. It shows a network-error dialog when
 * there is no response or the response is not successful.
 */
package app.contacts

import com.galvivan.live.live_elements.entities.LiveItem
import dialogs2.AlertDialogFragment

internal class HideItemCoroutine(private val fragment: ProfileFragment, private val item: LiveItem) {

    suspend fun run() {
        val response = fragment.liveRepository.hideContent(item.id!!, true)
        if (response == null || response.isSuccess.not()) {
            AlertDialogFragment.factory.showNetworkError(fragment.parentFragmentManager)
        }
    }
}
