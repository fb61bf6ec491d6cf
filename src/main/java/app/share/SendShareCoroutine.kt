/*
 * Sends the dialog's share text to the chosen supporters through the repository, picking the
 * notification receiver type from the dialog's two select-all flags.
 */
package app.share

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.models.User

suspend fun ShareInnerDialog.sendShare(users: ArrayList<User>, phoneNumbers: ArrayList<String>) {

    // Both flags give FOLLOWERS_AND_PAYERS and paying alone gives PAYERS; any other case,
    // including neither flag, falls back to FOLLOWERS.
    val receiverType =
        if (this.isAllPayingSelected && this.isAllFollowersSelected) {
            UserSupportersAPIService.NotificationReceiverType.FOLLOWERS_AND_PAYERS
        } else if (this.isAllPayingSelected) {
            UserSupportersAPIService.NotificationReceiverType.PAYERS
        } else {
            UserSupportersAPIService.NotificationReceiverType.FOLLOWERS
        }

    // Empty lists are sent as null, and contentText and shareWithFollowersType must be non-null or
    // the !! throws.
    val response: BaseApiResponse = this.userSupportersRepository.shareWithFollowers(
        if (users.isNotEmpty()) ArrayList(users.map { it.phoneNumber }) else null,
        if (phoneNumbers.isNotEmpty()) ArrayList(phoneNumbers) else null,
        this.shareElement.contentText!!,
        "",
        this.shareElement.shareWithFollowersType!!,
        receiverType,
        false
    )
}
