/*
 * Follow-request callback whose success and error handlers both do nothing, so the request's
 * result is ignored.
 */
package com.galvivan.live.live_elements.customviews

import callbacks.StartLiveCallback
import com.galvivan.live.live_elements.entities.LiveItem

class FollowButtonCallback internal constructor() : StartLiveCallback {
    override fun onSuccess(liveItem: LiveItem?) {

    }

    override fun onError() {

    }
}
