/*
 * Loads a user through UserRepository. load() records the query parameters in fields, then
 * triggerLoad() emits on a private trigger. switchMap on that trigger asks the repository for a
 * fresh LiveData built from the recorded fields and exposes it as userResponse. The fields must be
 * set before the trigger fires, because the lambda reads them only at that moment.
 */
package app.inject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import com.galvivan.live.models.User
import app.api.AppComponentHolder
import app.repositories.UserRepository
import javax.inject.Inject

class GetUserViewModel : ViewModel() {

    var otherPhone: String? = ""
        private set
    var otherId: String? = ""
        private set
    private var includeTags: Boolean? = false
    var includeGroupsInfo: Boolean? = false
        private set
    private var includeSettings: Boolean? = false
    var userLives: Boolean = false
        private set
    var liveId: String? = null
        private set
    var user: User? = null
    var otherUser: User? = null
    var users: ArrayList<User> = ArrayList()

    @Inject
    lateinit var userRepository: UserRepository

    init {
        // Fills userRepository here. The switchMap lambda reads it, so injection must happen
        // before any trigger, or the lateinit access throws.
        AppComponentHolder.getComponent().inject(this)
    }

    private val trigger = MutableLiveData<Boolean>()

    // Every trigger reloads the user with the parameters stored by load(). Settings are always
    // asked for, so a full own profile loaded here is kept as the own user.
    val userResponse: LiveData<UserRemoteAPIService.GetUserResponse?> = trigger.switchMap {
        userRepository.getUserLiveData(otherPhone, otherId, includeTags, includeGroupsInfo, liveId, true, userLives)
    }

    fun triggerLoad() {
        // Assigning through value must happen on the main thread. Each assignment re-runs the
        // switchMap even though the value is always true.
        trigger.value = true
    }

    fun load(otherPhone: String? = "", otherId: String? = "", includeTags: Boolean? = false, includeGroupsInfo: Boolean? = false, includeSettings: Boolean? = false, getUserLives: Boolean = false, liveId: String? = null) {
        this.otherPhone = otherPhone
        this.otherId = otherId
        this.includeTags = includeTags
        this.includeGroupsInfo = includeGroupsInfo
        this.liveId = liveId
        this.includeSettings = includeSettings
        this.userLives = getUserLives

        triggerLoad()
    }

}
