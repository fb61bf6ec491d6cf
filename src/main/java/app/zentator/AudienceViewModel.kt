/*
 * Holds the audience paging state shared by fragments of one activity. The Pager loads pages of 50
 * and creates a new AudienceDataSource on every invalidation, always from the same mutable
 * request, so callers change request fields and then refresh. cachedIn(viewModelScope) keeps
 * loaded pages for new collectors until the view model is cleared.
 */
package app.zentator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galvivan.live.connectivity.apiservices.AudienceApiService
import com.galvivan.live.models.broadcast.AudienceItem
import kotlinx.coroutines.flow.Flow
import app.repositories.AudienceDataSource

class AudienceViewModel : ViewModel() {
    val selectedFilters: MutableList<String> = mutableListOf()
    private var filterType: String = "aud_filter_by_option1"
    private var filterAreas: ArrayList<String>? = arrayListOf()

    val request = AudienceApiService.AudienceRequest()
    val audienceFlow: Flow<PagingData<AudienceItem>> =
        androidx.paging.Pager(
            config = androidx.paging.PagingConfig(pageSize = 50),
            pagingSourceFactory = { AudienceDataSource(request) }
        )
            .flow
            .cachedIn(viewModelScope)
    /**
     * Written by the search fragment when an audience item is picked.
     */
    val searchQuery = MutableLiveData<String>()

    /**
     * Rebuilds selectedFilters with the type first and then the areas. Example: ("t", [a, b])
     * gives [t, a, b], and null areas give [t].
     */
    fun updateFilter(type: String, areas: ArrayList<String>?) {
        filterType = type
        filterAreas = areas
        selectedFilters.clear()
        selectedFilters.add(filterType)
        filterAreas?.let { selectedFilters.addAll(it) }
    }
}
