/*
 * Pages audience entries from AudienceApiService with zero-based page keys. Each load writes the
 * page number and load size into the shared request, calls the service, and keeps only entries
 * whose totalPeriod is positive. Failures are logged and returned as LoadResult.Error.
 */
package app.repositories

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.AudienceApiService
import com.galvivan.live.models.broadcast.AudienceItem
import javax.inject.Inject

class AudienceDataSource(
  private val request: AudienceApiService.AudienceRequest
) : PagingSource<Int, AudienceItem>() {
  @Inject
  lateinit var apiService: AudienceApiService

  init {
    AppComponentHolder.appComponent.inject(this)
  }

  override suspend fun load(
    params: LoadParams<Int>
  ): LoadResult<Int, AudienceItem> {
    return try {
      var currentPage = params.key ?: 0
      // a page number of -1 restarts from the first page
      if(request.pageNum != null && request.pageNum == -1) currentPage = 0
      // Writing the resolved page back clears the -1 marker, so later loads follow params.key.
      request.pageNum = currentPage
      request.itemsPerPage = params.loadSize
      val response = apiService.getAudience(request = request)
      val resultItems: MutableList<AudienceItem> = mutableListOf()
      var receivedCount = 0
      response.value?.let { receivedCount = it.audience.size; resultItems.addAll(it.audience.filter {item-> item.totalPeriod > 0.0}) }
      val prevKey = if (currentPage == 0) null else currentPage - 1
      // The size check runs on the unfiltered response, so entries with a zero period removed by
      // the filter do not end paging.
      val nextKey = if (receivedCount == 0 || receivedCount < params.loadSize) null else currentPage + 1
      LoadResult.Page(resultItems, prevKey, nextKey)
    } catch (e: Exception) {
      Log.e("error Audience", e.message.toString())
      return LoadResult.Error(e)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, AudienceItem>): Int? {
    return state.anchorPosition?.let { anchor ->
      val page = state.closestPageToPosition(anchor)
      page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
  }
}
