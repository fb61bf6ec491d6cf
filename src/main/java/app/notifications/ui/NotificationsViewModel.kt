/*
 * Exposes user notifications in pages of 30, cached in viewModelScope. Every
 * UserNotificationsDataSource the pager creates receives the same request, sourceNames map and
 * notifications list owned here.
 */
package app.notifications.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.api.AppComponentHolder
import app.repositories.UserNotificationsDataSource
import com.galvivan.live.connectivity.apiservices.UserNotificationApiService
import com.galvivan.live.models.UserNotification
import javax.inject.Inject

class NotificationsViewModel(): ViewModel() {

    /**
     * Only the reference is private to set; the list itself is handed to each data source, so its
     * contents can change outside this class.
     */
    var notifications: MutableList<UserNotification> = arrayListOf()
        private set

    var sourceNames: MutableMap<String, String> = mutableMapOf()
        private set

    val notificationsRequest: UserNotificationApiService.UserNotificationsRequest =
        UserNotificationApiService.UserNotificationsRequest()

    @Inject
    lateinit var apiService: UserNotificationApiService


    val notificationsFlow = Pager(

        config = PagingConfig(pageSize = 30),
        pagingSourceFactory = {
            UserNotificationsDataSource(
                notificationsRequest,
                sourceNames,
                notifications,
            )
        }
    ).flow.cachedIn(viewModelScope)

    init {
        AppComponentHolder
            .getComponent()
            .inject(this)
    }
}
