/*
 * Pages user notifications from UserNotificationApiService, keyed by page numbers starting at 1.
 * Besides returning each page, a load fills two caller-owned collections. It merges the response's
 * phone-to-photo dictionary into the map. It appends notifications not already present to the
 * shared list, so the caller sees everything loaded so far. The request object is reused and its
 * page field is overwritten on every load.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.UserNotificationApiService
import com.galvivan.live.models.UserNotification
import javax.inject.Inject

/**
 * PagingSource implementation for loading user notifications
 * 
 * This data source extends PagingSource to provide paginated access to user notifications.
 * It handles page loading, error handling, and maintains phone-to-photo mapping for user avatars.
 * The notifications list is populated as pages are loaded.
 */
class UserNotificationsDataSource(private var request: UserNotificationApiService.UserNotificationsRequest, private val map: MutableMap<String, String>, private val notificationsList: MutableList<UserNotification>) :
    PagingSource<Int, UserNotification>() {

    /**
     * Assigned by field injection in init before any load runs.
     */
    @Inject
    lateinit var apiService: UserNotificationApiService

    init {
        // Injection at construction lets the paging library call load with no other setup.
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Loads data for the notification list
     * @param params LoadParams containing the page size and page number
     * @return LoadResult containing the paginated data or error
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, UserNotification> {
        // A null or 0 key both map to page 1, so key 0 and the initial load fetch the same page;
        // key 3 fetches page 3.
        return try {
            // Get the current page number, default to 1 if not specified or 0
            val currentPage = params.key?.let { if (it == 0) 1 else it } ?: 1
            // The shared request is mutated, so it always holds the page of the latest load.
            request.page = currentPage
            request.itemsPerPage = request.itemsPerPage
            val response = apiService.getUserNotificationsCoroutine(request = request)
            val userNotifications = mutableListOf<UserNotification>()
            response.value?.let {
                // Later pages overwrite photos for phone numbers already in the map.
                map.putAll(it.phoneToPhotoDictionary)
                // Unlike the shared list, the returned page keeps every notification, duplicates
                // included.
                userNotifications.addAll(it.userNotification)
                // Add new notifications to the shared list (avoiding duplicates)
                this@UserNotificationsDataSource.notificationsList.addAll(
                    it.userNotification.filter{ notification ->
                        !this@UserNotificationsDataSource.notificationsList.contains(notification)
                    }
                )
            }
            // Calculate next page key, return null if no more data
            val nextKey = if (userNotifications.isNotEmpty()) {
                // Any non-empty page asks for another, so paging stops only when a page comes back
                // empty: page 3 with 10 items gives nextKey 4.
                currentPage + 1
            } else {
                null // No more data to load
            }
            // Page 1 is the first page, so it has no previous key; page 3 gives prevKey 2.
            val prevKey = if (currentPage == 1) {
                null // No previous page
            } else {
                currentPage - 1
            }
            LoadResult.Page(
                data = userNotifications,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Handle any errors and return error result
            Log.e("error Audience", e.message.toString())
            // The failure is logged and returned as an error page, and if the request threw, the
            // map and list are left as they were.
            LoadResult.Error(e)
        }
    }

    /**
     * Get the refresh key for the paging source
     * This is used to determine which page to refresh data for
     * @param state The current paging state
     * @return The refresh key or null if not applicable
     */
    override fun getRefreshKey(state: PagingState<Int, UserNotification>): Int? {
        // The key of the page holding the anchor position is returned, and it is null until the
        // state has an anchor.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

}
