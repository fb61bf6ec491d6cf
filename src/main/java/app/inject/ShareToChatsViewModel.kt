/*
 * Builds the list of chat partners a user can share to, starting from the locally stored
 * notification users as soon as the view model is created. Each candidate is filtered by its
 * notification status, its stored chat's status and premium state, and an exclusion list. The
 * remaining users are enriched with additional data fetched by phone number and reach observers
 * through usersLiveData, with or without that enrichment.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AppComponentHolder
import io.reactivex.disposables.CompositeDisposable
import app.repositories.UserRepository
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.User
import com.galvivan.live.models.enums.Consts
import com.galvivan.live.util.Util
import com.galvivan.live.util.UtilsV2
import app.live.broadcast.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class ShareToChatsViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    val usersLiveData = MutableLiveData<ArrayList<User>>()

    var excludedPhoneNumbers: List<String> = emptyList()

    init {
        AppComponentHolder.getComponent().inject(this)
        getIndividualChatUsers()
    }

    @Inject
    lateinit var userRepository: UserRepository

    private fun getIndividualChatUsers() {
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {

            val notifications = AppDatabase.getDatabase().notificationDao.getContacts(Util.getMyPhoneNumber(), AppPreferences.getInstance().getString("11128"))
            val users = ArrayList<User>()
            for (notification in notifications) {
                val chat = AppDatabase.getDatabase().userDao.getChatByPhone(notification.phoneNumber)
                // Users with no stored chat pass on notification status alone; a stored chat must
                // also have status 1 and a non-blocking premium state.
                val shouldInclude = notification.status != 99
                        && (chat == null || (chat.status == 1 &&
                        !isPremiumChatStateBlocking(chat.premiumChatState)))
                val excluded = notification.phoneNumber in excludedPhoneNumbers
                if (shouldInclude && !excluded) {
                    users.add(notification)
                }
            }

            // An empty list is still posted, without a network lookup, so observers always get a
            // value.
            if (users.isEmpty()) {
                usersLiveData.postValue(users)
                return@launch
            }
            val phoneNumbers = ArrayList(users.map { it.phoneNumber })

            val response = userRepository.getVerySmallUsers(phoneNumbers)
            var updatedUsers = response?.value
            if (updatedUsers != null) {
                for (user in users) {
                    val updatedUser = updatedUsers.find { it.phoneNumber == user.phoneNumber }
                    // Users missing from the response get an empty Additional, replacing whatever
                    // they held before.
                    user.additional = updatedUser?.additional ?: User.Additional()
                }
                CoroutineScope(Dispatchers.Main).launch {
                    usersLiveData.value = users
                }
            } else {
                // If the lookup returns nothing, the unenriched users are still published.
                CoroutineScope(Dispatchers.Main).launch {
                    usersLiveData.value = users
                }
            }
        }
    }

    /**
     * Treats only the four states activated by the other side but unapproved, expired, unpaid or
     * needing no payment as blocking; null and all others pass.
     */
    private fun isPremiumChatStateBlocking(
        premiumChatState: Consts.PremiumChatState?
    ): Boolean = premiumChatState == Consts.PremiumChatState.PPM_ACTIVATED_BY_OTHER_NOT_APPROVED ||
            premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_EXPIRED ||
            premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NOT_PAID ||
            premiumChatState == Consts.PremiumChatState.PPP_ACTIVATED_BY_OTHER_NO_NEED_TO_PAY

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
