/*
 * Loads a page of the user's recordings from a JSON response into the profile feed. On success,
 * each parsed LiveItem gets default Counters if it has none and a live user built from the given
 * user. Each item is then added through the fragment to the ConcatAdapter's child at position 1,
 * and the loading row is hidden after a short delay. A page smaller than the fragment's page size
 * turns auto-loading off. On failure, the loading row is hidden and the feed's loading state is
 * cleared at once.
 */
package app.contacts

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ConcatAdapter
import app.api.JsonResponseHandler
import app.live.adapters.LiveFeedAdapter
import com.galvivan.live.live_elements.entities.Counters
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.models.User
import com.galvivan.live.util.GsonHelper
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import app.resources2.ViewIds

class LivesLoadResponseHandler(
    private val user: User,
    private val fragment: ProfileFragment,
    private val reset: Boolean,
) : JsonResponseHandler() {

    override fun onFailure(
        statusCode: Int,
        headers: Array<out Header>?,
        throwable: Throwable?,
        errorResponse: JSONObject?,
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse)
        fragment.view?.findViewById<LinearLayoutCompat>(ViewIds.recordingsLoading)
            ?.visibility = View.GONE
        fragment.setFeedLoading(loading = false)
    }

    override fun onSuccess(
        statusCode: Int,
        headers: Array<out Header>?,
        response: JSONObject?,
    ) {
        super.onSuccess(statusCode, headers, response)
        response?.let {
            // If "isSuccess" is missing or false, nothing else runs, so the loading row and the
            // loading state stay as they are.
            if (it.optBoolean("isSuccess", false)) {
                val value = it.optJSONObject("value")
                val liveItemsListType = LiveItemListTypeToken().type
                // The "lives" array inside "value" is turned back into text and parsed with
                // LiveItemListTypeToken. The token supplies the full ArrayList<LiveItem> type to
                // Gson.
                val recordings = GsonHelper.getFullGsonSerializer()
                    .fromJson<ArrayList<LiveItem>>(
                        java.lang.String.valueOf(
                            value?.getJSONArray(
                                "lives",
                            ),
                        ),
                        liveItemsListType,
                    )
                // Missing counters are filled in so that later view and credit updates, which only
                // run when counters exist, have an object to change.
                recordings.forEach { liveItem ->
                    if (liveItem.counters == null) liveItem.counters = Counters()
                    liveItem.liveUser = user.generateLiveUser()
                }
                fragment.binding.profileRecyclerView?.adapter?.let {
                    val adapter = (it as ConcatAdapter).adapters[1]
                    val lastIndex = if (reset) 0 else adapter.itemCount
                    recordings.forEach { recording ->
                        fragment.addNewRecording(recording, adapter as LiveFeedAdapter)
                    }
                    // The 500 ms delay keeps the loading row visible briefly after the new items
                    // are added. If the feed has no adapter, nothing hides the row here.
                    fragment.view?.findViewById<LinearLayoutCompat>(ViewIds.recordingsLoading)
                        ?.postDelayed(
                            { hideRecordingsLoading(fragment) },
                            500,
                        )
                }

                // Example: with a page size of 20, a reply of 12 items disables auto-loading,
                // while exactly 20 leaves it on. This check runs even when the feed has no
                // adapter.
                if (recordings.size < fragment.getPageSize()) fragment.setAutoLoadEnabled(false)
            }
        }
    }

    /**
     * Looks up the view again when the delayed callback runs. If the fragment's view is gone by
     * then, only the visibility change is skipped, and the feed loading state is still cleared.
     */
    private fun hideRecordingsLoading(fragment: ProfileFragment) {
        fragment.view?.findViewById<LinearLayoutCompat>(ViewIds.recordingsLoading)
            ?.visibility = View.GONE
        fragment.setFeedLoading(loading = false)
    }
}
