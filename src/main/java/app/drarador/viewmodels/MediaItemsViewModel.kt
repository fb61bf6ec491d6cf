/*
 * Loads media items from the injected repository and publishes the result as LiveData for
 * observers. Callers set the shared mediaItemsRequest before calling loadMediaItems, and every
 * call sends that same instance.
 */
package app.drarador.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AppComponentHolder
import app.repositories.ContentPackageRepository
import com.galvivan.live.connectivity.apiservices.ContentPackagesService
import com.galvivan.live.content_packs.entities.MediaItem
import javax.inject.Inject
import kotlinx.coroutines.launch

class MediaItemsViewModel(): ViewModel() {
    @Inject
    lateinit var contentPackageRepository: ContentPackageRepository

    val mediaItemsRequest: ContentPackagesService.MediaItemsRequest = ContentPackagesService.MediaItemsRequest()
    val mediaItems = MutableLiveData<ArrayList<MediaItem>>()

    /**
     * Injection runs at construction, so contentPackageRepository is set before loadMediaItems can
     * reach it.
     */
    init {
        AppComponentHolder
            .getComponent()
            .inject(this)
    }

    fun loadMediaItems() {
        viewModelScope.launch {
            val mediaItemsResponse = contentPackageRepository.mediaItems(
                mediaItemsRequest
            )
            // A null response sets the LiveData to null rather than keeping the previous list.
            mediaItems.value = mediaItemsResponse?.value
        }
    }

}
