/*
 * Fills in the join-request banner of GroupInfoActivity from an approval-request counter response.
 * The banner is then made visible and set to open the member-requests screen for the current chat.
 */
package com.galvivan.live.gui.activities.group

import com.galvivan.live.connectivity.apiservices.ChatApiService
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import app.resources2.ViewIds
import tracing.ClickTracer
import app.ads.TranslatorHolder
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View

/**
 * The banner text is the translated template with every occurrence of the translated placeholder
 * replaced by the count, so a value of 4 puts "4" wherever the placeholder appears.
 */
fun checkReviewRequestsCoroutine(activity: GroupInfoActivity, response: ChatApiService.CounterChatApprovalRequestsResponse) {
    (activity.findChildView(ViewIds.joinRequestText) as TextViewFontNunitoRegular).text =
            TranslatorHolder.t("ask_approve_info_activity").replace(TranslatorHolder.t("replace_num"), response.value.toString())

    // Called with a zero duration, so no time is given to the fade.
    with(UtilsV2) {
        (activity.findChildView(ViewIds.joinRequestsWrapper) as ConstraintLayout).fadeVisibility(View.VISIBLE, 0L)
    }
    (activity.findChildView(ViewIds.joinRequestsWrapper) as ConstraintLayout)
            .setOnClickListener {v ->
                ClickTracer.trackClick(v)
                try {
                    // A null chat sends a null id to the navigator.
                    ActivityNavigator.getInstance().openMemberRequests(activity, activity.chat?.id)
                } finally {
                    // Running endTrack in finally pairs every trackClick with an end, even when
                    // opening the screen throws.
                    ClickTracer.endTrack()
                }
            }
}
