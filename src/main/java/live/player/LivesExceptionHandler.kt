/*
 * Resets the live pager's loading state and shows a network-error dialog when a coroutine carrying
 * this handler fails. The failure can arrive on any thread, so view work is posted to the main
 * dispatcher, while the loading flag and stack trace are handled at once.
 */
package live.player

import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvivan.live.live_elements.customviews.WaveLoader
import dialogs2.AlertDialogFragment
import com.galvivan.live.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LivesExceptionHandler(key: CoroutineExceptionHandler.Key, private val fragment: LivePagerFragment) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Runs on the failing thread, before the main-thread block.
        fragment.loading = false
        CoroutineScope(Dispatchers.Main).launch {
            // Checked inside the posted block, because the fragment can detach before it runs;
            // views are cast as nullable and skipped when absent.
            if (fragment.isAdded) {
                val swipeRefreshLayout = fragment.findCachedViewById(R.id.swipeRefresh) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.isRefreshing = false
                }
                val progressBar = fragment.findCachedViewById(R.id.progressBar) as WaveLoader?
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }

                Log.d("PlayerActivity", "getLivesExceptionHandler Error")

                AlertDialogFragment.showNetworkError(fragment.parentFragmentManager)
            }
        }
        exception.printStackTrace()
    }
}
