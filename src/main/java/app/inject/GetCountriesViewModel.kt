/*
 * Loads the country list through SearchRepository using the mutable request, and posts the result
 * to countries.
 */
package app.inject

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galvivan.live.connectivity.apiservices.SearchApiService
import com.galvivan.live.util.UtilsV2
import app.api.AppComponentHolder
import app.repositories.SearchRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class GetCountriesViewModel : ViewModel() {

    val request = SearchApiService.GetCountriesRequest()
    val countries = MutableLiveData<ArrayList<SearchApiService.GetCountriesOutput>>()

    private val loadJob = SupervisorJob()

    @Inject
    lateinit var searchRepository: SearchRepository

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    fun loadCountries() {
        // The scope is made per call as a child of loadJob, so this coroutine is cancelled
        // when the ViewModel is cleared. Thrown exceptions go to
        // UtilsV2.coroutineExceptionHandler.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler + loadJob).launch {
            val response = searchRepository.getCountries(request)
            // postValue works from any thread. A null response posts null.
            countries.postValue(response?.value)
        }
    }

    override fun onCleared() {
        loadJob.cancel()
        super.onCleared()
    }

}
