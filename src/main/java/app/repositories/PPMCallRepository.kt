/*
 * Wraps the pay-per-call API service so coroutine callers can start and update call sessions,
 * publish call availability and record call operations. Each method builds a request object from
 * its arguments, sends it through the injected service on Dispatchers.IO, and returns the
 * service's result. The service is injected during construction, so an instance can be used as
 * soon as it exists.
 */
package app.repositories

import android.util.Log
import app.api.AppComponentHolder
import com.galvivan.live.connectivity.apiservices.PPMCallApiService
import com.galvivan.live.models.CallAvailability
import com.galvivan.live.valnenex.entities.PackagePriceInformation
import com.galvivan.live.util.Util
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PPMCallRepository {
    /**
     * Filled by the dependency graph in init; reading it before injection would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ppmCallApiService: PPMCallApiService

    /**
     * Runs at construction, so every later suspend call finds the service already injected.
     */
    init {
        AppComponentHolder.getComponent().inject(this)
    }

    /**
     * Each argument is sent as the request field of the same name, and the service's result is
     * returned unchanged.
     */
    suspend fun startPPMSession(
        chatId: String,
        inFreeTime: Boolean,
        pricePerMinute: Double,
        talent: String,
        payer: String
    ) = withContext(Dispatchers.IO) {
        ppmCallApiService.startPPMSession(
            request = PPMCallApiService.StartPPMSessionRequest(
                chatId = chatId,
                inFreeTime = inFreeTime,
                pricePerMinute = pricePerMinute,
                talent = talent,
                payer = payer,
            )
        )
    }

    /**
     * Only showMeAsAvailable, callType, alwaysAvailable and workDays (as availabilityDays) are
     * copied from the model into the request.
     */
    suspend fun updateCallAvailability(availability: CallAvailability) =
        withContext(Dispatchers.IO) {
            ppmCallApiService.updateCallAvailability(
                request = PPMCallApiService.UpdateCallAvailabilityRequest(
                    showMeAsAvailable = availability.showMeAsAvailable,
                    callType = availability.callType,
                    alwaysAvailable = availability.alwaysAvailable,
                    availabilityDays = availability.workDays
                )
            )
        }

    suspend fun updatePPMSession(
        chatId: String,
        cashBackPercentage: Int?,
        isEnded: Boolean,
        durationSeconds: Int,
        theEnder: String?,
        desiredPackageForPPM: PackagePriceInformation?,
        talent: String,
        payer: String,
    ): PPMCallApiService.UpdatePPMSessionResponse {

        // The log line is written only when Util.isDebug() is true, and it runs before the switch
        // to the IO dispatcher, so it runs on the caller's context.
        if (Util.isDebug())
            Log.d(
                "PPMCallRepository",
                "updatePPMSession, durationSeconds = $durationSeconds, isEnded = $isEnded, desiredPackageForPPM $desiredPackageForPPM"
            )

        return withContext(Dispatchers.IO) {
            // desiredPackageForPPM may be null, and so may cashBackPercentage and theEnder.
            ppmCallApiService.updatePPMSession(
                request = PPMCallApiService.UpdatePPMSessionRequest(
                    chatId = chatId,
                    cashBackPercentage = cashBackPercentage,
                    isEnded = isEnded,
                    durationSeconds = durationSeconds,
                    theEnder = theEnder,
                    desiredPackageForPPM = desiredPackageForPPM,
                    talent = talent,
                    payer = payer
                )
            )
        }
    }

    suspend fun updateUserCall(
        chatId: String,
        withPhone: String,
        operation: PPMCallApiService.CallOperation
    ) = withContext(Dispatchers.IO) {
        // chatId comes first in this method's arguments but last in the request's, so callers must
        // not rely on matching positions.
        ppmCallApiService.updateUserCall(
            request = PPMCallApiService.UpdateUserCallRequest(
                withPhone = withPhone,
                operation = operation,
                chatId = chatId
            )
        )
    }
}
