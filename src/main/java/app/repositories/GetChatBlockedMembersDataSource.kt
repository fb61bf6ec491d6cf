/*
 * Pages the blocked members of a chat and shares two LiveData values with its owner. Unlike the
 * search sources, the page key goes straight into request.page, and amount is set to the load
 * size. Each non-empty page posts true to blockedMembersExists and updates counter with a running
 * total of loaded members. An empty page posts false.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.User
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class GetChatBlockedMembersDataSource(private var request: ChatApiService.GetChatMembersRequest, private val blockedMembersExists: MutableLiveData<Boolean>, private var counter: MutableLiveData<Int>) : PagingSource<Int, User>() {
    @Inject lateinit var chatApiService: ChatApiService

    private val loadedCount = AtomicInteger(0)

    init {
        AppComponentHolder.getComponent().inject(this)

    }

    /**
     * Refresh uses the page closest to the list's anchorPosition as the key, and load sends that key as request.page.
     */
    override fun getRefreshKey(state: PagingState<Int, User>): Int? = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.prevKey?.plus(1) ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
        return try {
            val page = params.key ?: 0

            request.page = page

            request.amount = params.loadSize
            val response = chatApiService.getBlockMembers(request = request)
            val users = ArrayList<User>()

            response.value?.let {
                if (it.isNotEmpty() ) {
                    // Page 0 restarts the total, and later pages add to it. For example, 20
                    // members then 15 gives 35. The total is kept in this source, so it does not
                    // depend on the posted value having been applied.
                    counter.postValue(if(page == 0) { loadedCount.set(it.size); it.size } else loadedCount.addAndGet(it.size))
                    users.addAll(it)
                    blockedMembersExists.postValue(true)
                }else{
                    // An empty list posts false, while a null value posts nothing and leaves both
                    // LiveData values unchanged.
                    blockedMembersExists.postValue(false)
                }
            }


            // The page ends when it has fewer members than loadSize.
            LoadResult.Page(
                    data = users,
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (users.isNullOrEmpty() || users.size < params.loadSize) null else page + 1
            )
        } catch (e: Exception) {
            // Any failure becomes LoadResult.Error without being logged.
            LoadResult.Error(e)
        }
    }
}
