/*
 * Provides a cached, paged list of users loaded through MireToTalentsDataSource, with every
 * source built from the one shared talentsRequest.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.MireToTalentsDataSource
import com.galvivan.live.connectivity.apiservices.MireToService
import com.galvivan.live.models.User
import kotlinx.coroutines.flow.Flow

class MireToViewModel : ViewModel() {
    val talentsRequest = MireToService.GetMireToTalentsRequest()

    val talentsPagingFlow: Flow<PagingData<User>> =
        Pager(
            config = PagingConfig(
                pageSize = 50,
            ),
            pagingSourceFactory = { MireToTalentsDataSource(talentsRequest) }
        ).flow.cachedIn(viewModelScope)
}
