/*
 * Loads a page of the user's supporters on an IO coroutine and copies each one's name and state
 * from the matching local notification record. It then posts the list to followers on the main
 * thread. phones holds numbers set by the caller, and for users not in it the stored chat's
 * premium state is checked. Exceptions go to the shared coroutine exception handler.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AppComponentHolder
import app.repositories.UserSupportersRepository
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.UtilsV2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareToFollowersViewModel : ViewModel() {
    val followers = MutableLiveData<ArrayList<User>>()
    var phones = listOf<String>()

    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    init {
        // Injects userSupportersRepository, which loadFollowersAndPaying reads; calling it before
        // injection fails.
        AppComponentHolder.component.inject(this)
    }

    fun loadFollowersAndPaying(myPhone: String, page: Int, limit: Int) {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            // Only the current value of the repository result is read; if it is null the loop is
            // skipped and followers receives null.
            val list = userSupportersRepository.getMyFollowersAndPaying(myPhone, page, limit).value
            val filtered = ArrayList<User>();
            list?.forEach { user ->
                AppDatabase.requireDatabase().notificationDao.getUserByPhone(user.phoneNumber)?.let {
                    user.name = it.name
                    user.state = it.state
                }
                // prepare list of the supporters, excluding the ones which are already in the chat
                if (!phones.contains(user.phoneNumber))
                    // is there a chat with this user?
                    AppDatabase.requireDatabase().userDao.getChatByPhone(user.phoneNumber)?.run {
                        // skip premium chats activated by the other side that are not paid, expired or not approved
                        when (premiumChatState) {
                            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID,
                            Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED,
                            Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED -> {} // nothing
                            else        -> filtered.add(user)
                        }
                    } ?: filtered.add(user)
            }
            // LiveData.value may only be set on the main thread, hence the second launch.
            CoroutineScope(Dispatchers.Main).launch {
                followers.value = list?.let { filtered }
            }
        }
    }
}
