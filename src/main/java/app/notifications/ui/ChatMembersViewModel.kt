/*
 * Supplies chat members to the UI in pages of 30, cached in viewModelScope. Each
 * MemberRequestsDataSource gets the current request and the shared members LiveData.
 */
package app.notifications.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.repositories.MemberRequestsDataSource
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.User

class ChatMembersViewModel : ViewModel() {

    /**
     * Must be assigned before the flow is first collected, because the source factory reads it
     * whenever a new source is built.
     */
    lateinit var getMembersRequest: ChatApiService.GetChatMembersRequest

    val members = MutableLiveData<MutableList<User>>()
    init {
        resetMembers()
    }

    fun resetMembers() {
        members.value = arrayListOf()
    }

    val membersFlow = Pager(
        config = PagingConfig(pageSize = 30),
        pagingSourceFactory = {
            MemberRequestsDataSource(
                getMembersRequest,
                members,
            )
        }
    ).flow.cachedIn(viewModelScope)
}
