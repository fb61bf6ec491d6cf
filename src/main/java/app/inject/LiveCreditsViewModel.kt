/*
 * Loads the credit transactions for one liveId a single time, as the view model is built, and
 * publishes them through credits. The fetch runs on the IO dispatcher and the result is set back
 * on the main dispatcher. The nested factory exists because the default factory cannot pass liveId
 * to the constructor.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.AppComponentHolder
import app.repositories.LiveRepository
import com.galvivan.live.models.broadcast.CreditTransaction
import com.galvivan.live.util.UtilsV2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCreditsViewModel(
    val liveId: String
) : ViewModel() {

    @Inject
    lateinit var liveRepository: LiveRepository

    val credits = MutableLiveData<ArrayList<CreditTransaction>>()

    init {
        // Must run before the launch below, which reads the lateinit liveRepository.
        AppComponentHolder.instance.component.inject(this)

        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val creditTransactions = liveRepository.getLiveCredits(liveId)
            CoroutineScope(Dispatchers.Main + UtilsV2.coroutineExceptionHandler).launch {
                credits.value = creditTransactions
            }
        }
    }

    class LiveCreditsViewModelFactory(private val liveId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LiveCreditsViewModel(liveId) as T
        }
    }
}
