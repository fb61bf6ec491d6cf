/*
 * Exposes a paged stream of users backed by a single followingPayingRequest, which is shared with
 * every data source the pager creates. cachedIn keeps loaded pages in viewModelScope, so a screen
 * that collects again, for example after rotation, does not reload them.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.GetPayingDataSource
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.User
import kotlinx.coroutines.flow.Flow

class FollowingPayingViewModel : ViewModel() {
    val followingPayingRequest = UserSupportersAPIService.GetFollowingPayingRequest()

    val followingPagingFlow: Flow<PagingData<User>> =
        Pager(
            config = PagingConfig(pageSize = 30, initialLoadSize = 30),
            pagingSourceFactory = { GetPayingDataSource(followingPayingRequest) }
        ).flow.cachedIn(viewModelScope)
}
