/*
 * Fetches the users to donate to from the donations repository on the IO scheduler and delivers
 * the result on the main thread into users. A failure and a response without a value both leave
 * users null. The subscription is held in disposables until onCleared.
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

class DonationUsersViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    val users = MutableLiveData<ArrayList<User>>()

    @Inject
    lateinit var donationsRepository: DonationsRepository

    init {
        // Sets donationsRepository, which loadDonateTo reads, so this must run first.
        AppComponentHolder.component.inject(this)
    }

    fun loadDonateTo() {
        disposables.add(donationsRepository.getCharityDonateTo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<DonationsApiService.GetDonateToResponse>() {
                override fun onSuccess(value: DonationsApiService.GetDonateToResponse) {
                    // value?.users yields null when the response carries no value.
                    users.value = value.value?.users
                }

                override fun onError(e: Throwable) {
                    users.value = null
                }
            })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the subscriptions collected by loadDonateTo.
        disposables.clear()
    }
}
