/*
 * Declares one Retrofit POST call that returns an RxJava Observable of the groups shared with
 * another user, who is identified by phone number.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.Group
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/*
    This API holds all API calls related to groups
 */
interface GroupsApiService {
    class GroupsInCommonRequest(var otherPhone: String, var getGroupsOwnedByOtherPhone: Boolean = false): BaseApiRequest()
    class GroupsInCommonResponse: BaseApiResponse() {
        /**
         * The private setter lets callers read value but never assign it, and it is null when no
         * list has been set.
         */
        var value: ArrayList<Group>? = null
            private set
    }

    /**
     * If the GROUPSINCOMMON entry is missing from ServerApi.endpoints, the !! throws before any
     * request is sent.
     */
    @POST
    fun getGroupsInCommon(@Url url: String = ServerApi.baseUrl + ServerApi.endpoints["GROUPSINCOMMON"]!!,
                          @Body request: GroupsInCommonRequest): Observable<GroupsInCommonResponse>
}
