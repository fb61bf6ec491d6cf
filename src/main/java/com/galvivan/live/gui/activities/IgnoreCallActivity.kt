/*
 * The Ignore action of the incoming-call notification (SinchService puts conferenceId and
 * recepientId in its intent). It declines the ringing call on the calling client, removes the
 * notification (id 15) and the saved incoming call, and closes without showing anything.
 */
package com.galvivan.live.gui.activities

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.live.broadcast.AppPreferences
import com.galvivan.live.managers.sinch.SinchService

class IgnoreCallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("conferenceId")?.let { conferenceId ->
            SinchService.getClient()?.callController?.getCall(conferenceId)?.hangup()
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(15)
        AppPreferences.getInstance().saveObject("incomingCallObject", null)
        finish()
    }
}
