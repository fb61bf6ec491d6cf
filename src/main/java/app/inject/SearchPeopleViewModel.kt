/*
 * Exposes a paged people-search user feed whose pages, 72 items first and 48 after, are cached in
 * the view model scope.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.SearchPeopleFeedDataSource
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.models.User
import kotlinx.coroutines.flow.Flow

class SearchPeopleViewModel : ViewModel() {

    /**
     * Must be assigned before peopleFeed is collected, since each data source the pager creates
     * reads it.
     */
    lateinit var searchPeopleFeedRequest: SearchApiService.SearchRequest

    private val pagedUsers: Flow<PagingData<User>> = Pager(
            PagingConfig(pageSize = 48, initialLoadSize = 72)
    ) {
        SearchPeopleFeedDataSource(searchPeopleFeedRequest)
    }.flow.cachedIn(viewModelScope)

    val peopleFeed: Flow<PagingData<User>>
        get() = pagedUsers
}
