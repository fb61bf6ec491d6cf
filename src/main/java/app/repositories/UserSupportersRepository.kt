/*
 * Fetches a user's supporters from the server and flattens every supporter's credit log entries
 * into one list, newest spending first, which it publishes through a single LiveData. The other
 * methods are suspend wrappers that build a request object and run the service call on the IO
 * dispatcher. The injected service is assigned in init, so it is ready before any method runs.
 * loadSupporters only starts the request. Observers get the result later, when the Retrofit
 * callback writes it into the shared LiveData.
 */
package app.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AppComponentHolder
import app.api.ServerApi
import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.ResponseBody
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.NotificationReceiverType
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService.ShareWithFollowersType
import com.galvivan.live.models.HashTag
import com.galvivan.live.models.User
import com.galvivan.live.models.credit.CreditLog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserSupportersRepository {

    /**
     * Set by the inject call in init and used by every network method below.
     */
    @Inject lateinit var userSupportersAPIService: UserSupportersAPIService
    /**
     * One LiveData shared by loadAngels, loadSupporters and getCreditLogs; each load overwrites
     * its value, with null on request failure.
     */
    private val creditLogs = MutableLiveData<ArrayList<CreditLog>>()

    init {
        AppComponentHolder.getAppComponent().inject(this)
    }

    /**
     * Stamps each supporter's identity onto their own log entries so each entry still shows its
     * owner after all entries are merged. It then concatenates every supporter's entries and sorts
     * by dateOfSpending descending, so dates 3, 9, 5 come out as 9, 5, 3.
     */
    private fun collectSortedCreditLogs(supporters: ArrayList<User>?): ArrayList<CreditLog>{
        if (supporters != null) {
            for(supporter in supporters) {
                supporter.additional.creditLog?.forEach {log ->
                    log.userName = supporter.name
                    log.picture = supporter.picture
                    // userId is filled from the supporter's phone number, not from a separate id.
                    log.userId = supporter.phoneNumber
                    log.altPicture = supporter.altPicture
                    log.viewerStatuses = supporter.viewerStatuses
                }
            }
        }


        if (supporters != null) {
            val output = ArrayList<CreditLog>()
            for (supporter in supporters) supporter.additional.creditLog?.let { output.addAll(it) }

            // The sorted copy is not used
            output.sortedWith(DateDescComparator())
        }
        val sortedOutput = if (supporters != null) {
            val output = ArrayList<CreditLog>()
            for (supporter in supporters) supporter.additional.creditLog?.let { output.addAll(it) }

            output
                .sortedWith(object : Comparator<CreditLog>{
                    // Passing item2 first reverses the natural order. Because compareValues ranks
                    // null below any value, entries without a date end up last.
                    override fun compare(item1: CreditLog, item2: CreditLog): Int =
                        compareValues(item2.dateOfSpending,
                            item1.dateOfSpending)
                })
        } else {
            null
        }
        // Copies the read-only sorted list into a new ArrayList to match the LiveData's element
        // type.
        return ArrayList(sortedOutput!!)

    }


    fun loadAngels(isMy: Boolean, otherPhone: String?) {
        val requestBody = UserSupportersAPIService.GetUserSupportersRequest()
        requestBody.isMy = isMy
        requestBody.otherPhone = otherPhone

        // The endpoint URL is the server base URL joined with the GETANGELS entry of the endpoint
        // map.
        with(userSupportersAPIService.getAngels(
            ServerApi.baseUrl + ServerApi.endpoints["GETANGELS"]!!, request = requestBody
        )) {
            enqueue(object : Callback<UserSupportersAPIService.GetUserSupportersResponse> {
                override fun onFailure(
                    call: Call<UserSupportersAPIService.GetUserSupportersResponse>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                    // Null tells observers the request failed, as distinct from an empty list of
                    // logs.
                    creditLogs.value = null
                }

                override fun onResponse(
                    call: Call<UserSupportersAPIService.GetUserSupportersResponse>,
                    response: Response<UserSupportersAPIService.GetUserSupportersResponse>
                ) {
                    val responseBody = response.body()
                    // Retrofit gives a null body for non-2xx responses, so null is then published
                    // as on failure.
                    creditLogs.value = responseBody?.value?.let { collectSortedCreditLogs(it) }
                }
            })
        }
    }


    /**
     * Returns the shared LiveData at once, before the request completes, so callers must observe
     * it to get the data.
     */
    fun loadSupporters(isMy: Boolean, otherPhone: String?): LiveData<ArrayList<CreditLog>> {
        loadAngels(isMy, otherPhone)
        return creditLogs
    }

    /**
     * Exposes the mutable form, which lets callers set or clear the value themselves.
     */
    fun getCreditLogs(): MutableLiveData<ArrayList<CreditLog>> {
        return creditLogs
    }

    /**
     * Gives the same newest-first ordering as the inline comparator in collectSortedCreditLogs.
     */
    class DateDescComparator: Comparator<CreditLog> {

        override fun compare(item1: CreditLog, item2: CreditLog): Int {
            return compareValues(item2.dateOfSpending, item1.dateOfSpending)

        }
    }


    /**
     * Always sends my as true with the caller's phone as otherPhone, and passes page and
     * itemsPerPage through unchanged.
     */
    suspend fun getMyFollowersAndPaying(
        myPhone: String?,
        page: Int,
        itemsPerPage: Int
    ): UserSupportersAPIService.GetUserSupportersResponse {
        return withContext(Dispatchers.IO) {
            val request = UserSupportersAPIService.GetFollowingPayingRequest()
            request.otherPhone = myPhone
            request.isMy = true
            request.page = page
            request.itemsPerPage = itemsPerPage
            val response = userSupportersAPIService.getFollowingPaying(
                request = request
            )

            response
        }
    }


    suspend fun getUserHashTags(): ResponseBody<ArrayList<HashTag>>{
        return withContext(Dispatchers.IO) {
            userSupportersAPIService.getUserHashTags()
        }
    }


    /**
     * The extra value is sent inside the request's additional map under the key "extra", not as a
     * field of its own.
     */
    suspend fun shareWithFollowers(
        followersToShare: ArrayList<String>?,
        excludedFollowers: ArrayList<String>?,
        idToShare: String?,
        extra: String?,
        shareType: ShareWithFollowersType?,
        type: NotificationReceiverType?,
        isInvite: Boolean
    ): BaseApiResponse{
        return withContext(Dispatchers.IO) {
            val request = UserSupportersAPIService.ShareWithFollowersRequest()
            request.idToShare = idToShare
            request.excludedFollowers = excludedFollowers
            request.additional["extra"] = extra
            request.followersToShare = followersToShare
            shareType?.let { request.shareType = it }
            // A null type or share type keeps the request's default; a single
            // NotificationReceiverType is assigned to the receiverTypes field.
            type?.let { request.receiverTypes = it }
            request.isInvite = isInvite
            val response = userSupportersAPIService.shareWithFollowers(
                request = request
            )

            response
        }
    }
}
