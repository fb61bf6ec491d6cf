/*
 * Declares Retrofit suspend calls that fetch the user's notifications page by page and delete one
 * notification by id. Each call defaults its @Url to ServerApi.baseUrl plus a ServerApi.endpoints
 * entry, and the !! throws if that key is missing. Responses extend BaseApiResponse and put their
 * payload in a nullable value.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.UserNotification
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import java.util.ArrayList

interface UserNotificationApiService {

    @POST
    suspend fun getUserNotificationsCoroutine(
        @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GETUSERNOTIFICATIONS"]!!,
        @Body request: UserNotificationsRequest
    ): UserNotificationsResponse

    @POST
    suspend fun removeNotification(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["DELETEUSERNOTIFICATION"]!!,
            @Body request: DeleteNotificationsRequest
    ) : BaseApiResponse

    // ------------------------------- //
    // --- below are all requests ---  //
    // ------------------------------- //

    class UserNotificationsRequest(
        var onlyNew: Boolean? = false,
        var page: Int? = null,
        var itemsPerPage :Int = 30
    ) : BaseApiRequest()

    /**
     * The notificationId names the single notification to delete.
     */
    class DeleteNotificationsRequest(
            var notificationId: String
    ) : BaseApiRequest()

    // ------------------------------- //
    // --- below are all responses --- //
    // ------------------------------- //

    class UserNotificationsResponse : BaseApiResponse() {
        /**
         * This is null when the response has no payload, so callers must check it before reading
         * notifications.
         */
        var value: UserNotificationBody? = null
    }

    /**
     * phoneToPhotoDictionary is keyed by phone number, with one photo string per key.
     */
    class UserNotificationBody(
        var userNotification: ArrayList<UserNotification>,
        var phoneToPhotoDictionary: Map<String, String>
    )
}
