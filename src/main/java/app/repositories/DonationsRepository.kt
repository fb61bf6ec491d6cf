/*
 * Wraps DonationsApiService calls for the donation screens and injects the service in init. Most
 * methods build a request object, set its filters and send it to a full URL made from
 * ServerApi.baseUrl plus a named entry in ServerApi.endpoints. If that entry is missing, the !!
 * throws before anything is sent. These methods hand back the service's call object unchanged, so
 * running it is up to the caller. The two suspend methods take no URL and run their service call
 * on Dispatchers.IO.
 */
package app.repositories

import app.api.AppComponentHolder
import app.api.ServerApi
import com.galvivan.live.connectivity.apiservices.DonationsApiService
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.connectivity.apiservices.ResponseBodyArray
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import io.reactivex.Single

class DonationsRepository {
    @Inject
    lateinit var donationsApiService: DonationsApiService

    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Sends donateToUserPhone and precentage together in one AutoDonationRequest to the
     * AUTODONATION endpoint.
     */
    fun autoDonate(donateToUserPhone: String, precentage: Int): Single<DonationsApiService.AutoDonationResponse> {
        return donationsApiService.autoDonation(ServerApi.baseUrl + ServerApi.endpoints["AUTODONATION"]!!,
                DonationsApiService.AutoDonationRequest(donateToUserPhone, precentage)
        )
    }

    fun getCharityDonateTo(): Single<DonationsApiService.GetDonateToResponse> {
        var request: DonationsApiService.GetDonateToRequest = DonationsApiService.GetDonateToRequest()
        // The charity-type filter is the only filter set, so no phone or user list narrows this
        // query.
        request.addCharityTypeFilter()
        return donationsApiService.getDonateTo(ServerApi.baseUrl + ServerApi.endpoints["SERACHHASHTAGS"]!!,
                request
        )
    }

    fun getDonateTo(phone: String?, isCharityUser: Boolean, userIds: ArrayList<String>?): Single<DonationsApiService.GetDonateToResponse> {
        var request: DonationsApiService.GetDonateToRequest = DonationsApiService.GetDonateToRequest()
        request.otherPhone = phone
        // The amount-donated flag is set for both branches below.
        request.addAmountDonated = true

        // Charity users get the only-donators flag. Everyone else is filtered by userIds, which
        // must then be non-null or the !! throws.
        if (isCharityUser)
            request.onlyDonators = true
        else
            request.addUserIdsFilter(userIds!!)
        return donationsApiService.getDonateTo(ServerApi.baseUrl + ServerApi.endpoints["SERACHHASHTAGS"]!!,
                request
        )
    }

    fun getDonators(phone: String?): Single<DonationsApiService.GetDonatorsResponse> {
        var request: DonationsApiService.GetDonatorsRequest = DonationsApiService.GetDonatorsRequest()
        request.otherPhone = phone
        // The other phone and the my flag both go on the same request before it is sent to
        // GETDONATORS.
        request.isMy = true
        return donationsApiService.getDonators(ServerApi.baseUrl + ServerApi.endpoints["GETDONATORS"]!!,
                request
        )
    }

    suspend fun requestCharities(): Response<ResponseBodyArray<DonationsApiService.CharityResponse>> {
        // Switching to Dispatchers.IO means callers can invoke this from any coroutine dispatcher.
        return withContext(Dispatchers.IO) {
            donationsApiService.getCharitiesRequest()
        }
    }

    suspend fun sendCharityRequest(body: DonationsApiService.RequestCharityBody): Response<ResponseBody<DonationsApiService.CharityResponse>> {
        return withContext(Dispatchers.IO) {
            donationsApiService.sendCharityRequest(request = body)
        }
    }
}
