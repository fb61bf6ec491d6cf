/*
 * Pages the members of one chat from ChatApiService and mirrors each loaded batch into a shared
 * LiveData list. The page number comes from the request object itself, not from params.key. A
 * repeat of the last fetched page yields an empty page. Each member is normalised with
 * fixNameAndStateFromDb and then appended to requestsList. Because nextKey is always null, paging
 * never appends by itself, so the caller must change request.page to load more.
 */
package app.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import com.galvivan.live.util.Util
import javax.inject.Inject

class GetChatMembersUsersDataSource(
  private val request: ChatApiService.GetChatMembersRequest,
  private val chat: Chat?,
  private val requestsList: MutableLiveData<MutableList<User>>
) : PagingSource<Int, User>() {
  @Inject
  lateinit var chatApiService: ChatApiService

  private val myPhoneNumber = Util.getMyPhoneNumber()
  /**
   * Holds -1 until the first load, so page 0 is never mistaken for a repeat.
   */
  private var lastPage = -1

  init {
    AppComponentHolder.appComponent.inject(this)
  }

  private fun fixMembersFromDb(members: ArrayList<User>){
    for(member in members){
      member.fixNameAndStateFromDb()
    }
  }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> {
    return try {
      val page = request.page
      // the same page was already requested; nothing new to load
      if (request.page == lastPage) {
        return LoadResult.Page(ArrayList(), null, null)
      }
      request.page = page
      lastPage = page
      val response = chatApiService.getChatMembers(request = request)
      val users = ArrayList<User>()
      response.value?.let {
        // on the first page, add the current user when they own the chat and are missing from the list
        if(request.page == 0 && it.none { user -> user.phoneNumber == myPhoneNumber} &&
          chat?.owner.equals(myPhoneNumber) && request.filter == ChatApiService.GetGroupMembersFilter.ALL){
          it.add(Util.getMyUser())
        }

        fixMembersFromDb(it)
        users.addAll(it)
        requestsList.value?.addAll(users)
        // Reassigning the same list notifies observers, since the in-place addAll above does not.
        requestsList.value = requestsList.value
      }

      // For example, page 3 gives a prevKey of 2, and page 0 gives null.
      val prevKey = if (page == 0) null else page - 1
      val nextKey = null
      LoadResult.Page(users, prevKey, nextKey)
    } catch (e: Exception) {
      LoadResult.Error(e)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, User>): Int? {
    return state.anchorPosition
  }
}
