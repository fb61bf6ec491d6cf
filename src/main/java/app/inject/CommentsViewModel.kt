/*
 * Exposes comments as a cached paging flow whose sources share this ViewModel's request, counters
 * and comments objects.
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

class CommentsViewModel : ViewModel() {

    val counters: MutableLiveData<Counters> = MutableLiveData()
    val request = CommentsApiService.GetCommentsRequest()
    val comments: MutableList<CommentWrapper> = ArrayList()

    val pagingData = Pager(
        PagingConfig(pageSize = 30, initialLoadSize = 30)
    ) {
        // Each refresh builds a new source over the same three objects, so edits to request apply
        // to the next load. The first load asks for one page of 30, as the later pages do, so page
        // 2 starts after the first 30 comments.
        GetCommentsDataSource(request, counters, comments)
    }.flow.cachedIn(viewModelScope)

}
