/*
 * Backs screens that page through truffle credit transactions, paying users and messages for one
 * chat or message, and fetches a one-shot counter total. All three pagers build their data sources
 * around the same request object, and each source reports loading through its own LiveData.
 * getChatTrufflesCounters calls the API on the IO dispatcher, then publishes the response or null
 * on the main thread along with a success flag.
 */
package app.inject

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.AppComponentHolder
import app.live.broadcast.AppPreferences
import app.repositories.ChatOrMessageTrufflesDataSource
import app.repositories.GetChatOrMessageTrufflesMessagesDataSource
import app.repositories.GetChatOrMessageTrufflesPayingUsersDataSource
import com.galvivan.live.connectivity.apiservices.LiveAPIServices
import com.galvivan.live.models.Message
import com.galvivan.live.models.User
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Calendar
import javax.inject.Inject

class ChatOrMessageTrufflesPagerViewModel : ViewModel() {

    init {
        // Injection runs in init so liveAPIServices is set before any method uses it.
        AppComponentHolder.getComponent().inject(this)
    }

    private var pageIndex = 0

    @Inject
    lateinit var liveAPIServices: LiveAPIServices

    val request: LiveAPIServices.GetChatOrMessageTrufflesRequest = LiveAPIServices.GetChatOrMessageTrufflesRequest()

    val users: ArrayList<User> = ArrayList()
    val responseLiveData = MutableLiveData<LiveAPIServices.GetChatOrMessageTrufflesResponse?>()
    val successLiveData = MutableLiveData<Boolean?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val userLoadingLiveData = MutableLiveData<Boolean>()
    val messageLoadingLiveData = MutableLiveData<Boolean>()

    /**
     * The initial key is pageIndex as it stands when this property is first read.
     */
    val creditTransactionsFlow: Flow<PagingData<CreditTransaction>> by lazy {
        Pager(
            PagingConfig(30),
            pageIndex
        ) {
            ChatOrMessageTrufflesDataSource(request, users, loadingLiveData)
        }.flow.cachedIn(viewModelScope)
    }

    val usersFlow: Flow<PagingData<User>> = Pager(
        PagingConfig(30)
    ) {
        GetChatOrMessageTrufflesPayingUsersDataSource(request, userLoadingLiveData)
    }.flow.cachedIn(viewModelScope)

    val messagesFlow: Flow<PagingData<Message>> = Pager(
        PagingConfig(30)
    ) {
        GetChatOrMessageTrufflesMessagesDataSource(request, messageLoadingLiveData)
    }.flow.cachedIn(viewModelScope)

    fun getChatTrufflesCounters(chatId: String) {
        // With no saved last visit for this chat, a fixed early Calendar stands in, so the query
        // still has a start point.
        val lastVisitedChatGifts = AppPreferences.getInstance().getObject("lastVisitedChatGifts$chatId", Calendar::class.java)
            ?: Calendar.getInstance().apply { set(1993, 12, 6) }
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            // A new request is built rather than the shared one, so this query leaves the pagers'
            // request unchanged.
            val request = LiveAPIServices.GetChatOrMessageTrufflesRequest(chatId, null, 0, 1, null, lastVisitedChatGifts, LiveAPIServices.GetTrufflesTrsType.TOTAL)
            val response = liveAPIServices.getChatOrMessageTruffles(request = request)
            // LiveData.value may only be set on the main thread, hence the switch to Main.
            CoroutineScope(
                Dispatchers.Main + UtilsV2.coroutineExceptionHandler
            ).launch {
                if (response.isSuccess) {
                    responseLiveData.value = response
                } else {
                    if (Util.isDebug()) Log.e(
                        "error truffle",
                        java.lang.String.valueOf(response.errorCode)
                    )
                    responseLiveData.value = null
                }
                // Observers of successLiveData can tell a failure from an unset state, since
                // responseLiveData alone is null in both cases.
                successLiveData.postValue(response.isSuccess)
            }
        }
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }
}
