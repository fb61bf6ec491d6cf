/*
 * Sends a share notification to followers and paying supporters chosen in SharePreviewActivity,
 * built from its selection flags and lists.
 */
package com.galvivan.live.gui.dailogs.share

import com.galvivan.live.connectivity.apiservices.BaseApiResponse
import com.galvivan.live.connectivity.apiservices.UserSupportersAPIService
import com.galvivan.live.customviews.EditTextFontNunitoRegular
import app.resources2.ViewIds

suspend fun SharePreviewActivity.sendShareCoroutine() {
    // Both the all-paying and all-followers flags give FOLLOWERS_AND_PAYERS. All-paying alone
    // gives PAYERS. Every other combination stays FOLLOWERS.
    var type = UserSupportersAPIService.NotificationReceiverType.FOLLOWERS
    if (isAllPayingSelected && isAllFollowersSelected) {
        type = UserSupportersAPIService.NotificationReceiverType.FOLLOWERS_AND_PAYERS
    } else if (isAllPayingSelected) {
        type = UserSupportersAPIService.NotificationReceiverType.PAYERS
    }

    val apiResponse: BaseApiResponse =
        userSupportersRepository.shareWithFollowers(
            if (!isAllFollowersSelected) ArrayList(selectedFollowers.map { it.phoneNumber }
                .plus(selectedPaying.map { it.phoneNumber })) else null,
            ArrayList(excludedFollowers
                .plus(excludedPaying)),
            shareElement.contentText!!,
            findViewById<EditTextFontNunitoRegular>(ViewIds.shareEditText).text.toString(),
            shareElement.shareWithFollowersType!!,
            type,
            false
        )
}
