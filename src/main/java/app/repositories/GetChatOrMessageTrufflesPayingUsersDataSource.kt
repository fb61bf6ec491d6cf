/*
 * Pages users who paid truffles in chats or messages, driving the page number through the mutable
 * request object instead of the paging key. Each load fetches request.page, normalises the
 * returned paying users, and builds the page list from them. For BY_CONTENT it builds that list
 * from the credit logs, tagging each matched user with the log's amount. It advances request.page
 * itself when another page is expected. The loader is called with true on the first page and with
 * false once no further page is expected.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.User
import javax.inject.Inject

/**
 * PagingSource implementation for loading chat/message truffle paying users
 * 
 * This data source extends PagingSource to provide paginated access to users
 * who paid truffles in chats or messages.
 * 
 * For BY_CONTENT requests each user gets its total truffle amount from the credit logs
 */
class GetChatOrMessageTrufflesPayingUsersDataSource(
    private var request: LiveAPIServices.GetChatOrMessageTrufflesRequest,
    private val loader: MutableLiveData<Boolean>
) : PagingSource<Int, User>() {

    /**
     * Assigned by field injection in init, so it is usable from the first load.
     */
    @Inject
    lateinit var liveAPIServices: LiveAPIServices

    init {
        // Injection has to happen at construction because load is called by the paging library
        // without any other setup step.
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Load users with paging support for chat/message truffles
     * @param params LoadParams containing the page size and page number
     * @return LoadResult containing the paginated data or error
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        return try {
            // params.key is ignored; the page comes from the request, which this class increments
            // between loads.
            val currentPage = request.page
            if (currentPage == 0) {
                // Signalled only for page 0, so later page loads do not repeat it.
                loader.postValue(true)
            }
            // The whole request, including the current page and type, is sent as is.
            val response = liveAPIServices.getChatOrMessageTrufflesAsync(request = request)
            val users = mutableListOf<User>()
            // Every paying user is normalised first, before either branch below adds users to the
            // page list.
            response.value?.payingUsers?.let { users ->
                users.forEach { user ->
                    user.fixNameAndStateFromDb()
                }
            }

            // Combine users with their truffle amounts based on request type
            when (request.type) {
                // Credit logs with no paying user whose phoneNumber equals the log's user id are
                // dropped. A user matched by several logs is added once per log, and because the
                // same user object is reused, each entry shows the amount of the last matching
                // log.
                LiveAPIServices.GetTrufflesTrsType.BY_CONTENT -> {
                    // By content: match each credit log to its paying user
                    response.value?.creditLogs?.map { creditLog ->
                        response.value?.payingUsers?.find { user ->
                            creditLog.user?.id == user.phoneNumber
                        }?.let {
                            // The amount is converted to Float to fit additional.totalTruffles.
                            it.additional.totalTruffles = creditLog.amount.toFloat()
                            users.add(
                                it
                            )
                        }
                    }
                }

                else -> {
                    // For other types, add all paying users
                    response.value?.payingUsers?.let { users.addAll(it) }
                }
            }

            val prevKey = if (currentPage == 0) null else currentPage - 1
            // A further page is expected when at least itemsPerPage users came back: with
            // itemsPerPage 20, 19 users give null and 20 give currentPage + 1.
            val nextKey = if (users.isEmpty() || users.size < request.itemsPerPage) null else currentPage + 1
            if (nextKey == null) {
                // Called with false once no next page is expected, mirroring the true sent on page
                // 0.
                loader.postValue(false)
            } else {
                // Increment page for next request
                val page = request.page
                // This must happen here because the next load reads request.page, not nextKey.
                request.page = page + 1
            }

            LoadResult.Page(
                data = users,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any exception, including a failed request, becomes an error result instead of
            // crashing the pager. The loader is not called with false on this path.
            LoadResult.Error(e)
        }
    }

    /**
     * Get the refresh key for the paging source
     * This is used to determine which page to refresh data for
     * @param state The current paging state
     * @return The refresh key or null if not applicable
     */
    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        // The anchor position is returned as the key directly, and it is null until the state has
        // an anchor.
        return state.anchorPosition
    }

}
