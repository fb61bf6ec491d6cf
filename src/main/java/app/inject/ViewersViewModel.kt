/*
 * Exposes the current viewers as a paged flow cached in viewModelScope, so collectors after a
 * configuration change share already loaded pages; every source reuses the single viewersRequest.
 */
package app.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.repositories.CurrentViewersDataSource
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.User

internal class ViewersViewModel: ViewModel() {
    val viewersRequest = LiveAPIServices.GetViewersRequest()

    val viewers = Pager<Int, User>(
        PagingConfig(10, initialLoadSize = 10),
        null, {
        CurrentViewersDataSource(viewersRequest)
    } ).flow.cachedIn(viewModelScope)
}
