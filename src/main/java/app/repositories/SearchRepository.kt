/*
 * Wraps SearchApiService calls for countries and hashtag search, switching each onto
 * Dispatchers.IO so that callers may suspend from any dispatcher.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.SearchApiService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepository {
  @Inject
  lateinit var searchApiService: SearchApiService

  /**
   * Injection runs at construction, so searchApiService is set before either method can use it.
   */
  init {
    AppComponentHolder.appComponent.inject(this)
  }

  suspend fun getCountries(request: SearchApiService.GetCountriesRequest) = withContext(Dispatchers.IO) {
    return@withContext searchApiService.getCountries(request = request)
  }

  suspend fun searchHashTags(request: SearchApiService.SearchRequest) = withContext(Dispatchers.IO) {
    return@withContext searchApiService.searchHashTags(request = request)
  }
}
