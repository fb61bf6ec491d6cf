/*
 * Pages comments in small pages, sharing request, counters and comments with every source it
 * creates, and caches the flow in viewModelScope.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.galvivan.live.comments.CommentWrapper
import com.galvivan.live.connectivity.apiservices.CommentsApiService
import com.galvivan.live.live_elements.entities.Counters
import app.repositories.GetCommentsDataSource

class ShortCommentsViewModel : ViewModel() {

    val counters: MutableLiveData<Counters> = MutableLiveData()
    val request = CommentsApiService.GetCommentsRequest()
    val comments: MutableList<CommentWrapper> = ArrayList()

    /**
     * initialLoadSize 10 keeps the first load at 10 items. Left at its default, it would be three
     * pages, or 30 items.
     */
    val pagingData = Pager(
        PagingConfig(pageSize = 10, initialLoadSize = 10)
    ) {
        GetCommentsDataSource(request, counters, comments)
    }.flow.cachedIn(viewModelScope)

}
