/*
 * Loads donation-related users from two sources into a single users LiveData. donateTo asks the
 * repository for donate-to users by phone, charity flag and id list, and loadDonators fetches the
 * donators of a phone. Both subscribe on the IO scheduler, observe on the main thread and set
 * users to null on error. Because they share users, the call that finishes last decides what
 * observers see.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AppComponentHolder
import app.api.ApiCallback
import io.reactivex.disposables.CompositeDisposable
import app.repositories.DonationsRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.galvivan.live.connectivity.apiservices.DonationsApiService
import com.galvivan.live.models.User
import javax.inject.Inject

internal class DonatorsViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val users = MutableLiveData<ArrayList<User>>()

    @Inject
    lateinit var donationsRepository: DonationsRepository

    init {
        AppComponentHolder.component.inject(this)
    }

    fun donateTo(
        phone: String?,
        isCharityUser: Boolean,
        userIds: ArrayList<String>?
    ) {
        disposables.add(donationsRepository.getDonateTo(phone, isCharityUser, userIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<DonationsApiService.GetDonateToResponse>() {
                override fun onSuccess(value: DonationsApiService.GetDonateToResponse) {
                    // The donate-to response wraps its users inside value, so a missing value
                    // gives null.
                    users.value = value.value?.users
                }

                override fun onError(e: Throwable) {
                    users.value = null
                }
            })
        )
    }

    fun loadDonators(phone: String?) {
        disposables.add(donationsRepository.getDonators(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<DonationsApiService.GetDonatorsResponse>() {
                override fun onSuccess(value: DonationsApiService.GetDonatorsResponse) {
                    // In the donators response, value is the user list itself.
                    users.value = value.value
                }

                override fun onError(e: Throwable) {
                    users.value = null
                }
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the subscriptions from both loaders.
        disposables.clear()
    }
}
