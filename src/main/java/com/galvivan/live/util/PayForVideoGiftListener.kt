/*
 * Runs after a gift that pays to view a recorded live item is sent. It marks the profile for
 * refresh, runs `onOk`, and stores on the item a paid-view window that starts now. It then tells
 * the main activity's live pager that the item was removed.
 */
package com.galvivan.live.util

import app.live.broadcast.AppPreferences
import listeners.GiftAnimationListener
import com.galvivan.live.gui.activities.MainActivity
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.PayedToView
import com.galvivan.live.live_elements.entities.SendTipResponse
import java.util.Calendar

class PayForVideoGiftListener(val onOk: () -> Unit, private val liveItem: LiveItem): GiftAnimationListener {
    override fun onSendSuccess(
        giftId: String?,
        value: Double,
        isJoker: Boolean,
        sendTipResponse: SendTipResponse?
    ) {
        AppPreferences.getInstance()
            .markProfileRefreshed()
        onOk()
        val endDateToView = Calendar.getInstance()
        val payToViewDurationHours =
            liveItem.record?.payToViewDurationHours
        // A positive duration sets the end to now plus that many hours. A missing or zero duration
        // gives a thirty-year window instead.
        if (payToViewDurationHours != null && payToViewDurationHours > 0) {
            endDateToView.add(
                Calendar.HOUR,
                payToViewDurationHours
            )
        } else {
            endDateToView.add(
                Calendar.YEAR,
                30
            )
        }

        liveItem.payedToView =
            PayedToView(
                Calendar.getInstance(),
                endDateToView,
                liveItem.record?.payToViewAskingPrice!!
            )

        val livePager = MainActivity.instance?.livePagerFragment
        // Nothing happens here when there is no MainActivity instance or no pager.
        livePager?.onLiveItemRemoved(liveItem)
    }

    override fun onAnimationEnd(
        giftId: String?,
        value: Double,
        isJoker: Boolean
    ) {
    }
}
