/*
 * Wraps each special agent call of the injected MireToService in a suspend method that packs
 * its arguments into the matching request object and awaits the service on Dispatchers.IO. The
 * service's response is returned unchanged. The service field is filled by component injection in
 * init, so every method can be called as soon as construction returns. No method catches
 * exceptions, so a failing call surfaces in the caller's coroutine.
 */
package app.repositories

import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.MireToService
import com.galvivan.live.connectivity.apiservices.UserRemoteAPIService
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository class for handling Special Agent related API calls
 * 
 * This repository manages all special agent operations including:
 * - Adding agents by code
 * - Getting talent summaries and performance data
 * - Setting talent commissions
 * - Getting bottom layout data
 * 
 * All methods use coroutines for asynchronous execution on IO dispatcher
 */
class MireToRepository {

    /**
     * Set by field injection rather than the constructor, hence lateinit; reading it before
     * injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mireToService: MireToService

    /**
     * Injection must run here so the service is assigned before any method below can be called.
     */
    init {
        // Inject dependencies
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Adds an agent by code
     */
    suspend fun addAgentByCode(
        invitationCode: String,
        commission: Int,
        phoneNumber: String?,
        authorized: Boolean
    ): BaseApiResponse =
        withContext(Dispatchers.IO) {
            // The request is built positionally, so the argument order must match the order of the
            // request constructor's parameters.
            mireToService.addAgentByCode(
                request = MireToService.AddAgentByCodeRequest(
                    invitationCode,
                    commission,
                    phoneNumber,
                    authorized
                )
            )
        }

    /**
     * Request for talent performance data between two dates
     */
    suspend fun getTalentPerformance(
        code: String,
        startDate: Calendar,
        endDate: Calendar
    ): MireToService.TalentPerformanceResponse =
        withContext(Dispatchers.IO) {
            // The start and end dates are passed positionally in that order, so swapping the
            // arguments swaps the range sent.
            mireToService.getTalentPerformance(
                request = MireToService.TalentPerformanceRequest(
                    code,
                    startDate,
                    endDate
                )
            )
        }

    /**
     * Get bottom layout data with talent promotions
     */
    suspend fun getTalentPromotions(phoneNumber: String, types: List<String>): MireToService.BottomLayoutResponse =
        withContext(Dispatchers.IO) {
            // The types list is forwarded as given, and the result is the bottom layout response
            // rather than a plain list.
            mireToService.getTalentPromotions(
                request = MireToService.TalentPromotionsRequest(
                    phoneNumber,
                    types
                )
            )
        }

    /**
     * Returns the talent summary as user data
     */
    suspend fun getTalentSummary(code: String): UserRemoteAPIService.GetUserResponse =
        withContext(Dispatchers.IO) {
            // The result type comes from UserRemoteAPIService, so callers handle the summary as a
            // user response.
            mireToService.getTalentSummary(
                request = MireToService.TalentSummeryRequest(
                    code
                )
            )
        }

    /**
     * API used for updating a talent commission
     */
    suspend fun setTalentCommission(commission: Double, code: String, isMireTo: Boolean): BaseApiResponse =
        withContext(Dispatchers.IO) {
            // Here the commission is a Double, unlike the Int taken by addAgentByCode.
            mireToService.setTalentCommission(
                request = MireToService.SetTalentCommissionRequest(
                    commission,
                    code,
                    isMireTo
                )
            )
        }
}
