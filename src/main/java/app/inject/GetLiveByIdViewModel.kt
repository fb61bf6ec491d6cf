/*
 * Loads one live item by id in viewModelScope and posts it to live.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvivan.live.live_elements.entities.LiveItem
import app.api.AppComponentHolder
import app.repositories.LiveRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

class GetLiveByIdViewModel : ViewModel() {

    private val disposables = CompositeDisposable()
    val live = MutableLiveData<LiveItem>()

    @Inject
    lateinit var liveRepository: LiveRepository

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun loadLiveById(liveId: String) {
        viewModelScope.launch {
            // The coroutine is cancelled when the ViewModel is cleared. A null repository result
            // posts null, so observers see null for a missing item.
            live.postValue(liveRepository.getLiveById(liveId)?.value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
