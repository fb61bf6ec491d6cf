/*
 * Exposes credit log entries for either the current user or another phone, as chosen by isMy and
 * otherPhone. The LiveData comes from the repository once, in init. loadCredits only asks the
 * repository to fetch again. The Factory passes the two arguments into the constructor.
 */
package app.inject

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.AppComponentHolder
import app.repositories.UserSupportersRepository
import com.galvivan.live.models.credit.CreditLog
import javax.inject.Inject

class CreditLogViewModel(
    var otherPhone: String?,
    var isMy: Boolean
) : ViewModel() {

    private val credits: LiveData<ArrayList<CreditLog>>

    @Inject
    lateinit var userSupportersRepository: UserSupportersRepository

    init {
        AppComponentHolder.component.inject(this)
        // The injection above must come first, since userSupportersRepository is lateinit and is
        // read here.
        credits = userSupportersRepository.loadSupporters(isMy, otherPhone)
    }

    fun getCredits(): LiveData<ArrayList<CreditLog>> = credits

    fun loadCredits(otherPhone: String?, isMy: Boolean) {
        // Uses its own arguments, not the constructor fields, and does not replace credits.
        userSupportersRepository.loadAngels(isMy, otherPhone)
    }

    class Factory(
        private var otherPhone: String?,
        private var isMy: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CreditLogViewModel(otherPhone, isMy) as T
        }
    }
}
