/*
 * Wraps a content-package service so callers can create packs and add, delete or query media items
 * from coroutines. Each suspend method builds a request object from its arguments, switches to the
 * IO dispatcher and returns whatever the injected service call returns. The service field is
 * filled by the component injection in the initializer, so it is set before any method can run.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.ContentPackagesService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentPackageRepository {
    @Inject
    lateinit var contentPackagesService: ContentPackagesService

    init {
        AppComponentHolder.instance.getComponent().inject(this)
    }

    suspend fun addContentPack(
        name: String, description: String, category: String, count: Int,
        mediaIds: ArrayList<String>, free: Boolean
    ) = withContext(Dispatchers.IO) {
        // Arguments are passed by position, so their order here must match the request
        // constructor's parameter order.
        val request = ContentPackagesService.AddContentPackRequest(
            name, description, category,
            count, mediaIds, free
        )
        contentPackagesService.addContentPack(request = request)
    }

    suspend fun addMediaItems(mediaItems: ArrayList<ContentPackagesService.AddMediaItemsRequest.AddMediaItem>) =
        withContext(Dispatchers.IO) {
            val request = ContentPackagesService.AddMediaItemsRequest(mediaItems)
            contentPackagesService.addMediaItems(request = request)
        }

    suspend fun deleteMediaItems(mediaIds: ArrayList<String>) =
        withContext(Dispatchers.IO) {
            val request = ContentPackagesService.DeleteMediaItemsRequest(mediaIds)
            contentPackagesService.deleteMediaItems(request = request)
        }

    suspend fun mediaItems(request: ContentPackagesService.MediaItemsRequest) =
        withContext(Dispatchers.IO) {
            contentPackagesService.mediaItems(request = request)
        }
}
