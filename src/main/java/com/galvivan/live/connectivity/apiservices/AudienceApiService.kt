/*
 * Declares one suspend call that sends an AudienceRequest, which filters by from/to range, live
 * id, area and type lists, a search string and angel, patron and sponsor flags, with paging, and
 * returns an AudienceResponse whose value holds the audience items together with a from/to pair.
 */
package com.galvivan.live.connectivity.apiservices

import app.api.ServerApi
import com.galvivan.live.models.broadcast.AudienceItem
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AudienceApiService {
    class AudienceRequest(
            var from: String? = null,
            var to: String? = null,
            var liveId: String? = null,
            var areas: ArrayList<Int>? = null,
            var types: ArrayList<Int>? = null,
            var IsOnlyInList: Boolean? = false,
            var search: String? = null,
            var pageNum: Int? = null,
            var isAngel: Boolean? = null,
            var isPatron: Boolean? = null,
            var isSponsor: Boolean? = null,
            var itemsPerPage: Int? = null,

    ) : BaseApiRequest() {
    }

    class AudienceResponse : BaseApiResponse() {
        var value: AudienceResponseValue? = null
    }

    class AudienceResponseValue(
            var from: String? = null,
            var to: String? = null,
            var audience: ArrayList<AudienceItem>,
    )

    /**
     * When url is omitted it is built on each call from ServerApi.baseUrl and the CONTACTAUDIENCE
     * endpoint; the !! throws NullPointerException if that key is absent.
     */
    @POST
    suspend fun getAudience(
            @Url url: String = ServerApi.baseUrl + ServerApi.endpoints["CONTACTAUDIENCE"]!!,
            @Body request: AudienceRequest,
    ): AudienceResponse

}
