/*
 * Provides a paged stream of users from GetSupportersDataSource, with every data source built from
 * the same supportersRequest instance. Loaded pages are cached in viewModelScope until the view
 * model is cleared.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.GetSupportersDataSource
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.User
import kotlinx.coroutines.flow.Flow

class SupportersViewModel : ViewModel() {
    val supportersRequest = UserSupportersAPIService.GetUserSupportersRequest()

    val supportersPagingFlow: Flow<PagingData<User>> =
        Pager(
            config = PagingConfig(
                pageSize = 30,
                initialLoadSize = 30,
            ),
            pagingSourceFactory = { GetSupportersDataSource(supportersRequest) }
        ).flow.cachedIn(viewModelScope)
}
