/*
 * Sets the live item's status to false through the repository and shows a network error dialog
 * when the result is null or not successful.
 */
package app.live.adapters

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.live_elements.entities.LiveItem
import dialogs2.AlertDialogFragment

internal suspend fun LiveFeedAdapter.requestStatusCoroutine(item: LiveItem) {
    // item.id must be non-null, because the !! throws before any request is made.
    liveRepository
        .hideContent(item.id!!, false)
        .also {
            if (it == null || !it.isSuccess) {
                AlertDialogFragment.showNetworkError((context as AppCompatActivity).supportFragmentManager)
            }
        }
}
