/*
 * Holds one chat's state for the screen. loadChat fetches the chat through the injected repository
 * off the main thread and publishes it to chat, or publishes null on failure. Two cached paging
 * flows expose members and blocked members, and each flow is built from its own request object for
 * the same chatId. The members source reads chat.value and fills the members list, while the
 * blocked source reports through loading and pageIndex. Subscriptions stay in disposables until
 * onCleared.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.api.AppComponentHolder
import app.api.ApiCallback
import io.reactivex.disposables.CompositeDisposable
import app.repositories.ChatRepository
import app.repositories.GetChatBlockedMembersDataSource
import app.repositories.GetChatMembersUsersDataSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.models.Chat
import com.galvivan.live.models.User
import javax.inject.Inject

internal class ChatViewModel(chatId: String): ViewModel() {
    private val disposables = CompositeDisposable()
    val chat = MutableLiveData<Chat>()
    val loading = MutableLiveData<Boolean>()
    val pageIndex = MutableLiveData<Int>()

    val firstMembersRequest = ChatApiService.GetChatMembersRequest(chatId)
    val pagedMembersRequest = ChatApiService.GetChatMembersRequest(chatId)

    val members = MutableLiveData<MutableList<User>>()
    val membersFlow = Pager<Int, User>(
        PagingConfig(30),
        null, {
            // chat.value is read each time Pager creates a new source, so a source made before
            // loadChat succeeds receives null.
            GetChatMembersUsersDataSource(firstMembersRequest, chat.value, members)
        }
    ).flow.cachedIn(viewModelScope)

    val pagedMembersFlow = Pager<Int, User>(
        PagingConfig(30),
        null, {
            GetChatBlockedMembersDataSource(pagedMembersRequest, loading, pageIndex)
        }
    ).flow.cachedIn(viewModelScope)

    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * postValue delivers later on the main thread, so members and pageIndex are briefly unset
     * right after construction.
     */
    init {
        members.postValue(ArrayList())
        pageIndex.postValue(0)
        // Must run before loadChat, which reads the lateinit chatRepository.
        AppComponentHolder.component.inject(this)
    }

    fun loadChat(chatId: String) {
        disposables.add(chatRepository.getChat(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<Chat>() {
                    override fun onSuccess(value: Chat) {
                        chat.value = value
                    }

                    override fun onError(e: Throwable) {
                        // A null chat tells observers that the load failed.
                        chat.value = null
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * The chatId given here only builds the two requests; loadChat still needs it passed again.
     */
    class Factory (private var chatId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ChatViewModel(chatId) as T
        }
    }
}
