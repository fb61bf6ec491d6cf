/*
 * Pages chat members into a list and also appends each loaded page to a shared LiveData list, so
 * observers of that list see every member fetched so far. The request object is reused, and only
 * its page field is set on each load. Its page size is not taken from the load parameters. The
 * service is injected in init.
 */
package app.repositories

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.User
import javax.inject.Inject

class MemberRequestsDataSource(
    private var request: ChatApiService.GetChatMembersRequest,
    private val requestsList: MutableLiveData<MutableList<User>>
) : PagingSource<Int, User>() {

    @Inject
    lateinit var apiService: ChatApiService

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        val page = params.key ?: 0
        return try {
            request.page = page
           val response = apiService.getChatMembers(
                request = request
            )

            val result = java.util.ArrayList<User>()
            response.value?.let {
                result.addAll(it)
            }
            // The current list is extended in place and then set again so that observers are
            // notified. If the LiveData holds null, nothing is added.
            val members = requestsList.value
            members?.addAll(result)
            requestsList.value = members
            // A next page is requested only when this page came back full; e.g. with loadSize 20,
            // a page of 15 results ends paging.
            LoadResult.Page(
                data = result,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (result.isNotEmpty() && result.size >= params.loadSize) page + 1 else null
            )
        } catch (e: Exception) {
            Log.e("error Audience", e.message.toString())
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
