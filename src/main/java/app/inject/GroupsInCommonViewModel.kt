/*
 * Fetches the groups shared with another phone and merges each group's last message date with the
 * newest message stored locally. It then publishes the list in groups, or null on failure. The
 * subscription goes into disposables, on which onCleared calls dispose().
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvivan.live.connectivity.apiservices.GroupsApiService
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.models.Group
import app.api.AppComponentHolder
import app.api.ApiCallback
import app.repositories.GroupsRepository
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class GroupsInCommonViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    val groups = MutableLiveData<ArrayList<Group>>()

    @Inject
    lateinit var groupsRepository: GroupsRepository

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun loadGroupsInCommon(otherPhone: String, getGroupsOwnedByOtherPhone: Boolean) {
        disposables.add(
            groupsRepository.getGroupsInCommon(otherPhone, getGroupsOwnedByOtherPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : ApiCallback<GroupsApiService.GroupsInCommonResponse>() {
                        override fun onSuccess(response: GroupsApiService.GroupsInCommonResponse) {
                            // The groups are changed in place before they are published. One
                            // database lookup runs per group, on whatever thread delivers this
                            // callback.
                            response.value?.forEach {
                                // Use the locally stored last message date when it is newer
                                val lastMessage = AppDatabase.getInstance().phoneDao.getLastMessage(it.id)
                                // Example: a server date of 100 with a local date of 150 gives
                                // 150. A server date of 200 with a local date of 150 keeps 200. A
                                // null server date takes 150. Without a local message or its date,
                                // the server value stays.
                                lastMessage?.dateCreated?.let { dateCreated ->
                                    if (it.lastMessageDate != null) {
                                        // The !! is needed because a mutable property cannot be
                                        // smart-cast after the null check.
                                        if (it.lastMessageDate!! < dateCreated) {
                                            it.lastMessageDate = dateCreated
                                        }
                                    } else {
                                        it.lastMessageDate = dateCreated
                                    }
                                }
                                // owner is always overwritten with the group's phoneNumber.
                                it.owner = it.phoneNumber
                            }
                            groups.value = response.value
                        }

                        override fun onError(e: Throwable) {
                            // Observers must treat null as a failed load.
                            groups.value = null
                        }
                    }
                )
        )
    }


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
