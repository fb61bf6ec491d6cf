/*
 * Sets the live item's status to false and shows a network error dialog on a null or failed
 * result, just as requestStatusCoroutine does.
 */
package app.live.adapters

import androidx.appcompat.app.AppCompatActivity
import com.galvivan.live.live_elements.entities.LiveItem
import dialogs2.AlertDialogFragment

internal suspend fun LiveFeedAdapter.requestStatusFallbackCoroutine(item: LiveItem) {
    // let and also act the same here, because the block's result is discarded and the function
    // returns Unit.
    liveRepository
        .hideContent(item.id!!, false)
        .let {
            if (it == null || !it.isSuccess) {
                AlertDialogFragment.showNetworkError((context as AppCompatActivity).supportFragmentManager)
            }
        }
}
