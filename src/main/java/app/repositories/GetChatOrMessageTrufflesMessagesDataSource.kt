/*
 * Pages chat or message truffles, taking the page number from the request and reporting progress
 * through the loader LiveData flag. The first page switches the loader on. When no further page
 * follows, the loader is switched off; otherwise request.page advances so that the next load
 * fetches the following page.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.Message
import javax.inject.Inject

class GetChatOrMessageTrufflesMessagesDataSource(
  private val request: LiveAPIServices.GetChatOrMessageTrufflesRequest,
  private val loader: MutableLiveData<Boolean>,
):PagingSource<Int, Message>() {

  @Inject
  lateinit var liveAPIServices: LiveAPIServices

  init {
    AppComponentHolder.appComponent.inject(this)
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
    return try {
      // params.key is ignored, and request.page alone decides what is fetched.
      val currentPage = request.page

      if(currentPage == 0){
        loader.value = true
      }

      val response = liveAPIServices.getChatOrMessageTrufflesAsync(request = request)
      val resultItems = ArrayList<Message>()
      response.value?.let { it.messages?.let { messages-> resultItems.addAll(messages) } }

      val prevKey = if (currentPage == 0) null else currentPage - 1
      // A next page exists only when at least itemsPerPage items arrive. With itemsPerPage 20, 20
      // items give nextKey 1, while fewer items end paging.
      val nextKey = if (resultItems.isEmpty() || resultItems.size < request.itemsPerPage) null else currentPage + 1

      if(nextKey == null){
        loader.value = false
      }
      else {
        request.page++
      }

      LoadResult.Page(resultItems, prevKey, nextKey)
    } catch (e: Exception) {
      return LoadResult.Error(e)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, Message>): Int? {
    return state.anchorPosition
  }
}
