/*
 * Fetches donation credit transactions on each loadDonations call and publishes them in donations.
 * The subscription is handed to disposables, on which onCleared calls dispose().
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvivan.live.connectivity.apiservices.CreditsApiService
import com.galvivan.live.models.broadcast.CreditTransaction
import app.api.AppComponentHolder
import app.api.ApiCallback
import app.repositories.CreditsRepository
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DonationsViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    val donations = MutableLiveData<ArrayList<CreditTransaction>>()

    @Inject
    lateinit var creditsRepository: CreditsRepository

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun loadDonations() {
        // Every call adds a new subscription with no page and the ALL search type, so
        // overlapping calls each write donations and the last one to finish wins.
        disposables.add(
            creditsRepository.fetchCreditTransactions(
                searchType = CreditTransaction.CreditTransactionsSearchType.ALL,
                type = CreditTransaction.CreditTrsTypes.DONATION
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : ApiCallback<CreditsApiService.GetCreditTransactionsResponse>() {
                    override fun onSuccess(response: CreditsApiService.GetCreditTransactionsResponse) {
                        // Setting value directly, not posting it, requires this callback to run on
                        // the main thread.
                        this@DonationsViewModel.donations.value = response.value
                    }
                    override fun onError(e: Throwable) {
                        // A failure is published as null, so observers must read null as an error
                        // rather than as an empty list.
                        this@DonationsViewModel.donations.value = null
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
