/*
 * The broadcaster's screen, opened as ActivityNavigator.openLiveBroadcastStream opens it, does not
 * publish a created live while the app model carries no streaming licence: the live stays off air
 * and the network error is shown.
 */
package com.galvivan.live.live_elements.activities.broadcast

import android.content.Intent
import android.os.Looper
import app.model.MediaSourceType
import com.galvivan.live.live_elements.entities.LiveItem
import com.galvivan.live.live_elements.entities.LiveUser
import com.galvivan.live.live_elements.settings.LiveConfiguration
import dialogs2.AlertDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveBroadcastActivityTest {
    @Test
    fun noLicenceNoBroadcast() {
        LiveConfiguration.getInstance().nanoLicense = null
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveBroadcastActivity::class.java)
            .putExtra("liveUser", LiveUser(name = "Host", id = "+15550101"))
            .putExtra("streamingType", MediaSourceType.Live.value)
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get()

        // The server created the live (StartLiveBroadcastCallback) and the connection is up.
        activity.liveItem = LiveItem(id = "live1", rtmpIngestUrl = "rtmp://127.0.0.1/live", streamName = "s1")
        activity.beginBroadcast()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isLiveStarted())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment::class.java.name))
    }
}
