/*
 * Declares the content-pack and media-item endpoints as suspending POST calls, along with their
 * request and response bodies. Each call takes its full URL as a parameter. That parameter's
 * default joins ServerApi.baseUrl with a named ServerApi.endpoints entry, and the default is
 * evaluated on every call. A missing entry throws at the !! before any request is made. Requests
 * extend BaseApiRequest, and responses extend BaseApiResponse, with list results in a nullable
 * value field.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.content_packs.entities.MediaItem
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.google.gson.annotations.SerializedName

interface ContentPackagesService {
    @POST
    suspend fun addContentPack(
        @Url
        url: String = ServerApi.baseUrl + ServerApi.endpoints["UPDATECONTENTPACKAGE"]!!, @Body
        request: AddContentPackRequest
    ): BaseApiResponse

    @POST
    suspend fun mediaItems(
        @Url
        url: String = ServerApi.baseUrl + ServerApi.endpoints["MEDIAITEMS"]!!, @Body request: MediaItemsRequest
    ): MediaItemsResponse

    @POST
    suspend fun addMediaItems(
        @Url
        url: String = ServerApi.baseUrl + ServerApi.endpoints["ADDMEDIAITEMS"]!!, @Body
        request: AddMediaItemsRequest
    ): AddMediaItemsResponse

    @POST
    suspend fun deleteMediaItems(
        @Url
        url: String = ServerApi.baseUrl + ServerApi.endpoints["DELETEMEDIAITEMS"]!!,
        @Body request: DeleteMediaItemsRequest
    ): BaseApiResponse

    class AddContentPackRequest(
        var name: String,
        var description: String,
        var thumbnail: String,
        var price: Int,
        var mediaItems: ArrayList<String>,
        var disable: Boolean
    ) : BaseApiRequest()


    /**
     * The defaults ask for page 0 with up to 50 image and video items, sorted by DateCreated with
     * newest first. The direction is stored as the Int 2, not as the enum.
     */
    class MediaItemsRequest(
        var page: Int = 0,
        var limit: Int = 50,
        var types: ArrayList<Int> = arrayListOf(MediaItem.Type.Image.value, MediaItem.Type.Video.value),
        var sortBy: String = "DateCreated",
        var direction: Int = Direction.Descending.value
    ) : BaseApiRequest() {
        enum class Direction(val value: Int) {
            @SerializedName("1")
            Ascending(1),

            @SerializedName("2")
            Descending(2);

            companion object {
                /**
                 * The map is built once from entries. fromInt(2) gives Descending, fromInt(1)
                 * gives Ascending, and any other number gives null.
                 */
                private val map = entries.associateBy(Direction::value)
                fun fromInt(type: Int) = map[type]
            }
        }
    }

    class MediaItemsResponse : BaseApiResponse() {
        var value: ArrayList<MediaItem>? = null
    }

    class AddMediaItemsRequest(val items: ArrayList<AddMediaItem>) : BaseApiRequest(){
        class AddMediaItem (
            var path: String? = null,
            var size: Long = 0,
            var duration: Long = 0,
            var type: Int = 0,
            var thumbnail: String? = null
        )
    }

    class AddMediaItemsResponse : BaseApiResponse() {
        var value: ArrayList<MediaItem>? = null
    }

    class DeleteMediaItemsRequest (
        var items: ArrayList<String> = ArrayList() //IDs of the items to be deleted
    ) : BaseApiRequest()
}
