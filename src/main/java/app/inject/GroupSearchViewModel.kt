/*
 * Pages group search results for the UI, building each SearchGroupsDataSource from
 * searchGroupsRequest and caching pages in viewModelScope.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.SearchGroupsDataSource
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.models.Group
import kotlinx.coroutines.flow.Flow

class GroupSearchViewModel : ViewModel() {
    /**
     * Must be assigned before the flow is first collected, because the pager reads it when it
     * creates a data source, and reading it unset throws.
     */
    lateinit var searchGroupsRequest: SearchApiService.SearchRequest

    val groupsPagingFlow: Flow<PagingData<Group>> =
        Pager(
            config = PagingConfig(
                pageSize = 48,
                initialLoadSize = 72
            ),
            pagingSourceFactory = { SearchGroupsDataSource(searchGroupsRequest) }
        ).flow.cachedIn(viewModelScope)
}
